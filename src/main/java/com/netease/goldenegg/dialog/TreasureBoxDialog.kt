/*
 * Shows a treasure box reward dialog. newInstance stores the reward and the extra reward in the
 * arguments bundle, and onViewCreated reads them lazily into the reward text and the get-more
 * button label. Showing the dialog logs a page-view event tagged with the current LoginState user
 * id. The close button only dismisses. The get-more button dismisses and then notifies the
 * ClickListener set through setClickListener, if one was set.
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
import androidx.fragment.app.DialogFragment
import app.api.LoginState
import app.calendar2.AnalyticsHelper
import app.calendar2.expandClickArea
import app.calendar2.onClick
import com.netease.goldenegg.R

class TreasureBoxDialog : DialogFragment() {

    /**
     * Read lazily. It is 0 when arguments is null or the key is absent, so the reward text would
     * then show +0.
     */
    private val rewardValue by lazy {
        arguments?.getLong(REWARD_VALUE) ?: 0L
    }

    private val rewardMoreValue by lazy {
        arguments?.getLong(REWARD_MORE_VALUE) ?: 0L
    }

    private var clickListener: ClickListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.attributes?.windowAnimations = 2131820755
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(2131493010, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        AnalyticsHelper.trackEvent("treasure_box_window_pv", mapOf("user_id" to LoginState.userId))
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)
        // With newInstance(50, 100) the text starts with +50.
        requireView().findViewById<TextView>(R.id.tvRewardValue)?.let {
            it.text = "+${rewardValue}元宝!"
        }
        requireView().findViewById<ImageView>(R.id.ivClose)?.let {
            (it.parent as? ViewGroup)?.let { parent ->
                it.expandClickArea(parent)
            }
            it.onClick {
                dismiss()
            }
        }
        requireView().findViewById<TextView>(R.id.tvGetMore)?.let {
            // The label embeds rewardMoreValue, so it shows 100 in the same example.
            it.text = "看视频再赚${rewardMoreValue}元宝"
            it.onClick {
                dismiss()
                // dismiss runs before the listener. Without a listener the tap only closes the
                // dialog.
                clickListener?.onClick()
            }
        }
    }

    fun setClickListener(ClickListener: ClickListener) {
        clickListener = ClickListener
    }

    /**
     * The caller implements onClick to react to the get-more tap, which is the only place it is
     * called.
     */
    interface ClickListener {
        fun onClick()
    }

    companion object Factory {

        private const val REWARD_VALUE = "rewardValue"
        private const val REWARD_MORE_VALUE = "rewardMoreValue"

        fun newInstance(
            value: Long,
            moreValue: Long
        ): TreasureBoxDialog {
            val dialog = TreasureBoxDialog()
            // Both values are put in as Long, so the getLong readers above get them back rather
            // than the 0 default.
            dialog.arguments = bundleOf(
                REWARD_VALUE to value,
                REWARD_MORE_VALUE to moreValue
            )
            return dialog
        }
    }
}
