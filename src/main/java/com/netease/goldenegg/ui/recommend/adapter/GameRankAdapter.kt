/*
 * Lays out a flat list of games as RecyclerView rows of three, so row p shows the games at indices
 * 3p, 3p+1 and 3p+2. getItemCount rounds the game count up to whole rows. onBindViewHolder fills
 * each slot and hides the second and third slot when the list runs out. When isRank is set, the
 * first row shows image badges and later rows show rank numbers; otherwise all rank markers are
 * gone. A tap on any slot calls gameClickCallback with moduleName, that Game and a null
 * RecentPlayGame.
 */
package com.netease.goldenegg.ui.recommend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.calendar2.ImageLoader
import app.calendar2.onClick

import com.netease.goldenegg.R
import com.netease.goldenegg.model.Game
import com.netease.goldenegg.model.RecentPlayGame
import com.netease.goldenegg.widget.ExcludePaddingTextView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

class GameRankAdapter(
    private val imageLoader: ImageLoader,
    private val moduleName: String,
    private val games: List<Game>,
    private val isRank: Boolean,
    private val gameClickCallback: (moduleName: String, game: Game?, recentPlayGame: RecentPlayGame?) -> Unit
) : RecyclerView.Adapter<GameRankAdapter.RankViewHolder>() {

    inner class RankViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankViewHolder {
        return RankViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_game_rank, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RankViewHolder, position: Int) {
        // Row p starts at index 3p, which getItemCount keeps within the list, so only the next two
        // slots need a bounds check. Example: with 7 games, row 2 reads index 6, while indices 7
        // and 8 are past the end and give null for game2 and game3.
        val game1 = games[position * 3]
        val game2 = if (position * 3 + 1 >= games.size) null else games[position * 3 + 1]
        val game3 = if (position * 3 + 2 >= games.size) null else games[position * 3 + 2]
        holder.itemView.run {
            // Every bind sets all six rank views because holders are reused between the top row,
            // later rows and the non-rank mode.
            if (isRank) {
                if (position == 0) {
                    findViewById<ImageView>(R.id.rank1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.rank2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.rank3).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.rankText1).visibility = View.GONE
                    findViewById<TextView>(R.id.rankText2).visibility = View.GONE
                    findViewById<TextView>(R.id.rankText3).visibility = View.GONE
                } else {
                    // INVISIBLE hides the badges but keeps their layout space while the numeric
                    // rank text is shown.
                    findViewById<ImageView>(R.id.rank1).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.rank2).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.rank3).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.rankText1).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.rankText2).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.rankText3).visibility = View.VISIBLE
                    // Ranks are 1-based positions in the flat list, so row 1 shows 4, 5 and 6.
                    findViewById<TextView>(R.id.rankText1).text = (position * 3 + 1).toString()
                    findViewById<TextView>(R.id.rankText2).text = (position * 3 + 2).toString()
                    findViewById<TextView>(R.id.rankText3).text = (position * 3 + 3).toString()
                }
            } else {
                // Outside rank mode both badge and number views are GONE, so they take no space.
                findViewById<ImageView>(R.id.rank1).visibility = View.GONE
                findViewById<ImageView>(R.id.rank2).visibility = View.GONE
                findViewById<ImageView>(R.id.rank3).visibility = View.GONE
                findViewById<TextView>(R.id.rankText1).visibility = View.GONE
                findViewById<TextView>(R.id.rankText2).visibility = View.GONE
                findViewById<TextView>(R.id.rankText3).visibility = View.GONE
            }
            imageLoader.loadFile(game1.icon, findViewById<QMUIRadiusImageView>(R.id.icon1))
            findViewById<ExcludePaddingTextView>(R.id.name1).setExText(game1.name)
            findViewById<ExcludePaddingTextView>(R.id.desc1).setExText(game1.desc)
            findViewById<ConstraintLayout>(R.id.gameLayout1).onClick {
                gameClickCallback(
                    moduleName,
                    game1,
                    null
                )
            }
            // The slot is set back to VISIBLE because a reused holder may have had it hidden by a
            // short last row.
            game2?.let {
                findViewById<ConstraintLayout>(R.id.gameLayout2).visibility = View.VISIBLE
                imageLoader.loadFile(it.icon, findViewById<QMUIRadiusImageView>(R.id.icon2))
                findViewById<ExcludePaddingTextView>(R.id.name2).setExText(it.name)
                findViewById<ExcludePaddingTextView>(R.id.desc2).setExText(it.desc)
                findViewById<ConstraintLayout>(R.id.gameLayout2).onClick {
                    gameClickCallback(
                        moduleName,
                        game2,
                        null
                    )
                }
            } ?: run {
                // A missing second game hides its whole slot, so no stale icon or name from a
                // reused holder stays on screen.
                findViewById<ConstraintLayout>(R.id.gameLayout2).visibility = View.GONE
            }
            game3?.let {
                findViewById<ConstraintLayout>(R.id.gameLayout3).visibility = View.VISIBLE
                imageLoader.loadFile(it.icon, findViewById<QMUIRadiusImageView>(R.id.icon3))
                findViewById<ExcludePaddingTextView>(R.id.name3).setExText(it.name)
                findViewById<ExcludePaddingTextView>(R.id.desc3).setExText(it.desc)
                findViewById<ConstraintLayout>(R.id.gameLayout3).onClick {
                    gameClickCallback(
                        moduleName,
                        game3,
                        null
                    )
                }
            } ?: run {
                findViewById<ConstraintLayout>(R.id.gameLayout3).visibility = View.GONE
            }
        }
    }

    // Each row shows three games; a partial last row still counts.
    override fun getItemCount(): Int {
        // Example: 7 games give 7 / 3 = 2 with remainder 1, so 3 rows. 6 games give 2 rows, and an
        // empty list gives 0 rows, so onBindViewHolder is never called.
        return if (games.size % 3 == 0) games.size / 3 else games.size / 3 + 1
    }
}
