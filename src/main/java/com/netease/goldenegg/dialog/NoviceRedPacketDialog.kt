/*
 * Shows a red packet dialog with two exits. Tapping the background image logs withdraw analytics,
 * opens WithdrawPageActivity and runs the withdraw callback. The play button, the close button and
 * the back key all run the play callback instead. Both callbacks are set through chainable setters
 * on an instance from create, and every path ends in dismiss. Cancellation is turned off, so only
 * these handlers close the dialog.
 */
package com.netease.goldenegg.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.calendar2.AnalyticsHelper
import app.calendar2.EventReporter
import app.calendar2.expandClickArea
import app.calendar2.onClick
import com.netease.goldenegg.ui.withdraw.WithdrawPageActivity
import com.netease.goldenegg.R

class NoviceRedPacketDialog : DialogFragment() {

    private var withdrawCallback: (() -> Unit)? = null
    private var playCallback: (() -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = 2131820755
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // activity!! throws if the fragment is not attached when the dialog is built.
        val context = activity!!
        return object : Dialog(context, theme) {
            // Back press is handled like the close button
            override fun onBackPressed() {
                handleCloseClick()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(2131493007, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)

        AnalyticsHelper.trackEvent("new_red_window_pv")

        EventReporter.getInstance().logUniqueEvent("new_red_window_uv")

        requireView().findViewById<ImageView>(R.id.ivRedPacketBg)?.let {
            it.onClick {
                EventReporter.getInstance().logUniqueEvent("new_red_window_withdraw_unique_click")
                AnalyticsHelper.trackEvent("new_red_window_withdraw_click")
                // The true flag is passed through unchanged. The activity starts before the
                // callback runs, and both happen before dismiss.
                WithdrawPageActivity.start(it.context, true)
                withdrawCallback?.invoke()
                dismiss()
            }
        }

        requireView().findViewById<ImageView>(R.id.ivClose)?.let {
            (it.parent as? ViewGroup)?.let { parent ->
                it.expandClickArea(parent)
            }
            it.onClick {
                handleCloseClick()
            }
        }
        // On the play path the callback fires first, then the play analytics, including a
        // gamelist_uv unique event, and only then the dialog is dismissed.
        requireView().findViewById<TextView>(R.id.tvGoPlay)?.let {
            it.onClick {
                playCallback?.invoke()
                EventReporter.getInstance().logUniqueEvent("new_red_window_play_unique_click")
                AnalyticsHelper.trackEvent("new_red_window_play_click")
                EventReporter.getInstance().logUniqueEvent("gamelist_uv")
                dismiss()
            }
        }
        // Set after all listeners are attached. It stops the dialog from being cancelled by an
        // outside touch or the default back handling.
        isCancelable = false
    }

    /**
     * Public so the dialog's back handler can share it. It invokes playCallback, so the caller
     * sees closing the same as tapping play, but only the close event is logged.
     */
    fun handleCloseClick() {
        EventReporter.getInstance().logUniqueEvent("new_red_window_close_unique_click")
        playCallback?.invoke()
        dismiss()
    }

    /**
     * Returns this so calls can be chained after create.
     */
    fun setWithdrawCallback(callback: () -> Unit): NoviceRedPacketDialog {
        withdrawCallback = callback
        return this
    }

    fun setPlayCallback(action: () -> Unit): NoviceRedPacketDialog {
        playCallback = action
        return this
    }

    companion object Factory {

        /**
         * No arguments bundle is set, since this dialog has no values to carry.
         */
        fun create(): NoviceRedPacketDialog {
            val dialog = NoviceRedPacketDialog()
            return dialog
        }
    }
}
