/*
 * Shows the two intent extras, request then response, as selectable text inside a scroll view.
 * start() sets both extras.
 */
package com.netease.goldenegg.api

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Debug screen: shows the request and the response of a call that the server failed.
 */
class ServerIsBrokenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.setTextIsSelectable(true)
        // A missing extra comes back null and is concatenated as the text "null".
        text.text = intent.getStringExtra("request") + "\n" + intent.getStringExtra("response")
        setContentView(ScrollView(this).apply { addView(text) })
    }

    companion object {
        fun start(context: Context, request: String, response: String) {
            // NEW_TASK lets callers pass a non-Activity context, such as the application.
            context.startActivity(
                Intent(context, ServerIsBrokenActivity::class.java)
                    .putExtra("request", request)
                    .putExtra("response", response)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
