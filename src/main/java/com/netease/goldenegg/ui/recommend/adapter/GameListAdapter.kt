/*
 * Shows a paged list of games, optionally as a ranking. PagedListAdapter receives items as pages
 * load and uses DIFF_CALLBACK to work out which rows changed. onBindViewHolder then fills each row
 * with the icon, name and description, and when isRank is set it adds a trophy or a rank number
 * based on the row position. A tap on a row hands the game to gameClickCallback.
 */
package com.netease.goldenegg.ui.recommend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.calendar2.ImageLoader
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.model.Game
import com.netease.goldenegg.widget.ExcludePaddingTextView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

class GameListAdapter(
    private val imageLoader: ImageLoader,
    private val isRank: Boolean,
    private val gameClickCallback: (Game) -> Unit
) : PagedListAdapter<Game, GameListAdapter.GameViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        // getItem can return null for a placeholder row whose data has not loaded yet, and such a
        // row is left as it is.
        getItem(position)?.run game@{
            holder.itemView.run {
                if (isRank) {
                    // Both views are made visible first because a recycled row may have had either
                    // one hidden by an earlier bind.
                    findViewById<ImageView>(R.id.rankIcon).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.rankText).visibility = View.VISIBLE
                    // The first three positions get gold, silver and coral trophies with the
                    // number hidden. From position 3 on, the icon is made invisible, which keeps
                    // its layout space, and the number shown is position plus one, so position 3
                    // shows 4.
                    when (position) {
                        0 -> {
                            findViewById<ImageView>(R.id.rankIcon).setImageResource(R.drawable.ic_trophy_gold)
                            findViewById<TextView>(R.id.rankText).visibility = View.GONE
                        }
                        1 -> {
                            findViewById<ImageView>(R.id.rankIcon).setImageResource(R.drawable.ic_trophy_silver)
                            findViewById<TextView>(R.id.rankText).visibility = View.GONE
                        }
                        2 -> {
                            findViewById<ImageView>(R.id.rankIcon).setImageResource(R.drawable.ic_trophy_coral)
                            findViewById<TextView>(R.id.rankText).visibility = View.GONE
                        }
                        else -> {
                            findViewById<ImageView>(R.id.rankIcon).visibility = View.INVISIBLE
                            findViewById<TextView>(R.id.rankText).text = (position + 1).toString()
                        }
                    }
                } else {
                    findViewById<ImageView>(R.id.rankIcon).visibility = View.GONE
                    findViewById<TextView>(R.id.rankText).visibility = View.GONE
                }
                imageLoader.loadFile(this@game.icon, findViewById<QMUIRadiusImageView>(R.id.icon))
                findViewById<ExcludePaddingTextView>(R.id.name).setExText(this@game.name)
                findViewById<ExcludePaddingTextView>(R.id.desc).setExText(this@game.desc)
                onClick { gameClickCallback(this@game) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder =
        GameViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_recommend_list_view, parent, false)
        )

    class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Game>() {
            // Two rows are the same item when their ids match, and unchanged when the whole Game
            // is equal by ==.
            override fun areItemsTheSame(oldItem: Game, newItem: Game): Boolean = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Game, newItem: Game): Boolean = oldItem == newItem
        }
    }
}
