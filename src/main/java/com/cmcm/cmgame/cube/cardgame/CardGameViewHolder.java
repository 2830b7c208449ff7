/*
 * Row holder for a card game cube that hosts a nested vertical RecyclerView backed by one
 * CardGameAdapter, created once and reused across binds. As a GameListView for a
 * GameListPresenter, it takes games, a title and "more" text or icon through the show and hide
 * callbacks. onBindItem hides the header pieces, passes the cube adapter and the layout id to the
 * inner adapter, and attaches it; onRecycled detaches it. "More" clicks open the given Uri and
 * report cube event 21.
 */
package com.cmcm.cmgame.cube.cardgame;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.cube.CubeAdapter;
import com.cmcm.cmgame.cube.gamelist.GameListPresenter;
import com.cmcm.cmgame.cube.gamelist.GameListView;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.holder.BaseCubeViewHolder;
import com.cmcm.cmgame.report.ReportBuilder;
import com.cmcm.cmgame.utils.SpaceItemDecoration;
import com.cmcm.cmgame.utils.ViewVisibilityUtil;

import java.util.List;

public class CardGameViewHolder extends BaseCubeViewHolder implements GameListView {

    private CubeLayoutInfo layoutInfo;

    private ImageView rightIcon;
    private TextView titleView;
    private TextView rightText;
    private View titleContainer;

    /**
     * 布局管理器与适配器
     */
    private LinearLayoutManager layoutManager;
    /**
     * Kept for the holder's lifetime; its host and source tag are reset in each onBindItem.
     */
    private CardGameAdapter adapter;
    /**
     * 游戏列表
     */
    private RecyclerView gamesRecycler;

    public CardGameViewHolder(@NonNull View itemView) {
        super(itemView);

        bindViews();
        setupRecycler();
    }

    private void bindViews() {
        titleView = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        rightText = itemView.findViewById(R.id.cmgame_sdk_right_text);
        rightIcon = itemView.findViewById(R.id.cmgame_sdk_right_img);
        titleContainer = itemView.findViewById(R.id.title_container);
    }

    private void setupRecycler() {
        Context context = itemView.getContext();
        gamesRecycler = itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);
        gamesRecycler.setItemAnimator(new DefaultItemAnimator());

        layoutManager = new LinearLayoutManager(context);
        gamesRecycler.setLayoutManager(layoutManager);

        // Spacing uses the card margin dimension and a middle margin of 0.
        int gameListRecycleMargin = context.getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_video_card_margin);
        int gameListRecycleMiddleMargin = 0;
        gamesRecycler.addItemDecoration(new SpaceItemDecoration(gameListRecycleMargin, gameListRecycleMiddleMargin));
        adapter = new CardGameAdapter();
    }

    /**
     * The title container is left unchanged here; only showTitle and hideTitleBar change it.
     */
    private void hideHeaders() {
        titleView.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
    }

    private void reportMore() {
        // Requires the presenter to be a GameListPresenter and layoutInfo to have been set by
        // onBindItem.
        CubeAdapter cubeHost = ((GameListPresenter) getPresenter()).getCubeAdapter();
        new ReportBuilder()
                .reportCubeEvent(21,
                        "",
                        cubeHost.getTemplateId(),
                        layoutInfo.getId());
    }

    @Override
    public GameListPresenter createPresenter() {
        return new GameListPresenter(this);
    }

    @Override
    public void onBindItem(CubeLayoutInfo item, CubeAdapter cubeAdapter, int position) {
        layoutInfo = item;

        // 头部组件
        hideHeaders();

        adapter.setCubeHost(cubeAdapter);
        adapter.setSourceTag(item.getId());
        // Setting the adapter again on each bind reattaches it after onRecycled has cleared it.
        gamesRecycler.setAdapter(adapter);
    }

    @Override
    public void showGames(List<GameInfo> games) {
        adapter.setGames(games);
    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        gamesRecycler.setAdapter(null);
    }

    @Override
    public void showTitle(String text) {
        // The container is made visible as well, since hideTitleBar may have hidden it earlier.
        titleContainer.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(text);
    }

    @Override
    public void showMoreText(String text, final Uri uri) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
        // The Uri is captured per call, so a later call replaces the listener with the new target.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUri(uri);

                reportMore();
            }
        });
    }

    @Override
    public void showMoreIcon(String url, final Uri uri) {
        rightIcon.setVisibility(View.VISIBLE);
        ImageLoader.load(itemView.getContext(), url, rightIcon);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUri(uri);

                reportMore();
            }
        });
    }

    @Override
    public void hideTitleBar() {
        if (titleContainer.getVisibility() == View.VISIBLE) {
            titleContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isVisibleOnScreen() {
        // Passes 0.1 as the visible-ratio threshold for the whole item view.
        return ViewVisibilityUtil.isVisibleRatio(itemView, 0.1f);
    }
}
