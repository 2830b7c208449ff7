/*
 * Shows a share sheet at the bottom of the screen and wires its platform rows to a share call.
 * createDialog inflates the layout and passes it to showDialog, which shows the dialog, positions
 * its window and then binds the rows. Each of the four platform rows closes the dialog, stores its
 * media on the share bean, calls share.to() and reports the media to the optional callback; the
 * cancel row only closes the dialog.
 */
package com.cmcm.cmgame.sharelib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.cmcm.cmgame.sharelib.CmShare;
import com.cmcm.cmgame.sharelib.CmShareBean;
import com.cmcm.cmgame.sharelib.R;

public class ShareDialog {
    public Dialog createDialog(Activity activity, final CmShareBean shareBean, final CmShare share, final ShareCallback callback) {
        View view = View.inflate(activity, R.layout.cmgame_sdk_dialog_share, null);
        // Asks for a minimum width larger than the screen, which the window clamps, so the sheet
        // spans the full available width.
        view.setMinimumWidth(10000);
        return showDialog(activity, view, Gravity.BOTTOM, shareBean, share, callback);
    }

    public Dialog showDialog(Activity activity, View popupView, int gravity, final CmShareBean shareBean, final CmShare share, final ShareCallback callback) {
        View tabView = popupView.findViewById(R.id.cancel_ly);

        final Dialog dialog = new Dialog(activity, R.style.Cmgame_Sdk_Dialog_Theme_NoTitle);

        dialog.setContentView(popupView);
        // The dialog is shown before its window gravity is set and before the rows are bound, so
        // the window exists to position.
        dialog.show();

        Window window = dialog.getWindow();
        assert window != null;
        window.setGravity(gravity);


        bindShareButtons(activity, popupView, dialog, shareBean, share, callback);
        return dialog;
    }

    /**
     * Any row that the layout lacks is skipped, so a layout with fewer platforms still works.
     */
    private void bindShareButtons(Context context, View view, final Dialog dialog, final CmShareBean shareBean, final CmShare share, final ShareCallback callback) {
        View weChatFriendLayout = view.findViewById(R.id.share_wechat_friend_ly);
        if (weChatFriendLayout != null) {
            weChatFriendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performShare(dialog, shareBean, share, CmShare.SHARE_MEDIA.WEIXIN, callback);
                }
            });
        }

        View weChatFriendCircleLayout = view.findViewById(R.id.share_wechat_friend_circle_ly);
        if (weChatFriendCircleLayout != null) {
            weChatFriendCircleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performShare(dialog, shareBean, share, CmShare.SHARE_MEDIA.WEIXIN_CIRCLE, callback);
                }
            });
        }

        View qqFriendLayout = view.findViewById(R.id.share_qq_friend_ly);
        if (qqFriendLayout != null) {
            qqFriendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performShare(dialog, shareBean, share, CmShare.SHARE_MEDIA.QQ, callback);
                }
            });
        }

        View qzoneLayout = view.findViewById(R.id.share_qzone_ly);
        if (qzoneLayout != null) {
            qzoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performShare(dialog, shareBean, share, CmShare.SHARE_MEDIA.QZONE, callback);
                }
            });
        }

        View cancelLayout = view.findViewById(R.id.cancel_ly);
        if (cancelLayout != null) {
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the dialog without calling the share or the callback.
                    dialog.cancel();
                }
            });
        }
    }

    private void performShare(Dialog dialog,
                              CmShareBean shareBean, CmShare share, CmShare.SHARE_MEDIA shareType, ShareCallback callback) {
        // The dialog is closed first, and the media is set on the bean before share.to() runs. The
        // callback receives the media read back from the bean, and is skipped when it is null.
        dialog.cancel();

        shareBean.setMedia(shareType);

        share.to();

        if (callback != null) {
            callback.onShare(shareBean.getMedia());
        }
    }
}
