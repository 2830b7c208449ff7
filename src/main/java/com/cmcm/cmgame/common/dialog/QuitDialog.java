/*
 * Exit-confirmation dialog that shows a grid of recommended games and reports each user step. It
 * serves as both DialogHost and GameIdProvider for a QuitDialogContent, which inflates the layout,
 * reads the game ids from this dialog and calls back onClose, onQuit or onGameSelected. Each of
 * those callbacks forwards to the QuitListener and sends a QuitDialogReport whose first byte is 1
 * on show, 2 on game selection, 3 on close and 4 on quit.
 */
package com.cmcm.cmgame.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.ad.GameInfoStore;
import com.cmcm.cmgame.common.dialog.content.DialogContent;
import com.cmcm.cmgame.common.dialog.content.DialogHost;
import com.cmcm.cmgame.common.dialog.content.GameIdProvider;
import com.cmcm.cmgame.common.dialog.content.QuitDialogContent;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.QuitDialogReport;

import java.util.ArrayList;
import java.util.List;

public class QuitDialog extends Dialog implements DialogHost,GameIdProvider {

    public interface QuitListener{
        void onGameSelected(String game_id);
        void onClose();
        void onQuit();
    }
    private QuitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    
    public QuitDialog(Context context, int mode,List<String> gids,String game_id,String reports_extra,QuitListener listener) {
       this(context, android.R.style.Theme_Dialog);
        this.mode = (this.mode != 1 && this.mode != 2) ? 1 : mode;
        // The caller's list is copied; a null or empty list leaves the recommendation list empty,
        // which hides the grid.
        if (gids != null && !gids.isEmpty()) {
            this.gameIds.addAll(gids);
        }
        this.listener = listener;
        this.gameId = game_id;
        this.reportExtra = reports_extra;
    }



    /**
     * Optional; each callback is null-checked.
     */
    private QuitListener listener = null;
    private int mode = 1;
    private String gameId = "";
    private String reportExtra = "";
    private List<String> gameIds = new ArrayList<>();    
    @NonNull
    @Override
    public List<String> getGameIds() {
        // Returns the dialog's own list, not a copy.
        return gameIds;
    }
    @Override
    public void onClose() {
        // Dismiss is requested before the listener is notified and the close report is sent.
        dismiss();
        if (listener != null) {
            listener.onClose();
        }
        new QuitDialogReport().report((byte) 3,
                (byte) mode,
                gameId,
                (byte) 1);
    }

    @Override
    public void onQuit() {
        dismiss();
        if (listener != null) {
            listener.onQuit();
        }
        new QuitDialogReport().report((byte) 4,
                (byte) mode,
                gameId,
                (byte) 1);
    }

    public int getMode() {
        return mode;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The feature request comes before setContentView, which Android requires.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // The dialog passes itself as both host and id source, and the content's width and height
        // become the layout params of its root view.
        DialogContent content = new QuitDialogContent(this,this);
        setContentView(content.getRootView(), new ViewGroup.LayoutParams(content.getWidth(), content.getHeight()));
        content.bindViews();
    }

    @Override
    public void show() {
        super.show();
        //each show dialog report...
        new QuitDialogReport().report((byte) 1,
                (byte) mode,
                gameId,
                (byte) 1);
    }

    @Override
    public void onGameSelected(String gameId) {
        // This does not dismiss; QuitDialogContent calls notifyClose first, so onClose and its
        // report come before this.
        if (listener != null) {
            listener.onGameSelected(gameId);
        }
        // The selection report carries the game's name rather than its id, and it is skipped when
        // the store has no entry for the id.
        GameInfo gameInfo = GameInfoStore.getGameInfo(gameId);
        if (gameInfo != null) {
            new QuitDialogReport().report((byte) 2,
                    (byte) getMode(),
                    gameInfo.getName(),
                    (byte) 1);
        }
    }
}
