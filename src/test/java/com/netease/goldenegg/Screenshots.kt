/*
 * Draws the activity's decor view into an ARGB_8888 bitmap of the view's current size and writes
 * it as a PNG to target/<name>.png, returning that file.
 */
package com.netease.goldenegg

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import java.io.FileOutputStream

/** Saves what an activity shows as a PNG under target/. */
fun saveScreenshot(activity: Activity, name: String): File {
    val decor = activity.window.decorView
    val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
    decor.draw(Canvas(bitmap))
    val file = File("target/$name.png")
    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}
