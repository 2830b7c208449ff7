// Replaces the view properties the removed kotlin-android-extensions plugin generated for layout activity_bind_phone
// (only those BindPhoneActivity.kt uses): each looks its view up by id on the Activity.
package kotlinx.android.synthetic.main.activity_bind_phone

import com.netease.goldenegg.R
import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView

val Activity.ivBack: View get() = findViewById(R.id.ivBack)
val Activity.etPhone: EditText get() = findViewById(R.id.etPhone)
val Activity.editVerificationCode: EditText get() = findViewById(R.id.editVerificationCode)
val Activity.ivPhoneClear: View get() = findViewById(R.id.ivPhoneClear)
val Activity.ivSMSClear: View get() = findViewById(R.id.ivSMSClear)
val Activity.tvGetVerificationCode: TextView get() = findViewById(R.id.tvGetVerificationCode)
val Activity.tvSure: TextView get() = findViewById(R.id.tvSure)
