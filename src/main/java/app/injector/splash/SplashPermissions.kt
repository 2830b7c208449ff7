/*
 * Request and result handling for the splash screen's storage and phone-state permissions. The
 * request helpers either call the activity's granted callback at once or ask the system with
 * request code 1 for storage or 2 for phone state. handlePermissionResult maps the same codes back
 * to the granted, denied or never-ask-again callbacks on the activity.
 */
package app.injector.splash

import android.Manifest
import androidx.core.app.ActivityCompat
import com.netease.goldenegg.ui.splash.SplashActivity
import permissions.dispatcher.PermissionUtils

/**
 * Also passed to the rationale check for code 1, so it must list the same permissions that were
 * requested with that code.
 */
internal val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

internal val phonePermissions = arrayOf(Manifest.permission.READ_PHONE_STATE)

/**
 * A denial counts as never-ask-again when the system no longer offers a rationale; request codes
 * other than 1 and 2 are ignored.
 */
internal fun handlePermissionResult(activity: SplashActivity, requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        1 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                activity.onStoragePermissionGranted()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        activity, *storagePermissions)) {
                    activity.onStoragePermissionNeverAskAgain()
                } else {
                    activity.onStoragePermissionDenied()
                }
            }
        }

        2 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                activity.onPhoneStatePermissionGranted()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        activity, *phonePermissions)) {
                    activity.onPhoneStatePermissionNeverAskAgain()
                } else {
                    activity.onPhoneStatePermissionDenied()
                }
            }
        }
        else -> {
        }
    }
}

/**
 * Shows the prompt only when the permissions are not yet held. Otherwise the granted callback runs at once.
 */
internal fun requestStoragePermissionWithCheck(activity: SplashActivity) {
    if (PermissionUtils.hasSelfPermissions(activity, *storagePermissions)) {
        activity.onStoragePermissionGranted()
    } else {
        ActivityCompat.requestPermissions(activity, storagePermissions, 1)
    }
}

/**
 * The code 2 here must match the phone-state branch in handlePermissionResult.
 */
internal fun requestPhoneStatePermissionWithCheck(activity: SplashActivity) {
    if (PermissionUtils.hasSelfPermissions(activity, *phonePermissions)) {
        activity.onPhoneStatePermissionGranted()
    } else {
        ActivityCompat.requestPermissions(activity, phonePermissions, 2)
    }
}
