/*
 * Bottom-sheet dialog of per-game actions: sharing to four targets, feedback, reload, account
 * binding, cancel and creating a home-screen shortcut. onCreate sets up the window and starts a
 * lookup of the single game id. When the lookup returns data, the game name and id are replaced
 * with the looked-up values, and bindGameViews fills the header and attaches every click handler.
 * Each click goes through onClick, which builds a CmShare request, forwards to the
 * GameMoreListener, sends a share report or creates a shortcut, and then dismisses the dialog. The
 * action value given at construction is carried into every share request and share report.
 */
package com.cmcm.cmgame.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.account.AccountManager;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.common.view.CmGameRoundImageView;
import com.cmcm.cmgame.gamedata.GameDataCache;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gameshortcut.logic.ShortcutCreator;
import com.cmcm.cmgame.gameshortcut.helper.ShortcutSupport;
import com.cmcm.cmgame.gameshortcut.bean.ShortcutInfo;
import com.cmcm.cmgame.report.GameReport;
import com.cmcm.cmgame.sharelib.CmShare;
import com.cmcm.cmgame.sharelib.CmShareBean;
import com.cmcm.cmgame.sharelib.gamemoneysdk_share_info;
import com.cmcm.cmgame.utils.ActivityHolder;
import com.cmcm.cmgame.utils.ListUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class GameMoreDialog extends Dialog implements View.OnClickListener {

    /**
     * Null until the game lookup returns; after that it is the shortcut label and the name sent by
     * reportDialogShow.
     */
    private String gameName;

    /**
     * Starts as the constructor argument and is overwritten by the id from the lookup result;
     * shares, reports and the shortcut link use whatever value it holds at click time.
     */
    private String gameId;

    /**
     * Assigned in bindGameViews; createShortcut takes the shortcut image from its current
     * drawable.
     */
    private CmGameRoundImageView iconView;

    /**
     * Passed unchanged into every share request and share report, and it decides whether
     * buildExtParam adds parameters.
     */
    private int action;

    /**
     * Optional; every callback is null-checked, so clicks still dismiss the dialog when no
     * listener is set.
     */
    private GameMoreListener listener;

    /**
     * Callbacks for actions the dialog does not handle itself; onShare is fired only by the two
     * WEIXIN share targets.
     */
    public interface GameMoreListener {
        void onShare();
        void onFeedback();
        void onReload();
        void onBind();
    }

    public GameMoreDialog(Activity activity, String gameId, int action) {
        super(activity, R.style.cmgamesdk_dialog);
        this.gameId = gameId;
        this.action = action;
    }

    private void setupShortcutButton() {
        View createButton = findViewById(R.id.create_shortcut_btn);
        // INVISIBLE keeps the button's space in the layout on unsupported devices, and a hidden
        // view gets no clicks even though the listener is set.
        createButton.setVisibility(ShortcutSupport.isSupported(getContext()) ? View.VISIBLE : View.INVISIBLE);
        createButton.setOnClickListener(this);
    }

    /**
     * Sends a report with action code 23 and the current game name; it is called from
     * createShortcut.
     */
    private void reportDialogShow() {
        new GameReport()
                .setGameName(gameName)
                .setAction(23)
                .report();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The share branches differ only in target media; each builds a fresh extParam, so its
        // timestamp is taken at click time.
        if (viewId == R.id.share_wechat_friend_ly) {
            new CmShare()
                    .with(getContext())
                    .action(action)
                    .gameId(gameId)
                    .extParam(buildExtParam(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.WEIXIN)
                    .to();
            if (listener != null) {
                listener.onShare();
            }
        } else if (viewId == R.id.share_wechat_friend_circle_ly) {
            new CmShare()
                    .with(getContext())
                    .action(action)
                    .gameId(gameId)
                    .extParam(buildExtParam(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.WEIXIN_CIRCLE)
                    .to();
            if (listener != null) {
                listener.onShare();
            }
        } else if (viewId == R.id.share_qq_friend_ly) {
            new CmShare()
                    .with(getContext())
                    .action(action)
                    .gameId(gameId)
                    .extParam(buildExtParam(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.QQ)
                    .to();
        } else if (viewId == R.id.share_qzone_ly) {
            new CmShare()
                    .with(getContext())
                    .action(action)
                    .gameId(gameId)
                    .extParam(buildExtParam(action))
                    .type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.QZONE)
                    .to();
        } else if (viewId == R.id.layout_feedback) {
            if (listener != null) {
                listener.onFeedback();
            }
        } else if (viewId == R.id.layout_reload) {
            if (listener != null) {
                listener.onReload();
            }
        } else if (viewId == R.id.layout_bind) {
            if (listener != null) {
                listener.onBind();
            }
        } else if (viewId == R.id.butn_cancel) {
            // Cancel sends a report with code "3" only when sharing is enabled, and makes no
            // listener callback.
            if (ActivityHolder.isShareEnabled()) {
                CmShareBean bean = new CmShareBean();
                bean.setGameId(gameId);
                bean.setAction(action);
                new gamemoneysdk_share_info().reportShareAction(bean, "3");
            }
        } else if (viewId == R.id.create_shortcut_btn) {
            createShortcut();
        }
        // Every branch reaches this, including unknown view ids, so any handled click closes the
        // dialog.
        dismiss();
    }

    /**
     * Only actions from 100002 to 200000 inclusive get parameters; anything else yields "". For
     * example, action 100005 gives "app_id=<appId>&scene_id=100005&parent_uid=<uid>&timestamp=<now
     * ms>", with a fresh timestamp on each share.
     */
    private String buildExtParam(int action) {
        if (!(100002 <= action && action <= 200000)) {
            return "";
        }
        return "app_id=" + ActivityHolder.getAppId() + "&scene_id=" + action + "&parent_uid=" + ActivityHolder.getUid() + "&timestamp=" + System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The window calls below set a transparent background, stretch the window to full width,
        // size it to its content and pin it to the bottom of the screen.
        setContentView(R.layout.cmgame_sdk_dialog_game_more_list);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);

        // The header content and all click listeners depend on this lookup: if it returns an empty
        // list, bindGameViews never runs and the buttons stay without listeners.
        loadGameInfo();
    }

    @Override
    public void show() {
        super.show();
    }

    private void loadGameInfo()    {
        // Single-element list holding the constructor's game id; only the first result is used.
        final List<String>  load_list = new ArrayList<String>(1){{
            add(gameId);
        }};
        queryGameInfo(load_list, new GameDataCache.GameInfoCallback() {
            @Override
            public void onResult(List<GameInfo> ldata) {
                if (ListUtils.isNotEmpty(ldata)) {
                    GameInfo load_info = ldata.get(0);
                    gameName = load_info.getName();
                    // Replacing gameId with the looked-up value means later shares, reports and
                    // the shortcut link use the id from the game data.
                    gameId = load_info.getGameId();
                    bindGameViews(load_info);
                }
            }
        });
    }

    /**
     * Public so tests can override it and feed results to loadGameInfo without the real cache.
     */
    @VisibleForTesting
    public void queryGameInfo(@NonNull List<String> gameIds, GameDataCache.GameInfoCallback callback) {
        GameDataCache.query(gameIds, callback);
    }

    private void bindGameViews(GameInfo info)   {
        iconView = findViewById(R.id.icon_image);
        ImageLoader.load(getContext(), info.getIconUrlSquare(), iconView);

        TextView name_view = findViewById(R.id.text_name);
        name_view.setText(info.getName());

        TextView des_view = findViewById(R.id.text_des);
        des_view.setText(info.getSlogan());

        TextView num_view = findViewById(R.id.text_num);
        // The online count is read from preferences keyed by the game id and defaults to 0, so a
        // game with no stored value shows the format string filled with 0.
        int online_num = PreferencesUtils.getInt(info.getGameId(), 0);
        String online_format = getContext().getResources().getString(R.string.cmgame_sdk_format_online_num);
        num_view.setText(String.format(online_format, online_num));

        TextView id_view = findViewById(R.id.text_uid);
        // A fixed label prefix followed by the account's user id.
        String user_id = "用戶: " + AccountManager.getInstance().getUserId();
        id_view.setText(user_id);

        TextView bind_view = findViewById(R.id.text_bind);

        // Listeners are attached here rather than in onCreate, so the buttons react only after
        // game data has been bound.
        findViewById(R.id.share_wechat_friend_ly).setOnClickListener(this);
        findViewById(R.id.share_wechat_friend_circle_ly).setOnClickListener(this);
        findViewById(R.id.share_qq_friend_ly).setOnClickListener(this);
        findViewById(R.id.share_qzone_ly).setOnClickListener(this);
        findViewById(R.id.layout_feedback).setOnClickListener(this);
        findViewById(R.id.layout_reload).setOnClickListener(this);
        findViewById(R.id.layout_bind).setOnClickListener(this);
        findViewById(R.id.butn_cancel).setOnClickListener(this);

        // With sharing disabled, the share row, its title and its divider are removed; otherwise a
        // share report with code "1" is sent each time the views are bound.
        if (!ActivityHolder.isShareEnabled()) {
            findViewById(R.id.line_share).setVisibility(View.GONE);
            findViewById(R.id.share_title).setVisibility(View.GONE);
            findViewById(R.id.share_group).setVisibility(View.GONE);
        } else {
            CmShareBean bean = new CmShareBean();
            bean.setGameId(gameId);
            bean.setAction(action);
            new gamemoneysdk_share_info().reportShareAction(bean, "1");
        }

        if (!ActivityHolder.isBindEnabled()) {
            // INVISIBLE keeps the bind item's slot, so the row layout does not shift.
            findViewById(R.id.layout_bind).setVisibility(View.INVISIBLE);
        } else {
            // An empty stored masked mobile number, including a missing one, selects the login
            // label; any stored value selects the logged-in label.
            int bind_title = TextUtils.isEmpty(PreferencesUtils.getString("key_masked_mobile", "")) ? R.string.cmgame_sdk_item_login : R.string.cmgame_sdk_item_logged;
            bind_view.setText(bind_title);
        }

        setupShortcutButton();
    }

    @VisibleForTesting
    public void createShortcut() {
        reportDialogShow();

        ShortcutInfo shortcutInfo = new ShortcutInfo(
                "",
                gameName,
                String.format("cfgame://game?game_id=%s", gameId)
        );

        // iconView is set in bindGameViews, which is also where the shortcut button gets its
        // listener, so the click path always has an icon view.
        new ShortcutCreator()
                .create(getContext(), shortcutInfo, iconView.getDrawable());
    }

    /**
     * Read at click time, so it can be set before or after show.
     */
    public void setListener(GameMoreListener listener) {
        this.listener = listener;
    }
}
