/*
 * Runs a phone-binding screen. The user enters an 11-character phone number, asks for an SMS code,
 * types a code of at least four characters and sends both to BindPhoneViewModel, and this screen
 * observes the LiveData results. A 60-second CountDownTimer locks the phone field and the send
 * button after each code request, then unlocks them when it finishes. Leaving by the back key or
 * the back icon goes through a confirmation dialog. A successful bind updates LoginState.user,
 * returns RESULT_OK with a "mobile" extra and finishes.
 */
package com.netease.goldenegg.ui.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.api.LoginState
import app.calendar2.AnalyticsHelper
import app.calendar2.BarHelper
import app.calendar2.expandClickArea
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseActivity
import com.netease.goldenegg.dialog.CommonDialog
import com.netease.goldenegg.model.BindPhoneRequestBody
import com.netease.goldenegg.model.SMSCodeRequestBody
import com.netease.goldenegg.model.Status
import kotlinx.android.synthetic.main.activity_bind_phone.*

class BindPhoneActivity : BaseActivity() {


    private lateinit var mViewModel: BindPhoneViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarHelper.enableFullScreenSafe(this)
        BarHelper.enableImmersive(this)
        setContentView(R.layout.activity_bind_phone)

        AnalyticsHelper.trackEvent("binding_pv")

