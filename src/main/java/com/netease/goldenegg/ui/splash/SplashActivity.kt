/*
 * Runs the first-launch flow. On a first start it asks for phone-state permission, then storage
 * permission, and whatever the answers it opens MainActivity, closes itself and stores the
 * is_ever_start_up flag, so later starts go straight to MainActivity. The callbacks are wired
 * through PermissionsDispatcher annotations, and onRequestPermissionsResult passes each result on
 * to the helper that routes it. Each answer is logged through EventReporter. Every create that
 * passes the relaunch check reports activation.
 */
package com.netease.goldenegg.ui.splash

import android.Manifest
import android.content.Intent
import android.os.Bundle
import app.api.LoginState
import app.di.provider.StatsReporter
import app.injector.splash.handlePermissionResult
import app.injector.splash.requestPhoneStatePermissionWithCheck
import app.injector.splash.requestStoragePermissionWithCheck
import app.calendar2.AppUtils
import app.calendar2.EventReporter
import app.calendar2.PrefsHelper
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseActivity
import com.netease.goldenegg.ui.main.MainActivity
import javax.inject.Inject
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class SplashActivity : BaseActivity() {

    /**
     * Lateinit, so it must be injected before onCreate reaches its last line, or reading it
     * throws.
     */
    @Inject
    lateinit var drpfLogger: StatsReporter

    @OnPermissionDenied(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun onStoragePermissionDenied() {
        EventReporter.getInstance().logEvent("write_storage_permission_reject_click")
        // Every storage outcome takes the same three steps as the grant path: open the main
        // screen, finish, and mark startup as done.
        MainActivity.start(this)
        finish()
        PrefsHelper.put(this, "is_ever_start_up", true)
    }

    @OnNeverAskAgain(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun onStoragePermissionNeverAskAgain() {
        EventReporter.getInstance().logEvent("write_storage_permission_reject_click")
        MainActivity.start(this)
        finish()
        PrefsHelper.put(this, "is_ever_start_up", true)
    }

    /**
     * A phone-state denial, for now or for good, still moves on to the storage request, the same
     * as a grant.
     */
    @OnPermissionDenied(value = [Manifest.permission.READ_PHONE_STATE])
    fun onPhoneStatePermissionDenied() {
        EventReporter.getInstance().logEvent("imei_permission_reject_click")
        requestStoragePermissionWithCheck(this)
    }

    @OnNeverAskAgain(value = [Manifest.permission.READ_PHONE_STATE])
    fun onPhoneStatePermissionNeverAskAgain() {
        EventReporter.getInstance().logEvent("imei_permission_reject_click")
        requestStoragePermissionWithCheck(this)
    }

    @NeedsPermission(value = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    fun onStoragePermissionGranted() {
        EventReporter.getInstance().logEvent("write_storage_permission_accept_click")
        MainActivity.start(this)
        finish()
        PrefsHelper.put(this, "is_ever_start_up", true)
    }

    @NeedsPermission(value = [Manifest.permission.READ_PHONE_STATE])
    fun onPhoneStatePermissionGranted() {
        EventReporter.getInstance().logEvent("imei_permission_accept_click")
        // Granting phone state also chains to the storage request, so the two dialogs always come
        // in this order.
        requestStoragePermissionWithCheck(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permissions are checked again against the application context instead of reading
        // grantResults, and that result goes to handlePermissionResult along with the request
        // code.
        handlePermissionResult(this, requestCode, AppUtils.checkPermissions(applicationContext, permissions));
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        val action = intent.action
        // Launched again from the launcher while the task already runs: just close this screen
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
            finish()
            return
        }
        window.setBackgroundDrawableResource(android.R.color.white)
        setContentView(R.layout.layout_splash)
        // A missing flag reads as false, so a fresh install takes the permission path; the flag is
        // set only once a storage callback runs.
        if (!(PrefsHelper.get(this, "is_ever_start_up", false) as Boolean)) {
            requestPhoneStatePermissionWithCheck(this)
            // The need_open_guide_game flag is stored only on this first start, and only for one
            // environment value.
            if (LoginState.environment == "toutiao2") {
                PrefsHelper.put(this, "need_open_guide_game", true)
            }
        } else {
            MainActivity.start(this)
            finish()
        }
        // Runs on both first and repeat starts, but not in the relaunch case that returned early.
        drpfLogger.reportActivation()
    }
}
