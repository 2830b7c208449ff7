/*
 * Binds a RecyclerView of game cards, each with the game's icon, its name and a status label whose
 * text and colour depend on the game's rewardStatus. onCreateViewHolder only inflates the card
 * layout, and all per-game state is written in onBindViewHolder. A tap anywhere on the card passes
 * the module name and the game to the callback, with no recent-play record.
 */
package com.netease.goldenegg.ui.recommend.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar2.ImageLoader
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.model.Game
import com.netease.goldenegg.model.RecentPlayGame
import com.netease.goldenegg.widget.ExcludePaddingTextView
import com.netease.goldenegg.widget.RoundImageView

class GameCardAdapter(
    private val imageLoader: ImageLoader,
    private val moduleName: String,
    private val games: List<Game>,
    private val gameClickCallback: (String, Game, RecentPlayGame?) -> Unit
) : RecyclerView.Adapter<GameCardAdapter.CardViewHolder>() {
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val game = games[position]
        holder.itemView.run {
            imageLoader.loadFile(game.icon, findViewById<RoundImageView>(R.id.image))
            // Both branches set the text, the text colour and the right-hand drawable tint, so a
            // recycled card never keeps the orange styling of a game with rewardStatus 1 that it
            // showed earlier.
            if (game.rewardStatus == 1) {
                findViewById<TextView>(R.id.desc).text = "试玩领50元宝"
                findViewById<TextView>(R.id.desc).setTextColor(Color.parseColor("#FF8600"))
                // Index 2 of compoundDrawables is the right-hand drawable; mutate gives this view
                // its own drawable state, so the tint does not spread to other views that share
                // the same resource.
                findViewById<TextView>(R.id.desc).compoundDrawables[2].mutate().setTint(
                    Color.parseColor(
                        "#FF8600"
                    )
                )
            } else {
                findViewById<TextView>(R.id.desc).text = "打开"
                findViewById<TextView>(R.id.desc).setTextColor(Color.BLACK)
                findViewById<TextView>(R.id.desc).compoundDrawables[2].mutate().setTint(Color.BLACK)
            }
            findViewById<ExcludePaddingTextView>(R.id.name).setExText(game.name)
            onClick { gameClickCallback(moduleName, game, null) }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
        CardViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_recommend_card_view, parent, false)
        )

    override fun getItemCount(): Int = games.size

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
