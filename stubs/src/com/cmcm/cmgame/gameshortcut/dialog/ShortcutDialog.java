// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: offers a shortcut: its icon and title, and a button that asks for it.
package com.cmcm.cmgame.gameshortcut.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.gameshortcut.bean.ShortcutInfo;
import com.cmcm.cmgame.gameshortcut.logic.ShortcutCreator;

public class ShortcutDialog extends Dialog {
    private final ImageView icon;
    private final TextView title;
    private final Button create;

    public ShortcutDialog(Activity activity) {
        super(activity);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        icon = new ImageView(activity);
        title = new TextView(activity);
        create = new Button(activity);
        create.setText(android.R.string.ok);
        root.addView(icon, new LinearLayout.LayoutParams(pad * 4, pad * 4));
        root.addView(title);
        root.addView(create);
        setContentView(root);
    }

    public void showInfo(final ShortcutInfo info) {
        title.setText(info.getTitle());
        ImageLoader.load(getContext(), info.getIconUrl(), icon);
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShortcutCreator().create(getContext(), info, icon.getDrawable());
                dismiss();
            }
        });
        show();
    }
}
