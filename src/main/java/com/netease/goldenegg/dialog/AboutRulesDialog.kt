/*
 * A dialog fragment that builds its layout in code. It stacks a large centred title, the content
 * with common indentation stripped, and a centred text that dismisses the dialog when tapped.
 */
package com.netease.goldenegg.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

/**
 * A rules text under a title, closed by its button.
 */
class AboutRulesDialog : DialogFragment() {

    companion object {
        /**
         * The values are passed through the arguments Bundle, so they are still there when the
         * system recreates the fragment.
         */
        fun newInstance(title: String, content: String): AboutRulesDialog {
            val fragment = AboutRulesDialog()
            fragment.arguments = bundleOf("title" to title, "content" to content)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Converts 16 dp to pixels. For example, a density of 3.0 gives 48 px, used as the outer
        // padding and as the gap around the content.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply {
                // Missing arguments leave the TextView empty.
                text = arguments?.getString("title")
                textSize = 18f
                gravity = Gravity.CENTER
            })
            addView(TextView(context).apply {
                // trimIndent drops a blank first and last line and the shared indent. For example,
                // "\n    a\n      b\n" becomes "a\n  b".
                text = arguments?.getString("content")?.trimIndent()
                setPadding(0, padding, 0, padding)
            })
            addView(TextView(context).apply {
                text = "知道了"
                gravity = Gravity.CENTER
                // Tapping the label closes the dialog.
                setOnClickListener { dismiss() }
            })
        }
    }
}
