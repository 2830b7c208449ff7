/*
 * A RecyclerView adapter that shows the user's task list on the "my" tab, one row per task, each
 * drawn by TaskViewHolder.bind. The task list and reward config come in through the constructor or
 * updateData, while box state arrives separately through setBoxTaskInfo. bind passes the previous
 * task as well, so a row can tell whether it starts a new group, and then runs its helpers in a
 * fixed order: margins, name, description, box and reward views, button, then hint dot. Each
 * holder owns its countdown timers, which are cancelled when the row is recycled. Hint dots are
 * stored as PrefsHelper flags that the first tap on a task clears.
 */
package com.netease.goldenegg.ui.my

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.calendar2.BarHelper
import app.calendar2.PrefsHelper
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.model.CommonRewardConfigInfo
import com.netease.goldenegg.model.MyTabTaskBoxInfo
import java.util.concurrent.TimeUnit

class MyTabUserTasksAdapter(
	mMyTasks: List<MyFragment.UserTaskInfo>,
	mCommonRewardConfigs: CommonRewardConfigInfo,
	private val itemClick: (MyFragment.UserTaskInfo) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Stays null until setBoxTaskInfo is called; while it is null every row hides its box views.
	 */
	private var boxTaskInfo: MyTabTaskBoxInfo? = null
	private var tasks = mMyTasks
	private var rewardConfigs = mCommonRewardConfigs

	/**
	 * Does not notify the adapter, so the new box state appears only when rows are bound again,
	 * for example after updateData.
	 */
	fun setBoxTaskInfo(info: MyTabTaskBoxInfo) {
		boxTaskInfo = info
	}

	/**
	 * Rebinds every row, which also restarts the countdowns of visible rows from the newly
	 * supplied values.
	 */
	fun updateData(tasks: List<MyFragment.UserTaskInfo>, rewardConfigs: CommonRewardConfigInfo) {
		this.tasks = tasks
		this.rewardConfigs = rewardConfigs
		notifyDataSetChanged()
	}

	override fun getItemCount(): Int = tasks.size

	/**
	 * The previous task lets the holder decide whether to draw a group header; position 0 gets
	 * null, so the first row always shows one.
	 */
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		(holder as TaskViewHolder).bind(
			tasks[position],
			if (position == 0)
				null
			else
				tasks[position - 1],
			boxTaskInfo,
			itemClick,
			rewardConfigs
		)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = LayoutInflater.from(parent.context)
			.inflate(R.layout.item_my_tab_task, parent, false)
		return TaskViewHolder(view)
	}

	/**
	 * Timer callbacks write into this holder's views, so without cancelling them a reused holder
	 * would keep showing the countdown of the task it held before.
	 */
	override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
		super.onViewRecycled(holder)
		(holder as? TaskViewHolder)?.cancelTimers()
	}

	class TaskViewHolder(entryView: View) : RecyclerView.ViewHolder(entryView) {
		private val progressBar: ProgressBar = itemView.findViewById(R.id.pbWaitTime)
		private val taskGroupText: TextView = itemView.findViewById(R.id.tvTaskGroup)
		private val taskNameText: TextView = itemView.findViewById(R.id.tvTaskName)
		private val doTaskButton: TextView = itemView.findViewById(R.id.tvDoTask)
		private val taskDescText: TextView = itemView.findViewById(R.id.tvTaskDesc)
		private val taskRewardText: TextView = itemView.findViewById(R.id.tvTaskReward)
		private val openBoxWaitText: TextView = itemView.findViewById(R.id.tvOpenBoxWaitTime)
		private val viewDot: View = itemView.findViewById(R.id.viewDot)
		private val goldBoxImage: ImageView = itemView.findViewById(R.id.ivGoldBox)
		private val viewHint: View = itemView.findViewById(R.id.viewHint)
		private val containerLayout: ConstraintLayout = itemView.findViewById(R.id.clContainer)
		private val splitLine: View = itemView.findViewById(R.id.viewSplitLine)

		/**
		 * Set at the start of each bind, before any helper reads them; the helpers depend on that
		 * order.
		 */
		private lateinit var currentItemUserTaskInfo: MyFragment.UserTaskInfo
		private var lastItemUserTaskInfo: MyFragment.UserTaskInfo? = null
		private lateinit var commonRewardConfig: CommonRewardConfigInfo

		/**
		 * Each holder has at most one timer of each kind, because starting a new one cancels the
		 * old one first.
		 */
		private var watchAdTimer: CountDownTimer? = null
		private var openBoxTimer: CountDownTimer? = null

		fun bind(
			taskInfo: MyFragment.UserTaskInfo,
			lastTaskInfo: MyFragment.UserTaskInfo?,
			boxTaskInfo: MyTabTaskBoxInfo?,
			itemClick: (MyFragment.UserTaskInfo) -> Unit,
			rewardConfig: CommonRewardConfigInfo
		) {
			currentItemUserTaskInfo = taskInfo
			lastItemUserTaskInfo = lastTaskInfo
			commonRewardConfig = rewardConfig
			// Holders are reused, so a state disabled by an earlier bind (a finished task or a
			// running countdown) is cleared here before the helpers decide again.
			doTaskButton.isEnabled = true
			bindContainerMargins()
			bindTaskName()
			bindRewardText()
			// This runs before bindButton because bindBoxState may disable the button, and
			// bindButton picks the button background from isEnabled.
			bindRewardCoins(boxTaskInfo)
			bindButton(itemClick)
			updateHintDot(boxTaskInfo)
		}

		fun cancelTimers() {
			watchAdTimer?.cancel()
			openBoxTimer?.cancel()
		}

		// Only the first task of a group shows the group title and hint.
		private fun bindContainerMargins() {
			val marginLayoutParams = containerLayout.layoutParams as ViewGroup.MarginLayoutParams
			val splitLineMarginLayoutParams = splitLine.layoutParams as ViewGroup.MarginLayoutParams
			val lastInfo = lastItemUserTaskInfo
			// taskOfGroup is used as a string resource id. A row in the same group as the one
			// above it gets no top margin and no header, and its split line shows.
			if (lastInfo != null && (currentItemUserTaskInfo.taskOfGroup == lastInfo.taskOfGroup)) {
				marginLayoutParams.topMargin = BarHelper.dpToPx(containerLayout.context.applicationContext, 0)
				viewHint.visibility = View.GONE
				taskGroupText.visibility = View.GONE
				splitLineMarginLayoutParams.topMargin =
					BarHelper.dpToPx(splitLine.context.applicationContext, 0)
				splitLine.visibility = View.VISIBLE
			} else {
				// A group's first row gets an 8dp gap, and its split line is pushed down 18dp and
				// set to INVISIBLE, so it still takes up layout space.
				marginLayoutParams.topMargin = BarHelper.dpToPx(containerLayout.context.applicationContext, 8)
				taskGroupText.text = containerLayout.context.getString(currentItemUserTaskInfo.taskOfGroup)
				viewHint.visibility = View.VISIBLE
				taskGroupText.visibility = View.VISIBLE
				splitLineMarginLayoutParams.topMargin = BarHelper.dpToPx(splitLine.context.applicationContext, 18)
				splitLine.visibility = View.INVISIBLE
			}
		}

		private fun bindTaskName() {
			// The pull task shows how many views are done, for example initQuota 5 and quota 3
			// give "(2/5)". If the task is null, the plain task name is used.
			if (currentItemUserTaskInfo.taskDesc == R.string.my_tab_play_task_pull) {
				currentItemUserTaskInfo.task?.let { pullTask ->
					taskNameText.text = "看视频领元宝" + "(${pullTask.initQuota - pullTask.quota}/${pullTask.initQuota})"
					return
				}
			}
			taskNameText.text = currentItemUserTaskInfo.taskName
		}

		private fun bindRewardText() {
			when (currentItemUserTaskInfo.taskDesc) {
				R.string.my_tab_task_first_play_app -> {
					// Every matching reward entry is applied in turn, so the last match decides
					// the text.
					for (rewardInfo in commonRewardConfig.reward) {
						if (rewardInfo.type == "FIRST_RED_PACKET_COIN_REWARD") {
							showRewardDesc(rewardInfo.intValue)
						}
					}
				}

				R.string.my_tab_task_open_push -> {
					for (rewardInfo in commonRewardConfig.reward) {
						if (rewardInfo.type == "FIRST_OPEN_PUSH_COIN_REWARD") {
							showRewardDesc(rewardInfo.intValue)
						}
					}
				}

				else -> {
					taskDescText.text = HtmlCompat.fromHtml(
						taskNameText.context.applicationContext.getString(
							currentItemUserTaskInfo.taskDesc
						),
						HtmlCompat.FROM_HTML_MODE_LEGACY
					)
				}
			}
		}

		/**
		 * The box views appear only on the open-box row, and only once box info has been set.
		 */
		private fun bindRewardCoins(boxTaskInfo: MyTabTaskBoxInfo?) {
			if (boxTaskInfo == null) {
				setBoxViewsVisibility(View.GONE)
			} else {
				if (currentItemUserTaskInfo.taskDesc == R.string.my_tab_task_open_box) {
					setBoxViewsVisibility(View.VISIBLE)
					bindBoxState(boxTaskInfo)
				} else {
					setBoxViewsVisibility(View.GONE)
				}
			}
			// A reward amount is shown only for the first-play and open-push tasks, and only when
			// the task data is present.
			currentItemUserTaskInfo.task?.let {
				if (currentItemUserTaskInfo.taskDesc == R.string.my_tab_task_first_play_app
					|| currentItemUserTaskInfo.taskDesc == R.string.my_tab_task_open_push
				) {
					taskRewardText.visibility = View.VISIBLE
					taskRewardText.text = "+${it.award}"
				} else {
					taskRewardText.visibility = View.GONE
				}
			} ?: run {
				taskRewardText.visibility = View.GONE
			}
		}

		/**
		 * The taskDesc string takes a format argument, filled here with the reward value before
		 * the HTML is parsed.
		 */
		private fun showRewardDesc(rewardValue: Long) {
			taskDescText.text = HtmlCompat.fromHtml(
				taskNameText.context.applicationContext.getString(
					currentItemUserTaskInfo.taskDesc,
					rewardValue
				),
				HtmlCompat.FROM_HTML_MODE_LEGACY
			)
		}

		private fun bindButton(itemClick: (MyFragment.UserTaskInfo) -> Unit) {
			when (currentItemUserTaskInfo.taskDesc) {
				R.string.my_tab_task_first_play_app -> {
					// Status 1 switches the button to its claim label.
					doTaskButton.text = if (currentItemUserTaskInfo.task?.status == 1) "去领取" else "去游戏"
				}

				R.string.my_tab_task_play_game -> {
					doTaskButton.text = "去赚钱"
				}

				R.string.my_tab_task_open_push -> {
					doTaskButton.text = if (currentItemUserTaskInfo.task?.status == 1) "去领取" else "去开启"
				}

				R.string.my_tab_task_open_box -> {
					doTaskButton.text = "去开箱"
				}

				R.string.my_tab_play_task_pull -> {
					currentItemUserTaskInfo.task?.let {
						// A finished task starts no countdown, and stops one that an earlier bind started.
						if (it.status == 2) watchAdTimer?.cancel() else startWatchAdCountdown(it.openCountdown)
					}
				}
			}

			// This check runs after the per-task texts, so a finished task always shows "已完成" and
			// stays disabled.
			if (currentItemUserTaskInfo.task?.status == 2) {
				doTaskButton.isEnabled = false
				doTaskButton.text = "已完成"
			}
			// Because this reads isEnabled after the countdowns have started, a button disabled by
			// a countdown keeps the disabled background.
			if (doTaskButton.isEnabled) {
				doTaskButton.setBackgroundResource(R.drawable.bg_my_tab_can_do_task)
			} else {
				doTaskButton.setBackgroundResource(R.drawable.bg_my_tab_can_do_task_disable)
			}
			// The listener is set again on every bind and reads currentItemUserTaskInfo when
			// tapped, so it always acts on the task bound last.
			doTaskButton.onClick {
				// The first tap on a task clears its hint dot for good.
				if (viewDot.visibility == View.VISIBLE) {
					// These keys are the same ones updateHintDot reads; writing false keeps the
					// dot hidden on later binds.
					val applicationContext = viewDot.context.applicationContext
					when (currentItemUserTaskInfo.taskDesc) {
						R.string.my_tab_task_first_play_app -> {
							PrefsHelper.put(applicationContext,
								"is_my_tab_task_first_play_app", false)
						}

						R.string.my_tab_task_play_game -> {
							PrefsHelper.put(applicationContext, "is_my_tab_task_play_game", false)
						}

						R.string.my_tab_task_open_push -> {
							PrefsHelper.put(applicationContext, "is_my_tab_task_open_push", false)
						}

						R.string.my_tab_play_task_pull -> {
							PrefsHelper.put(applicationContext, "is_my_tab_task_watch_ad", false)
						}

						R.string.my_tab_task_open_box -> {
							PrefsHelper.put(applicationContext, "is_my_tab_task_open_box", false)
						}
					}
					viewDot.visibility = View.GONE
				}
				itemClick(currentItemUserTaskInfo)
			}
		}

		/**
		 * CountDownTimer takes milliseconds, so openCountdown is a remaining time in ms. A value
		 * of 0 leaves the button enabled at once; any other value disables it and ticks once a
		 * second.
		 */
		private fun startWatchAdCountdown(openCountdown: Long) {
			if (openCountdown == 0L) {
				doTaskButton.text = "去观看"
			} else {
				doTaskButton.isEnabled = false
				doTaskButton.setBackgroundResource(R.drawable.bg_my_tab_can_do_task_disable)

				watchAdTimer?.cancel()
				watchAdTimer = object : CountDownTimer(openCountdown, 1000) {
					override fun onTick(millisUntilFinished: Long) {
						doTaskButton.text = formatCountdown(millisUntilFinished)
					}

					override fun onFinish() {
						cancel()
						doTaskButton.isEnabled = true
						doTaskButton.text = "去观看"
						doTaskButton.setBackgroundResource(R.drawable.bg_my_tab_can_do_task)
					}
				}
				watchAdTimer?.start()
			}
		}

		/**
		 * Each flag defaults to true, so a dot shows until its task is first tapped, and tasks
		 * without a key never show one. The open-box dot is also hidden while the box is
		 * NOT_OPENABLE, but it shows when no box info exists.
		 */
		private fun updateHintDot(boxTaskInfo: MyTabTaskBoxInfo?) {
			val applicationContext = viewDot.context.applicationContext
			val tasksChecked = when (currentItemUserTaskInfo.taskDesc) {
				R.string.my_tab_task_first_play_app -> {
					PrefsHelper.get(applicationContext, "is_my_tab_task_first_play_app", true)
				}

				R.string.my_tab_task_open_box -> {
					PrefsHelper.get(applicationContext, "is_my_tab_task_open_box", true)
				}

				R.string.my_tab_task_play_game -> {
					PrefsHelper.get(applicationContext, "is_my_tab_task_play_game", true)
				}

				R.string.my_tab_task_open_push -> {
					PrefsHelper.get(applicationContext, "is_my_tab_task_open_push", true)
				}

				R.string.my_tab_play_task_pull -> {
					PrefsHelper.get(applicationContext, "is_my_tab_task_watch_ad", true)
				}

				else -> {
					false
				}
			}
			if (tasksChecked) {
				if (currentItemUserTaskInfo.taskDesc == R.string.my_tab_task_open_box) {
					if (boxTaskInfo != null && boxTaskInfo.status == "NOT_OPENABLE") {
						viewDot.visibility = View.GONE
					} else {
						viewDot.visibility = View.VISIBLE
					}
				} else {
					viewDot.visibility = View.VISIBLE
				}
			} else {
				viewDot.visibility = View.GONE
			}
		}

		private fun bindBoxState(boxTaskInfo: MyTabTaskBoxInfo) {
			// Any status other than OPENABLE starts the countdown. Progress is the elapsed share,
			// for example total 600000 and open 150000 give 450000/600000*100 = 75.
			if (boxTaskInfo.status == "OPENABLE") {
				progressBar.progress = 100
				openBoxWaitText.text = "领宝箱了"
				doTaskButton.setBackgroundResource(R.drawable.bg_my_tab_can_do_task)
			} else {
				startOpenCountdown(
					boxTaskInfo.openCountdown,
					(((boxTaskInfo.totalCountdown - boxTaskInfo.openCountdown).toDouble() / boxTaskInfo.totalCountdown) * 100).toInt(),
					boxTaskInfo.totalCountdown
				)
				doTaskButton.text = "去开箱"
			}
		}

		private fun setBoxViewsVisibility(visible: Int) {
			progressBar.visibility = visible
			goldBoxImage.visibility = visible
			openBoxWaitText.visibility = visible
		}

		/**
		 * The button stays disabled until the timer reaches onFinish.
		 */
		private fun startOpenCountdown(openCountdown: Long, progress: Int, totalCountdown: Long) {
			doTaskButton.isEnabled = false
			progressBar.progress = progress
			doTaskButton.setBackgroundResource(R.drawable.bg_my_tab_can_do_task_disable)
			openBoxTimer?.cancel()
			openBoxTimer = object : CountDownTimer(openCountdown, 1000) {
				// Starts at 0, so the first tick always writes its own computed value over the
				// progress passed in.
				private var lastProgress = 0
				override fun onTick(millisUntilFinished: Long) {
					openBoxWaitText.text = formatCountdown(millisUntilFinished)
					val currentProgress =
						(((totalCountdown - millisUntilFinished).toDouble() / totalCountdown) * 100).toInt()
					// Progress only moves forward.
					if (currentProgress > lastProgress) {
						lastProgress = currentProgress
						progressBar.progress = lastProgress
					}
				}

				override fun onFinish() {
					cancel()
					doTaskButton.isEnabled = true
					progressBar.progress = 100
					openBoxWaitText.text = "领宝箱了"
					doTaskButton.text = "去开箱"
					doTaskButton.setBackgroundResource(R.drawable.bg_my_tab_can_do_task)
				}
			}
			openBoxTimer?.start()
		}

		/**
		 * Turns milliseconds into HH:MM:SS, for example 3723000 ms gives 1 h, 62-60 = 2 min and
		 * 3723-3720 = 3 s, so "01:02:03". Hours are not capped, so 100 hours prints as
		 * "100:00:00".
		 */
		private fun formatCountdown(millis: Long): String {
			return String.format(
				"%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(millis),
				TimeUnit.MILLISECONDS.toMinutes(
					millis
				) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
				TimeUnit.MILLISECONDS.toSeconds(
					millis
				) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
			)
		}
	}
}
