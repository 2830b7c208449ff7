/*
 * Shows a recommendation feed of game modules in a RecyclerView, with one row per module.
 * moduleType 1 gets a ViewPager banner, and every other type gets a titled row holding a nested
 * RecyclerView. That nested list's adapter, layout manager, padding and spacing are rebuilt on
 * each bind to fit the type. Modules of type 6 are taken out at construction and their indices are
 * stored. They are put back only when updateRecentGames first receives a non-empty list. That list
 * is the one the type-6 row's adapter reads. Game clicks and "more" clicks are passed to the two
 * callbacks given by the owner.
 */
package com.netease.goldenegg.ui.recommend.adapter

import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.calendar2.BarHelper
import app.calendar2.ImageLoader
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.model.Game
import com.netease.goldenegg.model.GameModule
import com.netease.goldenegg.model.RecentPlayGame
import com.netease.goldenegg.widget.ExcludePaddingTextView

class GameAdapter(private val imageLoader: ImageLoader,
    private var gameModules: List<GameModule>,
    private val gameClickCallback: (String, Game?, RecentPlayGame?) -> Unit,
    private val moreGameClickCallback: (id: Int, tabName: String, moduleName: String, isUseIconPlaceholder: Boolean) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 最近游戏
    private val recentGames = ArrayList<RecentPlayGame>()

    // 最近游戏插入的位置
    private val pendingInsertPositions = ArrayList<Int>()

    // 暂存 moduleType = 6
    private var placeholderModule: GameModule? = null

    /**
     * Removes type-6 modules so they take no row until recent games arrive. For example, types [1,
     * 6, 2] become [1, 2] with pending position 1.
     */
    init {
        // 先过滤掉 moduleType = 6 的 module
        val filteredModules = mutableListOf<GameModule>()
        for ((index, module) in gameModules.withIndex()) {
            if (module.moduleType != 6) {
                filteredModules.add(module)
            } else {
                // 等 RecentPlayGame 加载好后再插入
                placeholderModule = module
                pendingInsertPositions.add(index)
            }
        }
        // Replacing the list with the one from mutableListOf is what lets updateRecentGames cast
        // it to ArrayList and insert into it.
        this.gameModules =  filteredModules
    }

    fun updateRecentGames(games: List<RecentPlayGame>) {
        // An empty result leaves both the old recent games and the hidden placeholder as they
        // were.
        if (games.isEmpty()) return
        recentGames.clear()
        recentGames.addAll(games)
        // 插入暂存的 module，否则刷新对应位置
        if (placeholderModule != null) {
            for (position in pendingInsertPositions) {
                (gameModules as ArrayList<GameModule>).add(position, placeholderModule!!)
                notifyItemInserted(position)
            }
            // Clearing the placeholder makes every later call take the notifyItemChanged branch.
            placeholderModule = null
        } else {
            for (position in pendingInsertPositions) {
                notifyItemChanged(position)
            }
        }
    }

    override fun getItemCount(): Int = gameModules.size

    /**
     * View type 0 is the banner and 1 is the list row; onCreateViewHolder relies on this mapping.
     */
    override fun getItemViewType(position: Int) = if (gameModules[position].moduleType == 1) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GameBannerViewHolder) {
            holder.bind(gameModules[position])
        } else if (holder is GameListViewHolder) {
            holder.bind(gameModules[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            val view = inflater.inflate(R.layout.item_game_recommend_banner, parent, false)
            GameBannerViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_game_recommend_list, parent, false)
            GameListViewHolder(view)
        }
    }

    /**
     * Holds a horizontally paged banner for a type-1 module.
     */
    inner class GameBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bannerViewPager: ViewPager = itemView.findViewById(R.id.bannerViewPager)

        fun bind(module: GameModule) {
            if (module.games != null) {
                // A negative page margin pulls neighbouring pages 8 dp inward so they overlap, and
                // offscreenPageLimit keeps two pages on each side built.
                bannerViewPager.pageMargin = -BarHelper.dpToPx(itemView.context, 8)
                bannerViewPager.offscreenPageLimit = 2
                // A new BannerAdapter is set on every bind. If games is null, the pager keeps
                // whatever adapter it had before.
                bannerViewPager.adapter = BannerAdapter(
                    imageLoader,
                    module.moduleName,
                    module.games ?: listOf(),
                    gameClickCallback
                )
            }
        }
    }

    /**
     * One holder is reused for module types 2 to 6, so bind must undo the type-specific settings
     * of a previous module.
     */
    inner class GameListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<ExcludePaddingTextView>(R.id.title)
        private val iconView = itemView.findViewById<ImageView>(R.id.icon)
        private val descView = itemView.findViewById<ExcludePaddingTextView>(R.id.desc)
        private val tagView = itemView.findViewById<ImageView>(R.id.icon_tag_gift)
        private val moreView = itemView.findViewById<View>(R.id.more)
        private val gameListView = itemView.findViewById<RecyclerView>(R.id.gameListView)
        /**
         * Captured once from the inflated layout so bind can restore the height after a type-6
         * module set it to 78 dp.
         */
        private val defaultListHeight = gameListView.layoutParams.height
        /**
         * Created lazily and kept for the holder's life, so types 3 and 5 reuse one
         * PagerSnapHelper instead of making a new one per bind.
         */
        private var snapHelper: PagerSnapHelper? = null

        /**
         * Resets decorations, padding and height, fills the shared header, then configures the
         * nested list according to moduleType. Types without a branch keep only the reset list and
         * header.
         */
        fun bind(module: GameModule) {
            // 移除所有ItemDecoration
            for (i in 0 until gameListView.itemDecorationCount) {
                gameListView.removeItemDecorationAt(i)
            }
            // Padding is zeroed here because only type 2 sets its own.
            gameListView.setPadding(0, 0, 0, 0)
            gameListView.layoutParams = gameListView.layoutParams.apply { height = defaultListHeight }
            titleView.setExText(module.name)
            if (TextUtils.isEmpty(module.desc)) {
                descView.visibility = View.GONE
            } else {
                descView.visibility = View.VISIBLE
                descView.setExText(module.desc)
            }
            // Tag and "more" views start hidden, and only the branches that need them make them
            // visible.
            tagView.visibility = View.GONE
            moreView.visibility = View.GONE
            imageLoader.loadFile(module.icon, iconView)
            when (module.moduleType) {
                2 -> {
                    // The gift tag shows only when the module has firstPlayReward 1 and at least
                    // one game has rewardStatus 1.
                    if (module.firstPlayReward == 1) {
                        val rewardGames = module.games?.filter { it.rewardStatus == 1 }
                        if (rewardGames.isNullOrEmpty()) {
                            tagView.visibility = View.GONE
                        } else {
                            tagView.visibility = View.VISIBLE
                        }
                    } else {
                        tagView.visibility = View.GONE
                    }
                    gameListView.adapter = GameCardAdapter(
                        imageLoader,
                        module.moduleName,
                        module.games ?: listOf(),
                        gameClickCallback
                    )
                    // A three-column vertical grid of game cards.
                    gameListView.layoutManager =
                        GridLayoutManager(itemView.context, 3, RecyclerView.VERTICAL, false)
                    val ctx = itemView.context
                    gameListView.setPadding(
                        BarHelper.dpToPx(ctx, 16),
                        0,
                        BarHelper.dpToPx(ctx, 16),
                        0
                    )
                    // Splits 2 × 3.66 dp of horizontal gap across each cell so all three columns
                    // lose the same width. Column 0 gets right 2u, column 1 gets left u and right
                    // u, and column 2 gets left 2u. Each row after the first also gets a 12 dp top
                    // gap. For example, position 4 is row 1, column 1: top 12 dp and left/right u
                    // each.
                    gameListView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect, view: View, parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            val position = parent.getChildAdapterPosition(view)
                            val row = position / 3
                            if (row >= 1) {
                                outRect.top = BarHelper.dpToPx(parent.context, 12)
                            }

                            when (position % 3) {
                                0 -> outRect.right = (BarHelper.dpToPx(parent.context, 1) * 3.66f * 2).toInt()
                                1 -> {
                                    outRect.left = (BarHelper.dpToPx(parent.context, 1) * 3.66f).toInt()
                                    outRect.right = (BarHelper.dpToPx(parent.context, 1) * 3.66f).toInt()
                                }
                                2 -> outRect.left = (BarHelper.dpToPx(parent.context, 1) * 3.66f * 2).toInt()
                            }

                        }
                    })
                }
                3 -> {
                    moreView.visibility = View.VISIBLE
                    // Six or more games are laid out as a horizontal snapping strip, and fewer
                    // games as a vertical list.
                    if ((module.games?.size ?: 0) >= 6) {
                        if (snapHelper == null) {
                            snapHelper = PagerSnapHelper()
                        }
                        snapHelper?.attachToRecyclerView(gameListView)

                        gameListView.layoutManager =
                            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                        gameListView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                            override fun getItemOffsets(
                                outRect: Rect, view: View, parent: RecyclerView,
                                state: RecyclerView.State
                            ) {
                                // Only the first and last items get a 16 dp outer inset, so the
                                // strip lines up with the screen edges without gaps between items.
                                when (parent.getChildAdapterPosition(view)) {
                                    0 -> outRect.left = BarHelper.dpToPx(parent.context, 16)
                                    parent.adapter!!.itemCount - 1 ->
                                        outRect.right = BarHelper.dpToPx(parent.context, 16)
                                }
                            }
                        })
                    } else {
                        gameListView.layoutManager =
                            LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                        gameListView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                            override fun getItemOffsets(
                                outRect: Rect, view: View, parent: RecyclerView,
                                state: RecyclerView.State
                            ) {
                                // Every item is indented 16 dp, and each one after the first is
                                // spaced 12 dp below the previous one.
                                val position = parent.getChildAdapterPosition(view)
                                outRect.left = BarHelper.dpToPx(parent.context, 16)
                                if (position != 0) {
                                    outRect.top = BarHelper.dpToPx(parent.context, 12)
                                }
                            }
                        })
                    }
                    // The false flag is passed to GameRankAdapter here, and type 5 passes true for
                    // the same argument.
                    gameListView.adapter = GameRankAdapter(
                        imageLoader,
                        module.moduleName,
                        module.games ?: listOf(),
                        false,
                        gameClickCallback
                    )
                    // The "more" click forwards the module's id, name and moduleName with false as
                    // isUseIconPlaceholder.
                    moreView.onClick {
                        moreGameClickCallback.invoke(
                            module.id,
                            module.name,
                            module.moduleName,
                            false
                        )
                    }
                }
                // Each sub-module becomes an entry in a vertical list driven by GameMoreAdapter,
                // which also receives the "more" callback.
                4 -> {
                    gameListView.adapter = GameMoreAdapter(
                        imageLoader,
                        module.subModules ?: listOf(),
                        gameClickCallback,
                        moreGameClickCallback
                    )
                    (gameListView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // Setting margins through a copy and then assigning layoutParams again is
                        // what makes the parent apply the new margins.
                        topMargin = BarHelper.dpToPx(itemView.context, 14)
                        bottomMargin = BarHelper.dpToPx(itemView.context, 26)
                    }.run { gameListView.layoutParams = this }

                    gameListView.layoutManager =
                        LinearLayoutManager(
                            itemView.context,
                            RecyclerView.VERTICAL,
                            false
                        )
                    // Each item after the first is moved 8 dp up with a negative top offset, so
                    // consecutive entries overlap. Every item is indented 8 dp.
                    gameListView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect, view: View, parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            val position = parent.getChildAdapterPosition(view)
                            outRect.left = BarHelper.dpToPx(parent.context, 8)
                            if (position > 0) {
                                outRect.top = -BarHelper.dpToPx(parent.context, 8)
                            }
                        }
                    })
                }
                5 -> {
                    moreView.visibility = View.VISIBLE
                    // Type 5 always snaps horizontally, whatever the number of games, unlike type
                    // 3.
                    if (snapHelper == null) {
                        snapHelper = PagerSnapHelper()
                    }
                    snapHelper?.attachToRecyclerView(gameListView)
                    gameListView.adapter = GameRankAdapter(
                        imageLoader,
                        module.moduleName,
                        module.games ?: listOf(),
                        true,
                        gameClickCallback
                    )
                    val layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                    gameListView.layoutManager = layoutManager

                    // The same "more" callback as type 3, but with isUseIconPlaceholder set to
                    // true.
                    moreView.onClick {
                        moreGameClickCallback.invoke(
                            module.id,
                            module.name,
                            module.moduleName,
                            true
                        )
                    }

                    gameListView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            // As in type 3, only the strip's first and last items get 16 dp outer
                            // insets.
                            when (parent.getChildAdapterPosition(view)) {
                                0 -> outRect.left = BarHelper.dpToPx(parent.context, 16)
                                parent.adapter!!.itemCount - 1 ->
                                    outRect.right = BarHelper.dpToPx(parent.context, 16)
                            }
                        }
                    })
                }
                // The recent-games row is fixed at 78 dp high. The next bind of this holder puts
                // back defaultListHeight.
                6 -> {
                    gameListView.layoutParams.apply {
                        height = BarHelper.dpToPx(itemView.context, 78)
                    }.run { gameListView.layoutParams = this }

                    gameListView.layoutManager =
                        LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                    // The adapter receives the adapter-level recentGames list itself, so the
                    // notifyItemChanged calls in updateRecentGames rebind against the current
                    // contents.
                    gameListView.adapter = GameRecentAdapter(
                        imageLoader,
                        module.moduleName,
                        recentGames,
                        gameClickCallback
                    )
                    gameListView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            // The last-item case is checked first. With a single recent game,
                            // position 0 is also the last, so only the 4 dp right inset is
                            // applied.
                            when (parent.getChildAdapterPosition(view)) {
                                parent.adapter!!.itemCount - 1 ->
                                    outRect.right = BarHelper.dpToPx(parent.context, 4)
                                0 -> {
                                    outRect.left = BarHelper.dpToPx(parent.context, 4)
                                }
                            }
                        }
                    })
                }
            }
        }
    }
}
