// Stand-in for the Pangle (TT) ad SDK, which no registry serves: base of an app-drawn dislike dialog
// (com/cmcm/cmgame/ad/DislikeDialog). It shows the subclass's layout, sized by its layout params
// when it gives some; getTTDislikeListViewIds() names the layout's TTDislikeListViews.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract int getLayoutId();
    public abstract int[] getTTDislikeListViewIds();
    public abstract ViewGroup.LayoutParams getLayoutParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && getWindow() != null) getWindow().setLayout(params.width, params.height);
    }
}
