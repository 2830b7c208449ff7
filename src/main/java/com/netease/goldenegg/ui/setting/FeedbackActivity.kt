/*
 * Feedback screen where the user types up to 200 characters and submits them through
 * FeedbackViewModel. A text watcher keeps a live counter of the trimmed length. The send button
 * re-checks the same trimmed text before calling submitFeedback and observes the returned LiveData
 * with the activity as lifecycle owner. A success result closes the screen, and an error result
 * shows its message as a toast.
 */
package com.netease.goldenegg.ui.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.calendar2.BarHelper
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseActivity
import com.netease.goldenegg.model.FeedbackRequest
import com.netease.goldenegg.model.Status
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedbackActivity : BaseActivity() {

    companion object Launcher {
        /**
         * Starts the screen with a plain intent and no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, FeedbackActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var mViewModel: FeedbackViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window flags are set before setContentView, and initView runs after it because the
        // synthetic view references resolve against the inflated layout.
        BarHelper.enableFullScreenSafe(this)
        BarHelper.enableImmersive(this)
        setContentView(R.layout.activity_feedback)
        mViewModel = ViewModelProvider(this, mViewModelFactory)[FeedbackViewModel::class.java]
        initView()
    }

    fun initView() {
        // 顶部状态栏的适配
        (ivBack.layoutParams as ViewGroup.MarginLayoutParams).topMargin += BarHelper.getStatusBarHeight(this)

        ivBack.onClick { finish() }

        etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null) return
                // Length is measured after trimming, so leading and trailing spaces don't count;
                // for example, "  hi  " shows 2/200.
                val textLength = s.toString().trim().length
                // Above 200, the counter switches to the feedback_limit string filled with the
                // count and parsed as HTML.
                tvLimit.text = if (textLength > 200) {
                    HtmlCompat.fromHtml(
                        getString(R.string.feedback_limit, textLength),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                } else {
                    "${s.toString().trim().length}/200"
                }
            }
        })
        // Each valid click starts a new request and attaches a new observer to its LiveData.
        tvSendBack.onClick {
            val textString = etContent.text.toString().trim().toString()
            if (textString.isEmpty()) {
                toast("发送内容不得为空")
            } else if (textString.length > 200) {
                toast("字数超过200字，请修改后重新发送")
            } else {
                mViewModel.submitFeedback(FeedbackRequest(textString)).observe(this, Observer { resource ->
                    when (resource.status) {
                        Status.SUCCESS -> {
                            toast("反馈成功！")
                            finish()
                        }
                        Status.ERROR -> toast(resource.message ?: "")
                        else -> {}
                    }
                })
            }
        }
    }
}
