/*
 * Runs the login screen. The WeChat button starts authorization through the view model, the auth
 * code returns as an EventBus CommonEvent, and onReceiveEvent hands it to login, which opens
 * MainActivity on success or toasts the error. Beta builds also show a test account field with the
 * same result handling. Events arrive only between the register call in onCreate and the
 * unregister call in onDestroy.
 */
package com.netease.goldenegg.ui.login

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.calendar2.AppUtils
import app.calendar2.BarHelper
import app.calendar2.CommonEvent
import app.calendar2.EventBusUtil
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseActivity
import com.netease.goldenegg.model.Status
import com.netease.goldenegg.ui.main.MainActivity
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity() {

    /**
     * Set in onCreate from mViewModelFactory; reading it before then throws.
     */
    lateinit var mViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarHelper.enableFullScreenSafe(this)
        BarHelper.enableImmersive(this)
        setContentView(com.netease.goldenegg.R.layout.activity_login)

        // Lets onReceiveEvent get the auth code; it is paired with the unregister call in
        // onDestroy.
        EventBusUtil.register(this)
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(LoginViewModel::class.java)

        val wechatLogin = findViewById<QMUIRoundLinearLayout>(com.netease.goldenegg.R.id.wechatLogin)
        wechatLogin.onClick {
            // The callback runs only when WeChat is missing; otherwise the auth result comes back
            // later as an event.
            mViewModel.loginWithWechat {
                toast(getString(R.string.please_install_wechat))
            }
        }

        if (AppUtils.isBetaBuild()) {
            val layout = findViewById<LinearLayout>(R.id.testAccountLayout)
            layout.visibility = View.VISIBLE
            val login = findViewById<QMUIRoundButton>(R.id.testLogin)

            login.onClick {
                val account = findViewById<EditText>(R.id.testAccount).text.toString()
                // An empty account field makes no request.
                if (!TextUtils.isEmpty(account)) {
                    // Each tap starts a new request whose LiveData is observed for this activity's
                    // lifecycle; any status besides SUCCESS and ERROR falls through to the empty
                    // branch.
                    mViewModel.loginWithTestAccount(account).observe(this, Observer {
                        when (it.status) {
                            Status.SUCCESS -> {
                                dismissLoadingDialog()
                                MainActivity.start(this)
                            }
                            Status.ERROR -> {
                                dismissLoadingDialog()
                                toast(it.message ?: "")
                            }
                            else -> {
                            }
                        }
                    })
                }
            }

        }


    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }


    /**
     * The loading dialog shown here is dismissed on both SUCCESS and ERROR; a null error message
     * gives an empty toast.
     */
    fun login(authCode: String) {
        showLoadingDialog()
        mViewModel.loginWithAuthCode(authCode).observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    dismissLoadingDialog()
                    MainActivity.start(this)
                }
                Status.ERROR -> {
                    dismissLoadingDialog()
                    toast(it.message ?: "")
                }
                else -> {
                }
            }
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveEvent(event: CommonEvent) {
        when (event.type) {
            // WeChat auth response carrying the auth code
            1 -> {
                // A payload that is not a String becomes null, and the event is dropped.
                val code = event.data as? String
                code?.let {
                    login(it)
                }
            }
        }
    }
}
