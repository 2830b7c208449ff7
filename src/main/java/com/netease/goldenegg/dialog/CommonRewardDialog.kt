/*
 * Shows a reward dialog with the amount gained, a close icon and an optional line of extra text,
 * and reports analytics page views. newInstance packs the amount and a string resource id into the
 * arguments. onViewCreated fills the views, records a first page-view event, and then picks a
 * second event from the string id. A rewardTxt of -1, which is also the default when the argument
 * is absent, skips both the extra text and any second event. A memoizing view cache is cleared in
 * onDestroyView.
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

/*
 * 普通领取到奖励框
 */
class CommonRewardDialog() : DialogFragment() {

    companion object {
        fun newInstance(rewardValue: Long, rewardTxt: Int): CommonRewardDialog {
            val fragment = CommonRewardDialog()
            fragment.arguments = bundleOf("rewardValue" to rewardValue, "rewardTxt" to rewardTxt)
            return fragment
        }
    }

    /**
     * Missing arguments give 0, which is displayed as +0.
     */
    private val rewardValue: Long by lazy {
        arguments?.getLong("rewardValue") ?: 0
    }
    private val rewardTxt: Int by lazy {
        arguments?.getInt("rewardTxt",-1) ?: -1
    }

    /**
     * The animation resource is assigned only when the dialog, its window and its attributes all
     * exist, because otherwise the safe-call chain yields null and apply does not run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val animations = dialog?.window?.attributes?.windowAnimations
        animations?.apply {
            dialog?.window?.attributes?.windowAnimations = 2131820755
        }

    }

    private val viewCache by lazy { HashMap<Int, View?>() }

    /**
     * Returns the cached view or looks it up and stores it. It returns null without caching while
     * there is no view.
     */
    fun findViewCached(id: Int): View? {
        var result = viewCache[id]
        if (result == null) {
            result = view?.findViewById(id) ?: return null
            viewCache[id] = result
        }
        return result
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(2131493004, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Declared as var because the branch below may overwrite it. This first event is tracked
        // on every display, before the reward text is checked.
        var trackEventName = "reward_first_redpacket_pv"
        AnalyticsHelper.trackEvent(trackEventName)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE) // hide dialog title
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setStyle(STYLE_NO_FRAME, android.R.style.Theme)

        val tvRewardValue = findViewCached(R.id.tvRewardValue) as TextView?
        tvRewardValue?.text = "+$rewardValue" + "元宝!"

        val ivClose = findViewCached(R.id.ivClose) as ImageView?
        ivClose?.apply {
            (parent as? ViewGroup)?.let {
                expandClickArea(it)
            }
        }
        ivClose?.onClick {
            dismiss()
        }

        // With no reward text the method stops here, so only the first event is recorded.
        if(rewardTxt==-1)
            return
        val tvBoxReward = findViewCached(R.id.tvBoxReward) as TextView?
        tvBoxReward?.text = getString(rewardTxt)
        // page-view event depends on the reward text shown
        when(rewardTxt){
            // Unlisted ids clear the name. Ids 2131755170 and 2131755173 send their own event with
            // the user id and then clear it. Id 2131755169 keeps reward_first_redpacket_pv, so
            // that event is tracked a second time.
            2131755167 -> {
                trackEventName="reward_signin_ad_pv"
            }
            2131755168 -> {
                trackEventName="reward_signin_reminder_pv"
            }
            2131755169 -> {
                // keeps the initial event name
            }
            2131755170 -> {
                AnalyticsHelper.trackEvent("treasure_box_ad_click", mapOf("user_id" to LoginState.userId))
                trackEventName=""
            }
            2131755171 -> {
                trackEventName="reward_notification_on_pv"
            }
            2131755172 -> {
                trackEventName="reward_fill_check_pv"
            }
            2131755173 -> {
                AnalyticsHelper.trackEvent("reward_view_ad_pv", mapOf("user_id" to LoginState.userId))
                trackEventName=""
            }
            else->{
                trackEventName=""
            }
        }
        // An empty name marks the cases that have already sent their event or send none.
        if(trackEventName.isEmpty())
            return
        AnalyticsHelper.trackEvent(trackEventName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

}
