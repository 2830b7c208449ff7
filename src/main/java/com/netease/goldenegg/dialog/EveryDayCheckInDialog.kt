/*
 * Shows a daily check-in reward dialog. The factory stores the streak length and today's and
 * tomorrow's rewards in the arguments bundle. onViewCreated reads them through lazy properties to
 * fill the reward and hint texts. It also asks CalendarHelper to schedule the daily check-in with
 * the application object, and that Boolean result decides the get-more label, the analytics event
 * and the value passed to the callback. The callback lives only in a field, so setCheckInCallback
 * must be called before the user taps the get-more button.
 */
package com.netease.goldenegg.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment
import app.di.subcomponent.ActivityTracker
import app.calendar2.AnalyticsHelper
import app.calendar2.CalendarHelper
import app.calendar2.expandClickArea
import app.calendar2.onClick
import com.netease.goldenegg.R

/**
 * Created by callers through newInstance, which packs the streak length and both rewards into the
 * arguments bundle.
 */
class EveryDayCheckInDialog : DialogFragment() {

    /**
     * Read once, on first access. The value is 0 when arguments is null, and Bundle.getInt also
     * yields 0 for a missing key.
     */
    private val continueCheckInDays by lazy {
        arguments?.getInt(CONTINUE_DAYS) ?: 0
    }

    private val todayCheckInReward by lazy {
        arguments?.getLong(TODAY_REWARD) ?: 0L
    }

    private val tomorrowCheckInReward by lazy {
        arguments?.getLong(TOMORROW_REWARD) ?: 0L
    }

    private var checkInCallback: ((Boolean) -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = 2131820755
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(2131493001, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)
        AnalyticsHelper.trackEvent("signin_window_page_view_event")

        requireView().findViewById<ImageView>(R.id.ivClose)?.let {
            (it.parent as? ViewGroup)?.let { parent ->
                it.expandClickArea(parent)
            }
            it.onClick {
                dismiss()
            }
        }
        // The text wraps todayCheckInReward between a plus sign and the suffix, so newInstance(3,
        // 20L, 30L) shows text starting with +20.
        requireView().findViewById<TextView>(R.id.tvRewardValue)?.let {
            it.text = "+${todayCheckInReward}元宝!"
        }
        requireView().findViewById<TextView>(R.id.tvHint)?.let {
            // The resource string is formatted with the streak and then tomorrow's reward (3 and
            // 30 in the example above). It is then parsed as HTML in legacy mode, so any markup in
            // the resource styles the hint.
            it.text = HtmlCompat.fromHtml(
                getString(2131755085, continueCheckInDays, tomorrowCheckInReward),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
        }
        // The result is kept in a local and captured by the click handler below, so the label, the
        // event name and the callback argument all come from this one call.
        val enable = CalendarHelper.scheduleDailyCheckIn(ActivityTracker.mApp)
        // Only when scheduling returns false is the layout's own label replaced, with the reminder
        // text.
        if (enable.not()) {
            requireView().findViewById<TextView>(R.id.tvGetMore)?.let {
                it.text = "开启签到提醒获得50元宝"
            }
        }
        requireView().findViewById<TextView>(R.id.tvGetMore)?.let { tvGetMore ->
            tvGetMore.onClick {
                dismiss()
                // With no callback registered, the tap only dismisses and neither analytics event
                // is sent.
                checkInCallback?.let { callback ->
                    AnalyticsHelper.trackEvent(
                        if (enable) {
                            "signin_window_ad_click_event"
                        } else {
                            "signin_window_reminder_click_event"
                        }
                    )
                    // The callback receives the same flag that chose the event name above.
                    callback(enable)
                }
            }
        }
    }

    fun setCheckInCallback(action: (Boolean) -> Unit) {
        checkInCallback = action
    }

    companion object Factory {

        private const val CONTINUE_DAYS = "continueCheckInDays"
        private const val TODAY_REWARD = "todayCheckInReward"
        private const val TOMORROW_REWARD = "tomorrowCheckInReward"

        fun newInstance(
            continueDays: Int,
            todayReward: Long,
            tomorrowReward: Long
        ): EveryDayCheckInDialog {
            val dialog = EveryDayCheckInDialog()
            // The keys are private constants shared with the lazy readers, so the values reach the
            // dialog only through this factory.
            dialog.arguments = bundleOf(
                CONTINUE_DAYS to continueDays,
                TODAY_REWARD to todayReward,
                TOMORROW_REWARD to tomorrowReward
            )
            return dialog
        }
    }
}
