/*
 * Adapts a flat list of GameInfo rows into a vertical list of cards, each showing an icon, a name,
 * the joined type tags and a slogan. setGames replaces the whole list. bindGame fills a
 * GameViewHolder and builds one ReportParams per row from the nearest earlier entry with show type
 * 100. It then reports a show and wires a click that reports and launches the game. Holders
 * register with ExposureNotifier in bind and deregister when recycled.
 */
package com.cmcm.cmgame.cube.cardgame;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.cube.CubeAdapter;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.home.ExposureNotifier;
import com.cmcm.cmgame.report.GameReporter;
import com.cmcm.cmgame.report.ReportBuilder;
import com.cmcm.cmgame.utils.GameLauncher;
import com.cmcm.cmgame.utils.ViewVisibilityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片游戏列表适配器
 */
public class CardGameAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty string, not null, and nothing in this class reassigns it, so rows report
     * as "search_page" and click reporting runs.
     */
    private String searchQuery = "";

    /**
     * 来源
     */
    private String sourceTag;

    /**
     * 游戏列表
     */
    private ArrayList<GameInfo> games = new ArrayList<>();

    /**
     * CubeAdapter，上报使用
     */
    private CubeAdapter cubeHost;

    /**
     * onCreateViewHolder ignores the view type, so every row uses the same layout. The show type
     * matters in findGameNameBefore, where 100 marks a group entry.
     */
    @Override
    public int getItemViewType(int position) {
        return games.get(position).getShowType();
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createGameHolder(parent, viewType);
    }

    /**
     * A null list is ignored and the current rows are kept. Otherwise the elements are copied into
     * the adapter's own list, so later additions or removals in the caller's list are not seen.
     */
    public void setGames(List<GameInfo> list) {
        if (list == null) {
            return;
        }
        games.clear();
        games.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    public GameViewHolder createGameHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cmgame_sdk_search_item_layout, null);
        return new GameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        bindGame((GameViewHolder) holder, position);
    }

    public void bindGame(@NonNull GameViewHolder holder, final int position) {

        final GameInfo game = games.get(position);

        holder.cubeHost = cubeHost;
        holder.sourceTag = sourceTag;

        ImageLoader.load(holder.iconView.getContext(), game.getIconUrlSquare(), holder.iconView);
        holder.titleView.setText(game.getName());
        // The divider is hidden only under the last row: with 5 games, position 4 has none.
        holder.dividerView.setVisibility(position == games.size() -1 ? View.GONE : View.VISIBLE);
        // Joins the tags with " | ", so two tags a and b become "a | b". An empty tag list gives
        // empty text.
        StringBuilder tagText = new StringBuilder();
        for (int i = 0; i < game.getTypeTagList().size(); i++) {
            tagText.append(game.getTypeTagList().get(i));
            if (i < game.getTypeTagList().size() - 1) {
                tagText.append( " | ");
            }
        }

        int currentPos = holder.getAdapterPosition();
        // Scans back from this row, including the row itself, for the nearest entry with show type
        // 100; its name becomes the report's group name.
        String gameName = findGameNameBefore(currentPos);
        // 前面没有分组标题时位置减一
        if (TextUtils.isEmpty(gameName)) {
            // For example, a row at adapter position 3 with no group entry at positions 0 to 3
            // reports position 2.
            currentPos = currentPos - 1;
        }

        // The same params object is shared by the show report, the click report and the game
        // launch. Style "v2" and section 0 are fixed.
        final GameReporter.ReportParams gameReport = new GameReporter.ReportParams(
                searchQuery != null ? "search_page" : "favorite_page",
                gameName, "v2", 0, currentPos);

        holder.tagView.setText(tagText);
        holder.descView.setText(game.getSlogan());

        // The click report (action 2) reads the template id from cubeHost, so setCubeHost must
        // have been called before any click. The game launches whether or not the report runs.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchQuery != null) {
                    GameReporter.getInstance().reportClick(
                            game.getGameId(),
                            searchQuery,
                            game.getTypeTagList(),
                            gameReport.page,
                            gameReport.groupName,
                            gameReport.style,
                            gameReport.section,
                            gameReport.position);
                    new ReportBuilder()
                            .setAction(2)
                            .setGameName(game.getName())
                            .setTemplateId(cubeHost.getTemplateId())
                            .setCubeId(sourceTag)
                            .report();
                }
                GameLauncher.startGame(game, gameReport);
            }
        });


        // A show is reported on every bind, so a row scrolled away and back reports again. The
        // one-time exposure report is separate.
        GameReporter.getInstance().reportShow(
                game.getGameId(),
                searchQuery,
                game.getTypeTagList(),
                gameReport.page,
                gameReport.groupName,
                gameReport.style,
                gameReport.section,
                gameReport.position);

        holder.bind(game);
    }

    /**
     * Returns "" when no entry from pos down to 0 has show type 100. pos must be below the list
     * size, and a negative pos skips the loop.
     */
    private String findGameNameBefore(int pos) {
        String gameName = "";
        for (int index = pos; index >= 0; --index) {
            if (games.get(index).getShowType() == 100) {
                gameName = games.get(index).getName();
                break;
            }
        }
        return gameName;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        unbindHolder((GameViewHolder) holder);
    }

    public void unbindHolder(@NonNull GameViewHolder holder) {
        super.onViewRecycled(holder);
        holder.unbind();
    }

    public void setCubeHost(CubeAdapter cubeHost) {
        this.cubeHost = cubeHost;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public static class GameViewHolder extends RecyclerView.ViewHolder {


        public CubeAdapter cubeHost;
        public String sourceTag;

        private View rootView;
        private ImageView iconView;
        private TextView titleView;
        private TextView tagView;
        private TextView descView;
        private TextView playButton;
        private View dividerView;

        private GameInfo game;
        /**
         * Reports exposure (action 6) once the row is on screen, then clears isNeedReportVisible
         * so the same GameInfo is reported only once, even across rebinds.
         */
        private ExposureNotifier.ExposureListener visibilityListener = new ExposureNotifier.ExposureListener() {
            @Override
            public void onCheckExposure() {
                if (game == null) {
                    return;
                }

                if (!game.isNeedReportVisible()) {
                    return;
                }

                if (ViewVisibilityUtil.isOnScreen(itemView)) {
                    new ReportBuilder()
                            .setAction(6)
                            .setGameName(game.getName())
                            .setTemplateId(cubeHost.getTemplateId())
                            .setCubeId(sourceTag)
                            .report();
                    game.setNeedReportVisible(false);
                }
            }
        };

        public GameViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            iconView = itemView.findViewById(R.id.game_icon_img);
            titleView = itemView.findViewById(R.id.game_title_tv);
            tagView = itemView.findViewById(R.id.game_tag_tv);
            descView = itemView.findViewById(R.id.game_desc_tv);
            playButton = itemView.findViewById(R.id.play_btn);
            dividerView = itemView.findViewById(R.id.divider_view);
        }

        /**
         * Registers on every bind; unbind must run on recycle to balance it.
         */
        public void bind(GameInfo game) {
            this.game = game;
            ExposureNotifier.getInstance().addListener(visibilityListener);
        }

        public void unbind() {
            ExposureNotifier.getInstance().removeListener(visibilityListener);
        }
    }
}
