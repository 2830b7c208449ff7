/*
 * Shows a modal consent dialog for the user service agreement and privacy policy, with both titles
 * as blue tappable links, and logs analytics events when it is shown and when the user agrees. The
 * caller builds it with a Context, may set a listener with setOnClickListener, then calls show(),
 * which displays the dialog and only then fills its window with the custom layout through
 * setContent. The agree button closes the dialog first and then calls the listener with the button
 * as the view.
 */
package com.netease.goldenegg.gui.policy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.netease.goldenegg.GoldenEggApp;
import com.netease.goldenegg.R;
import com.netease.goldenegg.ui.setting.UserProtocolActivity;
import com.netease.goldenegg.util.EventLogUtil;
import com.umeng.analytics.MobclickAgent;

public class PolicyDialog {

    private AlertDialog mDialog;
    private View.OnClickListener onClickListener;

    public PolicyDialog(Context context) {
        mDialog = new AlertDialog.Builder(context).create();
        // Not cancelable, so back presses and taps outside leave it open; the agree button is the
        // way it closes.
        mDialog.setCancelable(false);
    }

    /**
     * Called after the dialog is shown, because the dialog installs its own content when first
     * shown and would replace a layout set earlier; with no window it returns before logging or
     * changing anything.
     */
    private void setContent() {
        Window window = mDialog.getWindow();
        if(window == null) {
            return;
        }

        MobclickAgent.onEvent(GoldenEggApp.getMyApplication(), "agreement_window_pv");

        window.setContentView(R.layout.dialog_policy);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Assigning flags replaces any flags already on the window rather than adding to them; a
        // dim amount of 0.5 darkens what lies behind by half.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        window.setAttributes(params);

        String string = String.format("感谢您使用火扑小游戏。火扑非常重视对您的个人信息保护，在您使用火扑提供的服务之前，请您阅读并同意%s及%s。火扑将可能申请并使用到如下权限：\n\n  ·  存储权限（内容缓存和数据管理服务）\n  ·  电话状态（区分独立设备，保证账户安全）\n\n您可以对上述权限进行更正、删除、撤回、同意等，且我们不会将上述信息用于您未授权的其他用户或目的，祝您使用愉快。",
                "《用户服务协议》", "《隐私政策》");

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(string);

        // Each span ends at its start plus the title length in chars, bracket marks included: 8
        // for the agreement title and 6 for the privacy title. Each title appears once in the
        // text, so indexOf finds the copy that format inserted.
        int index1 = string.indexOf("《用户服务协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UserProtocolActivity.startActivity();
            }
        }, index1, index1+8, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2780FF")), index1, index1+8, 0);

        int index2 = string.indexOf("《隐私政策》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/legal.html"));
                // The activity is started from the application context, which has no task of its
                // own, so NEW_TASK is required.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GoldenEggApp.getMyApplication().startActivity(intent);
            }
        }, index2, index2+6, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2780FF")), index2, index2+6, 0);

        TextView textView = window.findViewById(R.id.content);
        // Without LinkMovementMethod the ClickableSpans would be drawn but would not respond to
        // taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);

        Button button = window.findViewById(R.id.agree_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(GoldenEggApp.getMyApplication(), "accept_click_event");
                EventLogUtil.writeByUniqueDevice("accept_unique_click_event");
                // The dialog is already cancelled by the time the listener runs.
                mDialog.cancel();
                if(onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * The listener is read when the agree button is clicked, so it may be set before or after
     * show(); null means no callback.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void show() {
        mDialog.show();
        setContent();
        EventLogUtil.writeByUniqueDevice("agreement_window_uv");
    }

}
