/*
 * Base for dialog bodies that inflate their own layout and talk back to a hosting dialog. The host
 * supplies the context and receives close, quit and game-selected events, and the GameIdProvider
 * supplies the ids to show. Subclasses provide the layout, size and view binding; QuitDialog calls
 * bindViews after setting the content view.
 */
package com.cmcm.cmgame.common.dialog.content;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;

public abstract class DialogContent {
    public DialogHost host;
    private final View rootView;
    public GameIdProvider listener;

    public DialogContent(@NonNull DialogHost host,@NonNull GameIdProvider listener) {
        this.host = host;
        this.listener = listener;
        // getLayoutRes is called from this constructor, before subclass fields are initialized, so
        // implementations must not depend on instance state. Inflating with a null parent leaves
        // the root without layout params, and the host supplies them from getWidth and getHeight.
        rootView = LayoutInflater.from(host.getContext()).inflate(getLayoutRes(), null);
    }

    // dialog.getContext()
    public Context getContext() {
        return host.getContext();
    }
    public Resources getResources(){
        return getContext().getResources();
    }

    // contentView
    public View getRootView(){
        return rootView;
    }
    public void notifyClose(){
        host.onClose();
    }
    public void notifyQuit(){
        host.onQuit();
    }
    public void notifyGameSelected(String ids){
        host.onGameSelected(ids);
    }
    public @NonNull List<String> getGameIds(){
        return listener.getGameIds();
    }
    /**
     * Searches only the inflated root, so it works before the view is attached to the dialog.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return rootView.findViewById(id);
    }

    @LayoutRes
    public abstract int getLayoutRes();
    public abstract int getWidth();
    public abstract int getHeight();
    public abstract void bindViews();
}
