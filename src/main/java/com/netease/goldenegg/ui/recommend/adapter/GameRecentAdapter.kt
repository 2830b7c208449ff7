/*
 * Shows one recently played game per row, loading its icon and name into an item_game_normal view.
 * A tap on the icon calls gameClickCallback with the module name, a null Game and the
 * RecentPlayGame. Because getItemCount returns the list size, onBindViewHolder reads
 * games[position] without a bounds check.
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

class GameRecentAdapter(
    private val imageLoader: ImageLoader,
    private val moduleName: String,
    private val games: List<RecentPlayGame>,
    private val gameClickCallback: (moduleName: String, game: Game?, recentPlayGame: RecentPlayGame?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return games.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val game = games[position]
        holder.itemView.run {
            imageLoader.loadFile(game.icon, findViewById<QMUIRadiusImageView>(R.id.icon))
            findViewById<ExcludePaddingTextView>(R.id.name).setExText(game.name)
            // Only the icon is tappable, not the whole row. The game goes in the callback's third
            // argument, while GameRankAdapter passes its games in the second.
            findViewById<QMUIRadiusImageView>(R.id.icon).onClick {
                gameClickCallback(
                    moduleName,
                    null,
                    game
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GameViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_game_normal, parent, false)
        )
    }

    /**
     * Holds no cached views, so each bind looks up the icon and name by id on itemView.
     */
    class GameViewHolder(view: View): RecyclerView.ViewHolder(view)
}
