// Replaces the view properties the removed kotlin-android-extensions plugin generated for layout activity_main
// (only those MainActivity.kt uses): each looks its view up by id on the Activity.
package kotlinx.android.synthetic.main.activity_main

import com.netease.goldenegg.R
import android.app.Activity
import android.view.ViewGroup
import com.netease.goldenegg.ui.main.MainViewPager

val Activity.viewPager: MainViewPager get() = findViewById(R.id.viewPager)
val Activity.recommendGame: ViewGroup get() = findViewById(R.id.recommendGame)
val Activity.makeMoney: ViewGroup get() = findViewById(R.id.makeMoney)
