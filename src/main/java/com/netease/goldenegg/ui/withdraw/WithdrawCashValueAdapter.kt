/*
 * Shows withdrawal amount options as selectable rows and reports each tap to a caller-supplied
 * callback. The adapter keeps one selected index, with -1 meaning none. onBindViewHolder passes
 * whether each row matches that index to CashValueViewHolder.bind, which formats the amount and
 * sets the text state and colors. A tap first calls the callback, then redraws the old and new
 * rows and records the new index, unless the option has zero quota.
 */
package com.netease.goldenegg.ui.withdraw

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.calendar2.onClick

import com.netease.goldenegg.R
import com.netease.goldenegg.model.WithdrawOption

class WithdrawCashValueAdapter(
    private val withdrawCashValues: List<WithdrawOption>,
    private val itemClickListener: (WithdrawOption) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index into withdrawCashValues of the highlighted row, or -1 when no row is selected.
     */
    private var selectedIndex = -1

    fun getSelectedIndex(): Int = selectedIndex

    override fun getItemCount(): Int = withdrawCashValues.size

    /**
     * Redraws every row rather than just two, so any previously highlighted row is cleared as
     * well.
     */
    fun setSelectedIndex(position: Int) {
        selectedIndex = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CashValueViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_withdraw_cash_value,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            holder.itemView.findViewById<TextView>(R.id.tvNewUserBubble).visibility = View.VISIBLE
        }
        (holder as CashValueViewHolder).bind(withdrawCashValues[position], position == selectedIndex)
        // The old row is taken from selectedIndex before it is overwritten. Both the previous and
        // the tapped rows are then rebound with the updated index.
        holder.itemLayout.onClick {
            itemClickListener(withdrawCashValues[position])
            notifyItemChanged(selectedIndex)
            notifyItemChanged(position)
            // Options without remaining quota cannot stay selected
            selectedIndex = if (withdrawCashValues[position].quota == 0L) -1 else position
        }
    }

    class CashValueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val valueText = itemView.findViewById<TextView>(R.id.tvWithdrawCashValue)
        private val bubbleText = itemView.findViewById<TextView>(R.id.tvNewUserBubble)
        val itemLayout = itemView.findViewById<RelativeLayout>(R.id.rlItemCashValue)

        fun bind(option: WithdrawOption, selected: Boolean) {
            // withdrawCashAmount is divided by 100 before formatting, so 500 becomes 5.0. A ".0"
            // not followed by another digit is then stripped from the text.
            valueText.text = valueText.context.resources.getString(
                R.string.withdraw_preset_value,
                option.withdrawCashAmount.toDouble() / 100
            ).replace(Regex("\\.0(?!\\d)"), "")
            // The bubble is shown only when the formatted text is exactly "0.3元"; otherwise it is
            // hidden, even for row 0.
            bubbleText.visibility =
                if (valueText.text.toString() == "0.3元") View.VISIBLE else View.GONE
            valueText.isSelected = selected
            // Zero-quota options are disabled and drawn in a fixed disabled color whatever
            // selected is. Other options switch between a selected color and an unselected color.
            if (option.quota == 0L) {
                valueText.isEnabled = false
                valueText.setTextColor(Color.parseColor("#989898"))
            } else {
                valueText.setTextColor(
                    Color.parseColor(
                        if (selected)
                            "#FD243D"
                        else
                            "#4B4F60"
                    )
                )
            }
        }
    }
}
