/*
 * Shows a toast with a custom layout in the centre of the screen over the top activity. It keeps
 * the last toast, so a new message cancels the one still showing.
 */
package app.di.provider

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.loader.R
import com.netease.goldenegg.GoldenEggApp

class ToastPresenter : Toaster {
    private var toast: Toast? = null

    @SuppressLint("InflateParams")
    override fun show(message: String, duration: Int) {
        val activity = GoldenEggApp.topActivity()
        // With no top activity nothing happens, and the previous toast stays on screen.
        if (activity == null) return
        toast?.cancel()
        // An empty message only cancels the current toast.
        if (TextUtils.isEmpty(message)) return
        val view = LayoutInflater.from(activity.applicationContext)
            .inflate(com.netease.goldenegg.R.layout.toast_layout, null)
        val textView = view.findViewById<TextView>(R.id.text)
        val context: Context = activity.applicationContext
        toast = Toast(context)
        toast!!.setView(view)
        toast!!.setGravity(Gravity.CENTER, 0, 0)
        textView.text = message
        toast!!.setDuration(duration)
        toast!!.show()
    }
}
