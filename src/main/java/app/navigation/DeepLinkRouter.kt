/*
 * Turns an optional URL into a screen launch: URLs containing /task-list or /game-list start
 * MainActivity with 1 or 0, and anything else, including null or empty input, starts the app's
 * launch intent.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.netease.goldenegg.ui.main.MainActivity

object DeepLinkRouter {

    fun route(context: Context, url: String?) {
        // TextUtils.isEmpty catches both null and empty strings.
        if (TextUtils.isEmpty(url)) {
            launchApp(context)
        } else if (url != null) {
            // This is a plain substring match checked before /game-list, so a URL containing both
            // starts with 1.
            if (url.contains("/task-list")) {
                val type = Uri.parse(url)
                    .getQueryParameter("reward-type")
                if (type == "INVITATION_INVITOR_CASH_REWARD") {
                    MainActivity.start(context, 1)
                } else {
                    MainActivity.start(context, 1)
                }
            } else if (url.contains("/game-list")) {
                MainActivity.start(context, 0)
            } else {
                launchApp(context)
            }
        }
    }

    /**
     * 启动app
     */
    fun launchApp(context: Context) {
        val intent = context.packageManager
            .getLaunchIntentForPackage(context.packageName)
        intent?.let {
            it.setPackage(null)
            // This flag is needed when context is not an Activity.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(it)
        }
    }
}
