/*
 * Lists game sub-modules, each row holding a title, a game count and a nested four-column grid of
 * that sub-module's games. On every bind, the row's nested RecyclerView is cleared of old
 * decorations and given a fresh GameMoreListAdapter, grid layout manager and spacing decoration.
 * Taps on a game reach gameClickCallback through the nested adapter. A tap on the count calls
 * moreGameClickCallback with the sub-module's id, name and module name, plus false.
 */
package com.netease.goldenegg.ui.recommend.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar2.ImageLoader
import app.calendar2.BarHelper
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.model.Game
import com.netease.goldenegg.model.GameSubModule
import com.netease.goldenegg.model.RecentPlayGame
import com.netease.goldenegg.widget.ExcludePaddingTextView

class GameMoreAdapter(
    private val imageLoader: ImageLoader,
    private val subModules: List<GameSubModule>,
    private val gameClickCallback: (String, Game, RecentPlayGame?) -> Unit,
    private val moreGameClickCallback: (Int, String, String, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = subModules.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val subModule = subModules[position]
        holder.itemView.run item@{
            // Drop the decorations added by an earlier bind of this recycled view
            findViewById<RecyclerView>(R.id.gameList).run {
                for (i in 0 until this.itemDecorationCount) {
                    this@item.findViewById<RecyclerView>(R.id.gameList).removeItemDecorationAt(i)
                }
            }

            findViewById<ExcludePaddingTextView>(R.id.title).setExText(subModule.name)
            // The count is the sub-module's itemCount with the 款 suffix, so 12 becomes "12款". It
            // can differ from the number of games in the grid, which shows at most four.
            findViewById<ExcludePaddingTextView>(R.id.count).setExText("${subModule.itemCount}款")
            findViewById<ExcludePaddingTextView>(R.id.count).onClick {
                moreGameClickCallback(subModule.id, subModule.name, subModule.moduleName, false)
            }

            findViewById<RecyclerView>(R.id.gameList).run {
                // A new adapter and layout manager are created on every bind, so a recycled row
                // never shows games from the sub-module it displayed before.
                adapter = GameMoreListAdapter(
                    imageLoader,
                    subModule.moduleName,
                    subModule.games,
                    gameClickCallback
                )
                layoutManager =
                    GridLayoutManager(this@item.context, 4, RecyclerView.VERTICAL, false)
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        // Adapter positions 4 and above, which start the second row of the
                        // four-column grid, get a 12dp top gap; the first row gets none.
                        val itemPosition = parent.getChildAdapterPosition(view)
                        if (itemPosition >= 4) {
                            outRect.top = BarHelper.dpToPx(this@item.context, 12)
                        }
                    }
                })
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GameMoreViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_recommend_more_main_view, parent, false)
        )

    inner class GameMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
