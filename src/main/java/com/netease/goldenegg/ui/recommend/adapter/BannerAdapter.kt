/*
 * Feeds a ViewPager banner with one page per game, each showing the game's image, name and
 * description. instantiateItem inflates a page, adds it to the container itself and returns the
 * page view as its key object. isViewFromObject matches pages to keys by identity, and destroyItem
 * removes that same view when the pager drops the page. A tap reports the module name and the
 * game, with no recent-play record.
 */
package com.netease.goldenegg.ui.recommend.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.calendar2.ImageLoader
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.model.Game
import com.netease.goldenegg.model.RecentPlayGame
import com.netease.goldenegg.widget.ExcludePaddingTextView
import com.netease.goldenegg.widget.RoundImageView

class BannerAdapter(
    private val imageLoader: ImageLoader,
    private val moduleName: String,
    private val games: List<Game>,
    private val gameClickCallback: (String, Game, RecentPlayGame?) -> Unit
) : PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int = games.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with attachToRoot false because the page is added to the container explicitly
        // below.
        val view = LayoutInflater.from(container.context).inflate(
            R.layout.adapter_recommend_banner,
            container,
            false
        )
        val game = games[position]

        imageLoader.loadFile(game.image, view.findViewById<RoundImageView>(R.id.image))
        view.findViewById<ExcludePaddingTextView>(R.id.name).setExText(game.name)
        view.findViewById<ExcludePaddingTextView>(R.id.desc).setExText(game.desc)

        view.onClick { gameClickCallback(moduleName, game, null) }

        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`
}