        // The view model must exist before initView runs, because the click handlers set up there
        // call it.
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(BindPhoneViewModel::class.java)
        initView()

    }

    // Counts down 60 s in 1 s ticks, and onTick shows the whole seconds left, so 42500 ms left
    // shows 42s. The timer is built with the activity but only started by the send-code click.
    // onDestroy cancels it and clears the field so no tick reaches the views after destruction.
    private var countDownTimer: CountDownTimer? = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            tvGetVerificationCode.text = "${millisUntilFinished / 1000}s可发送"
        }

        // Undoes each lock set by the send-code click, so the number can be edited again and
        // another code requested.
        override fun onFinish() {
            tvGetVerificationCode.isEnabled = true
            etPhone.isEnabled = true
            etPhone.setTextColor(Color.parseColor("#4B4F60"))
            ivPhoneClear.isEnabled = true
            tvGetVerificationCode.text = "获取验证码"
        }
    }

    private var canExit = false
    // Back never finishes directly. The dialog's left button is the way out on this path, and it
    // reports RESULT_CANCELED.
    override fun onBackPressed() {
        showQuitDialog()
    }

    private fun showQuitDialog() {
        val confirmDialog = CommonDialog.newInstance(
            title = "手机号绑定",
            content = "绑定手机号后可进行提现操作，确认要退出吗",
            leftBtnText = "退出",
            rightBtnText = "继续绑定"
        )
        confirmDialog.setLeftClick {
            AnalyticsHelper.trackEvent("binding_window_quit_click")
            setResult(RESULT_CANCELED)
            finish()
        }
        confirmDialog.setRightClick(ContinueClickAction)
        confirmDialog.setLeftBgRes(R.drawable.btn_gray)
        confirmDialog.setLeftTextColor(Color.parseColor("#4B4F60"))
        confirmDialog.show(supportFragmentManager, "confirmDialog")
    }

    // Passed to the dialog as its right-click lambda. It only logs the continue event and leaves
    // the activity as it is.
    private object ContinueClickAction : () -> Unit {
        fun onContinueClicked() {
            AnalyticsHelper.trackEvent("binding_window_continue_click")
        }

        override fun invoke() {
            onContinueClicked()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun initView() {
        // Moves the back icon down by the status bar height, since immersive full-screen mode
        // draws the layout under the status bar.
        val lp = ivBack.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin += BarHelper.getStatusBarHeight(this)
        (ivBack.parent as? ViewGroup)?.let {
            ivBack.expandClickArea(it)
        }
        ivBack.onClick {
            AnalyticsHelper.trackEvent("binding_return_click")
            // While canExit is false, the icon shows the same quit dialog as the back key.
            if (canExit) {
                finish()
            } else {
                showQuitDialog()
            }
        }

        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                ivPhoneClear.visibility =
                    if (s.toString().trim().count() > 0) View.VISIBLE else View.GONE
                // Sending is allowed only for exactly 11 characters after trimming. Trim removes
                // only the ends, so "1380000000" (10 characters) keeps the button disabled, and
                // inner spaces count toward the 11.
                tvGetVerificationCode.isEnabled = s != null && s.toString().trim().count() == 11
            }
        })
        etPhone.requestFocus()
        ivPhoneClear.onClick {
            etPhone.setText("")
        }

        editVerificationCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                ivSMSClear.visibility =
                    if (s.toString().trim().count() > 0) View.VISIBLE else View.GONE
                // The confirm button needs at least four trimmed characters, and there is no upper
                // limit here.
                tvSure.isEnabled = s != null && s.toString().trim().count() >= 4
            }
        })
        ivSMSClear.onClick {
            editVerificationCode.setText("")
        }

        tvGetVerificationCode.onClick {
            // A request goes out only if the button was enabled. The returned LiveData is observed
            // with this activity as owner, and only a SUCCESS result shows its message.
            if (it.isEnabled) {
                mViewModel.sendSmsCode(SMSCodeRequestBody(etPhone.text.toString().trim()))
                    .observe(
                        this@BindPhoneActivity
                    ) { resource ->
                        when (resource.status) {
                            Status.SUCCESS -> {
                                toast(resource.message ?: "")
                            }
                            else -> {
                            }
                        }
                    }
            }
            // The focus change, the locks and the countdown run on every click, so the number
            // cannot change while a code is pending.
            editVerificationCode.requestFocus()
            it.isEnabled = false
            etPhone.isEnabled = false
            etPhone.setTextColor(Color.parseColor("#9EA4B1"))
            ivPhoneClear.isEnabled = false
            countDownTimer?.start()
        }

        tvSure.onClick {
            // The trimmed phone is read once, so the same value is stored in LoginState and
            // returned in the result intent.
            val phone = etPhone.text.toString().trim()
            if (it.isEnabled) {
                mViewModel.bindPhone(
                    BindPhoneRequestBody(
                        phone,
                        editVerificationCode.text.toString().trim()
                    )
                )
                    .observe(
                        this@BindPhoneActivity
                    ) { resource ->
                        when (resource.status) {
                            Status.SUCCESS -> {
                                resource.data?.let {
                                    // A SUCCESS resource still needs code 200 in its body. Any
                                    // other code counts as a failed bind, and a null body shows
                                    // nothing.
                                    if (it.code == 200) {
                                        // The user is read, changed and assigned back so the
                                        // LoginState.user setter runs with the new mobile. With no
                                        // user, null is assigned back.
                                        val userInfo = LoginState.user
                                        userInfo?.mobile = phone
                                        LoginState.user = userInfo

                                        toast("绑定成功！")
                                        setResult(RESULT_OK, Intent().putExtra("mobile", phone))
                                        finish()
                                    } else {
                                        toast("绑定失败")
                                    }
                                }
                            }
                            Status.ERROR -> {
                                toast(resource.message ?: "")
                            }
                            else -> {
                            }
                        }
                    }
            }
        }
    }

    companion object {
        /**
         * @param requestCode default -1
         */
        fun start(context: Context, requestCode: Int = -1) {
            // A requestCode of -1 means no result is wanted, so a plain start is used. Any other
            // code needs an Activity context, and with a non-Activity context nothing is launched.
            if (requestCode == -1) {
                val intent = Intent(context, BindPhoneActivity::class.java)
                context.startActivity(intent)
            } else {
                val activity = (context as? Activity)
                activity?.startActivityForResult(
                    Intent(context, BindPhoneActivity::class.java),
                    requestCode
                )
            }
        }
    }
}
