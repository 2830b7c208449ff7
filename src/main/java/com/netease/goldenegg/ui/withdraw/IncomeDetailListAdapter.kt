/*
 * Lists paged wallet records and adds one summary row after them once records and a totalReward
 * are both present. Row type 0 holds a record and type 1 holds the summary. The summary takes its
 * currency type from the first record and its cash total from totalReward.
 */
package com.netease.goldenegg.ui.withdraw

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.calendar2.AppUtils
import com.netease.goldenegg.R
import com.netease.goldenegg.model.TotalReward
import com.netease.goldenegg.model.WalletRecordEntity

class IncomeDetailListAdapter : PagedListAdapter<WalletRecordEntity, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
    /**
     * Setting this does not refresh the list by itself; the summary row appears or changes only on
     * the next redraw.
     */
    var totalReward: TotalReward? = null

    override fun getItemCount(): Int {
        var itemCount = currentList?.size ?: 0
        // Example: 10 records with a totalReward set give 11 rows; no records give 0 rows, even
        // with a total.
        if (itemCount > 0 && totalReward != null) itemCount += 1
        return itemCount
    }

    /**
     * The paged list's own updates don't count the total row, which comes and goes with the
     * records, so a new list redraws every row.
     */
    override fun onCurrentListChanged(previousList: PagedList<WalletRecordEntity>?, currentList: PagedList<WalletRecordEntity>?) {
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // With 10 records, positions 0 to 9 are records, and position 10, the only one past the
        // list, is the summary.
        return if (position >= (currentList?.size ?: 0)) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RecordViewHolder) {
            getItem(position)?.let {
                holder.bind(it)
            }
        } else if (holder is TotalViewHolder) {
            // The first record supplies the currency type that the summary's label depends on.
            getItem(0)?.let {
                holder.bind(it, totalReward)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            RecordViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_income_detail, parent, false)
            )
        } else {
            TotalViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_all_income, parent, false)
            )
        }
    }

    class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val typeView: TextView = itemView.findViewById(R.id.tvRecordType)
        private val createTimeView: TextView = itemView.findViewById(R.id.tvCreateTime)
        private val deltaView: TextView = itemView.findViewById(R.id.tvDelta)

        fun bind(record: WalletRecordEntity) {
            typeView.text = record.recordType.typeDescription
            createTimeView.text = AppUtils.formatTime(record.createTime)
            var delta: String = record.delta.toString()
            if ("CASH" == record.currencyType) {
                // Cash deltas are read as hundredths: 500 shows as 5 and 150 as 1.5. Anything not
                // above 100, or not a whole multiple of 100, goes through the double path, so -500
                // shows as -5.0.
                delta = if (record.delta > 100 && record.delta % 100L == 0L) {
                    (record.delta / 100L).toString()
                } else {
                    (record.delta.toDouble() / 100).toString()
                }
            }
            // Only positive amounts get a plus sign and red; zero and negatives, which already
            // carry their minus, show in green.
            if (record.delta > 0) {
                deltaView.text = "+${delta}"
                deltaView.setTextColor(Color.parseColor("#FD243D"))
            } else {
                deltaView.text = delta
                deltaView.setTextColor(Color.parseColor("#0CB40C"))
            }
        }
    }

    class TotalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val totalView: TextView = itemView.findViewById(R.id.tv_total)

        fun bind(record: WalletRecordEntity, totalReward: TotalReward?) {
            if (totalReward != null) {
                // The label matches the data source's limits: coin lists stop after 100 records
                // (ten pages of ten) and cash lists after 30 days.
                val days = if ("COIN" == record.currencyType) "100条" else "30天"
                // The cash total is divided by 100 like cash deltas, so 1234 shows as 12.34.
                totalView.text =
                    HtmlCompat.fromHtml(itemView.resources.getString(R.string.income_per_cash_total_text, days,
                        totalReward.cash.toDouble() / 100
                    ), HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
        }
    }

    companion object {
        /**
         * Rows keep their identity by entityId, and whole-entity equality decides whether a row
         * needs rebinding.
         */
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WalletRecordEntity>() {
            override fun areContentsTheSame(
                oldItem: WalletRecordEntity,
                newItem: WalletRecordEntity
            ): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: WalletRecordEntity,
                newItem: WalletRecordEntity
            ): Boolean {
                return oldItem.entityId == newItem.entityId
            }
        }
    }
}
