/*
 * Shows the account settings screen and reacts to login, phone binding and update checks. onCreate
 * builds the view model and the loading dialog, registers for event-bus events, then initView
 * picks between the device-login layout (login button plus agreement text) and the signed-in
 * layout. A type-1 CommonEvent carrying an auth code drives loginWithAuthCode, whose LiveData
 * result redraws the header through applyUserInfo. The bind-phone row starts BindPhoneActivity
 * with request code 9, and onActivityResult shows the number that comes back. The update row
 * fetches version data and compares it with the fixed string "1.2.5" to choose a toast, an
 * optional dialog or a mandatory one.
 */
package com.netease.goldenegg.ui.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.api.LoginState
import app.calendar2.AnalyticsHelper
import app.calendar2.AppUtils
import app.calendar2.BarHelper
import app.calendar2.CommonEvent
import app.calendar2.EventBusUtil
import app.calendar2.EventReporter
import app.calendar2.expandClickArea
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseActivity
import com.netease.goldenegg.common.CommonLoadingDialog
import com.netease.goldenegg.dialog.CommonDialog
import com.netease.goldenegg.model.Status
import com.netease.goldenegg.model.UserInfo
import com.netease.goldenegg.ui.main.MainActivity
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountSettingActivity : BaseActivity() {


    private lateinit var mViewModel: AccountSettingViewModel

    /**
     * Within this class only checkForUpdate shows this dialog, and its text is set once in
     * onCreate.
     */
    private lateinit var mLoadingDialog: CommonLoadingDialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarHelper.enableFullScreenSafe(this)
        BarHelper.enableImmersive(this)
        setContentView(R.layout.activity_account_setting)
        AnalyticsHelper.trackEvent("settings_page_view_event")
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(AccountSettingViewModel::class.java)

        // Registration here is paired with unregister in onDestroy, so the activity receives no
        // bus events after it is destroyed.
        EventBusUtil.register(this)
        mLoadingDialog = CommonLoadingDialog(this)
        mLoadingDialog.setLoadingText("正在检查最新版本")

        initView()

    }

    override fun onDestroy() {
        super.onDestroy()

        EventBusUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: CommonEvent) {
        // Only type 1 is handled, and only when its data is a String; any other payload returns
        // without doing anything.
        if (event.type == 1) {
            val data = event.data as? String ?: return
            loginWithAuthCode(data)
        }
    }


    private fun initView() {

        // Moves the back button down by the status-bar height, since the screen is set to
        // full-screen and immersive in onCreate.
        findViewById<ImageView>(R.id.ivBack).run {
            (layoutParams as ViewGroup.MarginLayoutParams).topMargin +=
                BarHelper.getStatusBarHeight(this@AccountSettingActivity)
            parent?.let { vg ->
                if (vg is ViewGroup) {
                    expandClickArea(vg)
                }
            }
        }
        findViewById<ImageView>(R.id.ivBack)
            .onClick {
                finish()
            }

        // Device-login state shows the login button and the agreement text. Any other state shows
        // the avatar, the name and the logout button.
        if (LoginState.isDeviceLogin()) {
            findViewById<TextView>(R.id.tvLoginWechat).onClick {
                EventReporter.getInstance().logUniqueEvent("user_setting_wechat_login_unique_click")
                // The view model gets a callback that shows the install prompt as a toast.
                mViewModel.installApp {
                    toast(getString(R.string.please_install_wechat))
                }
            }
            findViewById<TextView>(R.id.tvAgreement).visibility = View.VISIBLE
            setupAgreementText()
        } else {
            findViewById<TextView>(R.id.tvLoginWechat).visibility = View.GONE
            findViewById<TextView>(R.id.tvUserName).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvLoginOut).visibility = View.VISIBLE
            LoginState.user?.let { user ->
                mImageLoader.loadFile(user.avatar, findViewById<QMUIRadiusImageView>(R.id.ivAvatar))
                findViewById<TextView>(R.id.tvUserName).text = user.nickname
            }
        }

        // With no user in LoginState this block is skipped, so the bind row gets no click handler
        // and keeps its layout defaults.
        LoginState.user?.let { loginInfo ->
            findViewById<RelativeLayout>(R.id.rlBindPhone).run {
                onClick {
                    AnalyticsHelper.trackEvent("binding_click")
                    BindPhoneActivity.start(it.context, 9)
                }
                when {
                    LoginState.isDeviceLogin() -> {
                        visibility = View.GONE
                    }
                    loginInfo.mobile != null && loginInfo.mobile?.isNotBlank() == true -> {
                        this@AccountSettingActivity.findViewById<ImageView>(R.id.ivArrow).visibility = View.INVISIBLE
                        this@AccountSettingActivity.findViewById<TextView>(R.id.tvGoBind).text = loginInfo.mobile
                        this@AccountSettingActivity.findViewById<TextView>(R.id.tvGoBind).setTextColor(Color.parseColor("#9EA4B1"))
                        isEnabled = false

                    }
                }
            }
        }


        findViewById<RelativeLayout>(R.id.rlUpdateVersion)
            .onClick {
                AnalyticsHelper.trackEvent("version_update_click")
                checkForUpdate()
            }
        findViewById<RelativeLayout>(R.id.rlFeedback)
            .onClick {
                AnalyticsHelper.trackEvent("feedback_click")
                FeedbackActivity.start(it.context)
            }
        findViewById<RelativeLayout>(R.id.rlAboutUs)
            .onClick {
                AnalyticsHelper.trackEvent("about_us_click")
                AboutUsActivity.start(it.context)
            }
        findViewById<TextView>(R.id.tvLoginOut)
            .onClick {
                AnalyticsHelper.trackEvent("signout_click")
                // Logout runs before MainActivity is restarted for a new login, so the new screen
                // starts logged out.
                mViewModel.logout()
                MainActivity.start(it.context, isNeedReLogin = true)
            }
        // The label uses the same literal that checkForUpdate compares against, so both must
        // change together.
        findViewById<TextView>(R.id.tvVersion).text = "1.2.5"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 9 matches the one passed to BindPhoneActivity.start. A missing "mobile"
        // extra leaves the label empty but still locks the row.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK && data != null) {
            findViewById<TextView>(R.id.tvGoBind).text = data.getStringExtra("mobile")
            findViewById<TextView>(R.id.tvGoBind).setTextColor(Color.parseColor("#9EA4B1"))
            findViewById<RelativeLayout>(R.id.rlBindPhone).isEnabled = false
            findViewById<ImageView>(R.id.ivArrow).visibility = View.INVISIBLE
        }
    }

    private fun setupAgreementText() {
        val ssb = SpannableStringBuilder()
        val STR1 = "用户登录即同意《用户协议》和《隐私政策》"
        ssb.append(STR1)
        // STR1 has 20 characters. The range 7..13 covers the first bracketed title with its
        // brackets (indices 7 to 12, because the end is exclusive), and 14..20 covers the second
        // one.
        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    UserProtocolActivity.start(widget.context)
                }
            },
            7,
            13,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openUrl("http://legal.example/legal.html")
                }
            },
            14,
            20,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Covers the whole string, 0 to 20, so neither clickable part is underlined.
        ssb.setSpan(NoUnderlineSpan(), 0, STR1.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor("#9F9F9F")),
            0,
            STR1.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor("#2780FF")),
            7,
            13,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        ssb.setSpan(
            ForegroundColorSpan(Color.parseColor("#2780FF")),
            14,
            20,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        findViewById<TextView>(R.id.tvAgreement).apply {
            // ClickableSpan taps fire only when the TextView has a LinkMovementMethod.
            movementMethod = LinkMovementMethod.getInstance()
            text = ssb
        }
    }

    /**
     * Draws text in the paint's link colour with the underline turned off. It is set over the full
     * agreement text to take away the underline that link spans add.
     */
    class NoUnderlineSpan : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }

    private fun loginWithAuthCode(authCode: String) {
        showLoadingDialog()
        // The user id is read before the request, so after success it can be compared with the new
        // id. The same id means a first login, and a different id means the account was switched.
        val userId = LoginState.userId
        mViewModel.loginWithAuthCode(authCode).observe(this, Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    dismissLoadingDialog()
                    // A success with null data still dismisses the dialog but shows no toast and
                    // leaves the header unchanged.
                    resource.data?.let { userInfo ->
                        val msg = if (userId == LoginState.userId) {
                            "登录成功"
                        } else {
                            "已切换到当前微信"
                        }
                        toast(msg)
                        applyUserInfo(userInfo)
                    }
                }
                Status.ERROR -> {
                    dismissLoadingDialog()
                    // A null error message shows an empty toast.
                    toast(resource.message ?: "")
                }
                else -> {
                }
            }
        })
    }

    /** Switches the header and the phone-binding row to the logged-in user's state. */
    private fun applyUserInfo(userInfo: UserInfo) {
        // Redraws the header the same way initView does for a signed-in user, and hides the
        // agreement and login button.
        mImageLoader.loadFile(userInfo.avatar, findViewById<QMUIRadiusImageView>(R.id.ivAvatar))
        findViewById<TextView>(R.id.tvLoginWechat).visibility = View.GONE
        findViewById<TextView>(R.id.tvUserName).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvUserName).text = userInfo.nickname
        findViewById<TextView>(R.id.tvLoginOut).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rlBindPhone).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvAgreement).visibility = View.GONE
        // A null or empty mobile shows the red bind prompt with the arrow. Any other value,
        // including one made only of spaces, is shown in grey as the bound number.
        if (TextUtils.isEmpty(userInfo.mobile)) {
            findViewById<RelativeLayout>(R.id.rlBindPhone).isClickable = true
            findViewById<ImageView>(R.id.ivArrow).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvGoBind).text = "去绑定"
            findViewById<TextView>(R.id.tvGoBind).setTextColor(Color.parseColor("#FD243D"))
        } else {
            findViewById<RelativeLayout>(R.id.rlBindPhone).isClickable = false
            findViewById<ImageView>(R.id.ivArrow).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tvGoBind).text = userInfo.mobile
            findViewById<TextView>(R.id.tvGoBind).setTextColor(Color.parseColor("#9EA4B1"))
        }
    }


    private fun openUrl(uriStr: String) {
        val it = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(uriStr)
        }
        startActivity(it)
    }

    private fun checkForUpdate() {
        mLoadingDialog.show()

        // The loading dialog is dismissed on every emission, before the status is checked, so a
        // non-final status also closes it.
        mViewModel.checkAppUpdate().observe(this, Observer { resource ->
            mLoadingDialog.dismiss()
            when (resource.status) {
                Status.SUCCESS -> {
                    resource.data?.let { versionInfo ->
                        if (AppUtils.compareVersion(versionInfo.android.latestVersion, "1.2.5") <= 0) {
                            toast("已经是最新版了～")
                        } else {
                            // The third argument is positive only when minVersion is newer than
                            // the installed version. That makes the update mandatory.
                            showUpdateDialog(versionInfo.android.content, versionInfo.android.url, AppUtils.compareVersion(versionInfo.android.minVersion, "1.2.5"))
                        }
                    }
                }
                Status.ERROR -> {
                    toast(resource.message ?: "")
                }
                else -> {
                }
            }
        })
    }

    /**
     * A positive updateLevel makes the update mandatory: the left button text is empty and the
     * dialog cannot be dismissed. Zero or below shows the decline button and a normal dialog.
     */
    private fun showUpdateDialog(content: String, url: String, updateLevel: Int)  {
        CommonDialog.newInstance(
            title = "发现新版本",
            content = content,
            leftBtnText = if(updateLevel <= 0) "残忍拒绝" else "",
            rightBtnText = "立刻升级"
        ).apply {
            setRightClick {
                if (updateLevel > 0) {
                    AnalyticsHelper.trackEvent("update_now_click_event")
                }
                // Appends the environment as a query parameter. Example: url "u" with environment
                // "e" opens "u?app-channel=e". A url that already has a query string would get a
                // second "?".
                openUrl("$url?app-channel=${LoginState.environment}")
            }
            setLeftBgRes(R.drawable.bg_common_btn)
            setLeftTextColor(Color.parseColor("#FF4B4F60"))
            // The mandatory dialog logs its own view event and stays open after a button click or
            // a back press.
            if (updateLevel > 0) {
                AnalyticsHelper.trackEvent("update_window_pv")
                setDismissOnClick(false)
                setCancelable(false)
            }
        }.show(supportFragmentManager, "UpdateDialog")
    }


    companion object {
        /**
         * Starts the screen from any Context with a plain intent that has no extras.
         */
        fun start(mContext: Context) {
            val it = Intent(mContext, AccountSettingActivity::class.java)
            mContext.startActivity(it)
        }
    }
}
