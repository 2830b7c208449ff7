/*
 * Extension functions on MyFragment that gate calendar setup behind calendar read and write
 * permissions, pairing a request sent with code 0 to a result handler that acts only on code 0.
 */
package app.calendar

import android.Manifest
import com.netease.goldenegg.ui.my.MyFragment
import permissions.dispatcher.PermissionUtils

/**
 * MyFragment 日历权限逻辑
 */

internal val calendarPermissions = arrayOf(
    Manifest.permission.READ_CALENDAR,
    Manifest.permission.WRITE_CALENDAR
)

fun MyFragment.requestCalendarReminder() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *calendarPermissions)) {
        startCalendarSetup()
    } else {
        requestPermissions(calendarPermissions, 0)
    }
}

/**
 * 权限申请结果的响应
 */
fun MyFragment.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        0 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                startCalendarSetup()
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *calendarPermissions)) {
                onCalendarPermissionDenied()
            } else {
                // Reached when some permission was refused and no rationale is due, which after a
                // refusal is read as never ask again.
                onCalendarNeverAskAgain()
            }
        }
    }
}
