/*
 * Fills the nested grid of one sub-module row with up to four games, each showing its icon and
 * name. Only the icon is clickable. A tap on it passes the sub-module's module name and the game
 * to gameClickCallback, with no recent-play record.
 */
package com.netease.goldenegg.ui.recommend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar2.ImageLoader
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.model.Game
import com.netease.goldenegg.model.RecentPlayGame
import com.netease.goldenegg.widget.ExcludePaddingTextView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

class GameMoreListAdapter(
    private val imageLoader: ImageLoader,
    private val moduleName: String,
    private val games: List<Game>,
    private val gameClickCallback: (String, Game, RecentPlayGame?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Shows at most four games
    override fun getItemCount(): Int = if (games.size <= 4) games.size else 4
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position is always below the capped item count, so it stays within games even when the
        // list holds more than four.
        val game = games[position]
        holder.itemView.run {
            imageLoader.loadFile(game.icon, findViewById<QMUIRadiusImageView>(R.id.icon))
            findViewById<ExcludePaddingTextView>(R.id.name).setExText(game.name)
            // The click listener is set on the icon alone, so a tap on the name is not handled
            // here.
            findViewById<QMUIRadiusImageView>(R.id.icon).onClick {
                gameClickCallback(
                    moduleName,
                    game,
                    null
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        MoreListViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_recommend_more_list_view, parent, false)
        )

    class MoreListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
