// Replaces the view properties the removed kotlin-android-extensions plugin generated for layout activity_feedback
// (only those FeedbackActivity.kt uses): each looks its view up by id on the Activity.
package kotlinx.android.synthetic.main.activity_feedback

import com.netease.goldenegg.R
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView

val Activity.ivBack: View get() = findViewById(R.id.ivBack)
val Activity.etContent: EditText get() = findViewById(R.id.etContent)
val Activity.tvLimit: TextView get() = findViewById(R.id.tvLimit)
val Activity.tvSendBack: View get() = findViewById(R.id.tvSendBack)
