/*
 * Body of the quit dialog: close, cancel and quit buttons plus a recommendation grid of at most 12
 * games. bindViews wires the buttons, renders the tip text, builds the grid and fills it from the
 * host's game ids. Button clicks and game clicks become notifyClose, notifyQuit and
 * notifyGameSelected calls on the host.
 */
package com.cmcm.cmgame.common.dialog.content;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.OnGameClickListener;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.GameInfoStore;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.common.recycler.adapter.ItemBinderAdapter;
import com.cmcm.cmgame.common.recycler.binder.ItemBinder;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class QuitDialogContent extends DialogContent implements View.OnClickListener,OnGameClickListener {

    public QuitDialogContent(@NonNull DialogHost host,@NonNull GameIdProvider listener) {
        super(host,listener);
    }

    @Override
    public int getWidth() {
        // A fixed width from a dimension resource, which QuitDialog uses as the root view's layout
        // width.
        return getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_dialog_game_quit_none_ad_width);
    }

    @Override
    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private TextView tipView;
    private RecyclerView gameList;
    private ItemBinderAdapter<String> gameAdapter ;


    private void refreshGameList() {
        List<String> gameIds = getRecommendGames();
        // With no ids, the tip and grid are set to GONE, so the dialog shrinks to the buttons.
        if (gameIds.size() > 0) {
            tipView.setVisibility(View.VISIBLE);
            gameList.setVisibility(View.VISIBLE);
            gameAdapter.setItems(gameIds);
        } else {
            tipView.setVisibility(View.GONE);
            gameList.setVisibility(View.GONE);
        }
    }

    // At most the first 12 game ids are recommended.
    @NonNull
    private List<String> getRecommendGames() {
        List<String> gameIndexes = getGameIds();
        if (gameIndexes == null || gameIndexes.isEmpty()) {
            return new ArrayList<>();
        }

        // A copy is returned either way: 15 ids give the first 12 and 5 ids give all 5, so the
        // adapter never holds the host's list.
        if (gameIndexes.size() <= 12) {
            return new ArrayList<>(gameIndexes);
        } else {
            return new ArrayList<>(gameIndexes.subList(0, 12));
        }
    }
    private void setupGameList() {
        gameAdapter = new ItemBinderAdapter<>();
        gameAdapter.addItemBinder(new GameListAdapter2(this));
        // The column count comes from an integer resource.
        gameList.setLayoutManager(new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.cmgamesdk_quit_game_rec_game_row)));
        gameList.setAdapter(gameAdapter);
        // The spacing decoration, sized from the item-width dimension, is added in a posted
        // runnable, so it runs later on the view's message queue rather than during bindViews.
        gameList.post(new Runnable() {
            @Override
            public void run() {
                int itemWidth =
                        getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_dialog_game_quit_none_ad_rec_game_width);
                gameList.addItemDecoration(new SpacingItemDecoration(itemWidth));
            }
        });
    }
    @Override
    public void bindViews() {
        // Close and cancel both map to notifyClose; only the quit button calls notifyQuit.
        findViewById(R.id.cmgame_sdk_iv_close_btn).setOnClickListener(this);
        findViewById(R.id.cmgame_sdk_tv_cancel_btn).setOnClickListener(this);
        findViewById(R.id.cmgame_sdk_tv_quit_btn).setOnClickListener(this);

        tipView = findViewById(R.id.cmgame_sdk_tv_tv_recommend_tip);
        tipView.setText(Html.fromHtml(getContext().getResources().getString(R.string.cmgame_sdk_label_game_recommend_2)));
        gameList = findViewById(R.id.rec_game_listview);

        // Order matters: gameList must be found before setupGameList, and gameAdapter must exist
        // before refreshGameList sets items.
        setupGameList();
        refreshGameList();
    }
    @Override // for rec game list callback.
    public void onGameClick(String gameId) {
        // Close is notified before selection, so the host dismisses and reports the close before
        // it handles the chosen game.
        notifyClose();
        notifyGameSelected(gameId);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.cmgame_sdk_iv_close_btn) {
            notifyClose();
        } else if (viewId == R.id.cmgame_sdk_tv_cancel_btn) {
            notifyClose();
        } else if (viewId == R.id.cmgame_sdk_tv_quit_btn) {
            notifyQuit();
        }
    }

    @LayoutRes
    @Override
    public int getLayoutRes() {
        return R.layout.cmgame_sdk_dialog_game_quit_none_ad;
    }

    /**
     * The single item binder for the grid; each item is a game id string that is looked up in
     * GameInfoStore.
     */
    public static class GameListAdapter2 extends ItemBinder {
        private OnGameClickListener listener;

        public GameListAdapter2(OnGameClickListener listener) {
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(View view) {
            return createGameViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
            onBindViewHolder((GameViewHolder) holder, (String) item, position);
        }

        @Override
        public boolean isForViewType(Object item, int position) {
            // Casts and delegates to the typed overloads below, so items must be String ids.
            return isForViewType((String) item, position);
        }

        @Override
        public int getLayoutId() {
            return R.layout.cmgame_sdk_dialog_game_quit_none_ad_gamid_layout;
        }

        public void onBindViewHolder(GameViewHolder holder, final String gameId, int position) {
            // Icon and name come from the store entry for the id, and the click handler captures
            // the id for this position.
            GameInfo info = GameInfoStore.getGameInfo(gameId);
            ImageLoader.load(holder.iconView.getContext(), info.getIconUrlSquare(),
                    holder.iconView);
            holder.nameView.setText(info.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGameClick(gameId);
                    }
                }
            });
        }

        public GameViewHolder createGameViewHolder(View view) {
            return new GameViewHolder(view);
        }

        public boolean isForViewType(String gameId, int position) {
            // Always true, so this binder handles every item in the adapter.
            return true;
        }

        /**
         * Holds the icon and name views, found once per inflated item.
         */
        public static class GameViewHolder extends RecyclerView.ViewHolder {
            private final ImageView iconView;
            private final TextView nameView;

            public GameViewHolder(@NonNull View view) {
                super(view);
                iconView = view.findViewById(R.id.game_icon);
                nameView = view.findViewById(R.id.game_name);
            }
        }
    }

}
