/*
 * Lays out the check-in reward calendar as a grid of day cells, where each cell shows the reward
 * at index day minus one. The effective streak is continuousCheckInDays, raised by two when
 * exactly two whole days have passed since the last check-in, and the adapter and both day holders
 * compute it the same way. Collapsed, the grid shows a window of up to seven days; expanded, it
 * shows one cell per reward. getItemViewType picks a layout for each cell and stores hookPosition,
 * checkPosition and consecutiveDays, which onBindViewHolder then reads. The layout id doubles as
 * the view type passed to onCreateViewHolder.
 */
package com.netease.goldenegg.ui.my

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.model.CheckInInfo
import com.netease.goldenegg.model.CheckInReward
import java.util.Date

class MyTabCheckInCalendarAdapter(
    mUserCurrentCheckInInfo: CheckInInfo,
    mCheckInRewards: List<CheckInReward>,
    private val mItemClick: (position: Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mUserCurrentCheckInInfo: CheckInInfo = mUserCurrentCheckInInfo
    var mCheckInRewards: List<CheckInReward> = mCheckInRewards
    /**
     * Starts collapsed. getItemCount, getItemViewType and both day holders read it to choose
     * between the seven-cell window and the full list.
     */
    var mCollapsed = true
    /**
     * Flips the mode and returns the new value. It does not notify the adapter, so the grid
     * changes only when the adapter is refreshed.
     */
    fun collapsed(): Boolean {
        mCollapsed = !mCollapsed
        return mCollapsed
    }

    override fun getItemCount(): Int {
        return if (mCollapsed) {
            val elapsed = getElapsedDay(mUserCurrentCheckInInfo)
            val days =
                if (elapsed == 2L) mUserCurrentCheckInInfo.continuousCheckInDays + 2 else mUserCurrentCheckInInfo.continuousCheckInDays
            // Collapsed past four days, the window starts three days before the current day, so it
            // holds the remaining rewards plus four, capped at seven. With 30 rewards, a 10-day
            // streak gives 24, cut to 7; a 28-day streak gives 6 cells.
            if (days > 4) (mCheckInRewards.size - days + 4).coerceIn(0, 7) else 7
        } else {
            mCheckInRewards.size
        }
    }

    companion object{
        /**
         * Counts whole days since the last check-in, floored by integer division, so 47 hours
         * gives 1. The stored time is divided by 1,000,000 and then used as milliseconds; the Date
         * wrappers return the same millisecond values.
         */
        fun getElapsedDay(userCurrentCheckInInfo: CheckInInfo): Long {
            //今天 - 上次签到时间
            return (Date(System.currentTimeMillis()).time - Date(userCurrentCheckInInfo.lastContinuousCheckInTime / 1000000).time) / 24 / 60 / 60 / 1000
        }
    }

    /**
     * hookPosition is the cell of the current day, and -1 means no such cell. checkPosition is the
     * 补签 cell just before it, also -1 when none. getItemViewType sets both of them.
     */
    var hookPosition = -1
    var checkPosition = -1
    /**
     * The effective streak, which onBindViewHolder reuses to offset the reward index.
     */
    var consecutiveDays = 0
    override fun getItemViewType(position: Int): Int {
        val elapsed = getElapsedDay(mUserCurrentCheckInInfo)
        consecutiveDays =
            if (elapsed == 2L) mUserCurrentCheckInInfo.continuousCheckInDays + 2 else mUserCurrentCheckInInfo.continuousCheckInDays
        val defaultView = R.layout.item_my_tab_calendar_check_in
        var view = R.layout.item_my_tab_calendar_check_in_box
        // Expanded, the current day sits at its own index, so a 5-day streak puts it at 4. A zero
        // streak gives -1, which no position matches.
        hookPosition = consecutiveDays - 1
        // With more than 4 days while collapsed, the current day is pinned to the middle cell
        // (index 3). The window then shows three days before it and up to three after.
        if (mCollapsed && consecutiveDays > 4) {
            hookPosition = 3
        }
        // 第 7、14、21、30 天使用特殊样式
        val itemType: Int = if (mCollapsed && position > hookPosition) {
            // Collapsed, a cell after the hook shows day consecutiveDays plus its distance from
            // the hook. A 5-day streak pins the hook at 3, so position 5 is day 7 and gets the box
            // layout.
            when (consecutiveDays + (position - hookPosition)) {
                7, 14, 21, 30 -> view
                else -> defaultView
            }
        } else if (position > hookPosition) {
            // Expanded, the day is position plus one, so positions 6, 13, 20 and 29 are days 7,
            // 14, 21 and 30.
            when (position) {
                6, 13, 20, 29 -> view
                else -> defaultView
            }
        } else {
            defaultView
        }
        checkPosition = -1
        // Only when exactly two days have elapsed does the cell just before the hook become the 补签
        // cell. A hook at 0 has no cell before it.
        if (hookPosition != 0 && elapsed == 2L) {
            checkPosition = hookPosition - 1
        }
        // With status AD_WATCHED, the 赚更多 cell is dropped and the hook cell falls back to its day
        // layout. checkPosition was already set from the old hook, so a 补签 cell can still remain.
        if ("AD_WATCHED" == mUserCurrentCheckInInfo.status) {
            hookPosition = -1
        }
        return if (position == checkPosition || position == hookPosition) {
            R.layout.item_my_tab_calendar_check_in_other
        } else {
            itemType
        }
    }

    /**
     * Replaces the check-in state and redraws every cell, because the streak, the window and the
     * special cells can all move.
     */
    fun setCheckInInfo(checkInfo: CheckInInfo) {
        mUserCurrentCheckInInfo = checkInfo
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CheckInViewHolder) {
            holder.bind(mCheckInRewards, position, mUserCurrentCheckInInfo, mCollapsed)
        } else if (holder is CalendarCheckInOtherViewHolder) {
            // hookPosition and checkPosition come from getItemViewType and depend only on the
            // check-in info and the mode, not on position, so the last call's values hold for
            // every cell. For example, with a 10-day streak collapsed, the hook cell at position 3
            // reads reward index 9, which is day 10's reward.
            holder.bind(
                mCheckInRewards,
                position,
                hookPosition,
                checkPosition,
                mItemClick,
                // The reward list is by day: collapsed past day 4, the window starts later.
                position + if (mCollapsed && consecutiveDays > 4) consecutiveDays - 4 else 0
            )
        } else if (holder is DayViewHolder) {
            holder.bind(mCheckInRewards, position, mUserCurrentCheckInInfo, mCollapsed)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types are layout ids, so each branch inflates the layout it names. The box layout
        // and any unknown type both use DayViewHolder.
        return when (viewType) {
            R.layout.item_my_tab_calendar_check_in -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_my_tab_calendar_check_in, parent, false)
                CheckInViewHolder(view)
            }
            R.layout.item_my_tab_calendar_check_in_box -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_my_tab_calendar_check_in_box, parent, false)
                DayViewHolder(view)
            }
            R.layout.item_my_tab_calendar_check_in_other -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_my_tab_calendar_check_in_other, parent, false)
                CalendarCheckInOtherViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_my_tab_calendar_check_in_box, parent, false)
                DayViewHolder(view)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Cancels the icon animation so that a recycled view does not keep animating in its next
        // use.
        if (holder is CalendarCheckInOtherViewHolder) {
            holder.stopAnimation()
        }
    }

    /**
     * 显示签到状态的普通日期
     */
    class CheckInViewHolder(entryView: View) : RecyclerView.ViewHolder(entryView) {
        private val extraRewardText: TextView =
            itemView.findViewById(R.id.tvExtraReward)
        private val rewardText: TextView =
            itemView.findViewById(R.id.tvReward)
        private val hookIcon: ImageView =
            itemView.findViewById(R.id.ivHook)
        private val hookIngotsIcon: ImageView =
            itemView.findViewById(R.id.ivHookIngots)
        private val dayText: TextView =
            itemView.findViewById(R.id.tvDay)
        private val container: LinearLayout =
            itemView.findViewById(R.id.llContainer)

        fun bind(
            checkInRewards: List<CheckInReward>,
            position: Int,
            userCurrentCheckInInfo: CheckInInfo,
            mCollapsed: Boolean
        ) {
            // Recomputes the same effective streak as the adapter, so binding needs nothing beyond
            // its arguments.
            val elapsed = getElapsedDay(userCurrentCheckInInfo)
            val consecutiveDays =
                if (elapsed == 2L) userCurrentCheckInInfo.continuousCheckInDays + 2 else userCurrentCheckInInfo.continuousCheckInDays
            // Collapsed past four days, position 3 is the current day, so a 10-day streak maps
            // positions 0 to 6 onto days 7 to 13. Otherwise the day is position plus one.
            val day = if (mCollapsed && consecutiveDays > 4) {
                if (position > 3) {
                    (consecutiveDays + (position - 3))
                } else {
                    consecutiveDays - (3 - position)
                }
            } else {
                position + 1
            }
            // Rewards are indexed from day 1 at index 0, so the list must hold at least day
            // entries.
            val checkInReward = checkInRewards[day - 1]
            dayText.text = "${day}天"
            // The main figure is the total minus the extra part, and the extra part appears on its
            // own tag. INVISIBLE keeps the tag's space in the layout.
            rewardText.text = "${checkInReward.totalReward - checkInReward.extraReward}"
            if (checkInReward.extraReward == 0L) {
                extraRewardText.visibility = View.INVISIBLE
            } else {
                extraRewardText.text = "+${checkInReward.extraReward}"
                extraRewardText.visibility = View.VISIBLE
            }
            if (day > consecutiveDays) { //未签到
                hookIngotsIcon.visibility = View.VISIBLE
                hookIcon.visibility = View.GONE
                rewardText.setTextColor(Color.parseColor("#FF8600"))
                container.setBackgroundResource(R.drawable.shape_check_in_calendar_day_bg_checked)
                dayText.setBackgroundResource(R.drawable.shape_check_in_calendar_day_header_bg_checked)
            } else {//已签到
                hookIngotsIcon.visibility = View.GONE
                hookIcon.visibility = View.VISIBLE
                rewardText.setTextColor(Color.parseColor("#9EA4B1"))
                container.setBackgroundResource(R.drawable.shape_check_in_calendar_day_bg_check_in)
                dayText.setBackgroundResource(R.drawable.shape_check_in_calendar_day_header_bg_check_in)
            }
        }
    }

    /**
     * 赚更多或补签的布局，点击后回调 itemClick（0：赚更多，1：补签）
     */
    class CalendarCheckInOtherViewHolder(entryView: View) :
        RecyclerView.ViewHolder(entryView) {
        private val root: View = itemView
        private val extraRewardText: TextView =
            itemView.findViewById(R.id.tvExtraReward)
        private val otherText: TextView =
            itemView.findViewById(R.id.tvCheckInOther)
        private val moreIcon: ImageView =
            itemView.findViewById(R.id.ivMore)

        /**
         * getMorePosition and reissuePosition receive the adapter's hookPosition and
         * checkPosition. The click listener is registered for whichever one matches.
         */
        fun bind(
            checkInRewards: List<CheckInReward>,
            position: Int,
            getMorePosition: Int,
            reissuePosition: Int,
            itemClick: (position: Int) -> Unit,
            rewardIndex: Int
        ) {

            when (position) {
                getMorePosition -> {
                    //赚更多
                    moreIcon.setImageResource(R.mipmap.shape_my_check_in_calendar_more_ic)
                    otherText.text = "赚更多"
                    root.onClick {
                        itemClick(0)
                    }
                }
                reissuePosition -> {
                    moreIcon.setImageResource(R.mipmap.shape_my_check_in_calendar_repair_ic)
                    otherText.text = "补签"
                    root.onClick {
                        itemClick(1)
                    }
                }
            }
            // Clears any animation left from an earlier bind of this view, so each bind starts the
            // animation afresh.
            stopAnimation()
            val animation: Animation = AnimationUtils.loadAnimation(
                moreIcon.context,
                R.anim.svga_send_gift_dialog_effect_animation
            )
            moreIcon.startAnimation(animation)

            // The adapter computes rewardIndex because in the collapsed window the position alone
            // does not give the day.
            if (checkInRewards[rewardIndex].extraReward == 0L) {
                extraRewardText.visibility = View.INVISIBLE
            } else {
                extraRewardText.text = "+${checkInRewards[rewardIndex].extraReward}"
                extraRewardText.visibility = View.VISIBLE
            }
        }

        /**
         * Cancels the running animation, then detaches it from the icon. It runs on every bind and
         * when the adapter recycles the view.
         */
        fun stopAnimation() {
            val animation = moreIcon.animation
            animation?.cancel()
            moreIcon.clearAnimation()
        }

    }


    /**
     * Cell for days 7, 14, 21 and 30 when they come after the current day, and the fallback for
     * unknown view types. It shows the day and the reward but none of the checked or unchecked
     * styling.
     */
    class DayViewHolder(entryView: View) : RecyclerView.ViewHolder(entryView) {
        private val root: View = itemView
        private val extraRewardText: TextView =
            itemView.findViewById(R.id.tvExtraReward)
        private val rewardText: TextView =
            itemView.findViewById(R.id.tvReward)
        private val dayText: TextView =
            itemView.findViewById(R.id.tvDay)

        fun bind(
            checkInRewards: List<CheckInReward>,
            position: Int,
            userCurrentCheckInInfo: CheckInInfo,
            mCollapsed: Boolean
        ) {

            val elapsed = getElapsedDay(userCurrentCheckInInfo)
            val consecutiveDays =
                if (elapsed == 2L) userCurrentCheckInInfo.continuousCheckInDays + 2 else userCurrentCheckInInfo.continuousCheckInDays
            // Uses the same day mapping as CheckInViewHolder, so a collapsed 5-day streak puts day
            // 7 at position 5.
            val day = if (mCollapsed && consecutiveDays > 4) {
                if (position > 3) {
                    (consecutiveDays + (position - 3))
                } else {
                    consecutiveDays - (3 - position)
                }
            } else {
                position + 1
            }
            val checkInReward = checkInRewards[day - 1]
            dayText.text = "${day}天"
            rewardText.text = "${checkInReward.totalReward - checkInReward.extraReward}"
            if (checkInReward.extraReward == 0L) {
                extraRewardText.visibility = View.INVISIBLE
            } else {
                extraRewardText.text = "+${checkInReward.extraReward}"
                extraRewardText.visibility = View.VISIBLE
            }
        }
    }

}
