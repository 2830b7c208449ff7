/*
 * Stateless helpers for permissions, version comparison, asset reading, user-agent text, JSON, MD5
 * hashing and time formatting, each usable on its own with no required call order.
 */
package app.calendar2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Locale
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import permissions.dispatcher.PermissionUtils

object AppUtils {

/**
 * Returns one PERMISSION_GRANTED or PERMISSION_DENIED per permission, in the same order as the
 * input array.
 */
fun checkPermissions(context: Context, permissions: Array<out String>): IntArray {
    val res = IntArray(permissions.size)
    for (i in permissions.indices) {
        res[i] = if (PermissionUtils.hasSelfPermissions(context, permissions[i])) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    }
    return res
}


/**
 * Compares dot-separated numeric parts from left to right and treats missing parts as 0: "1.2" vs
 * "1.10" gives -1 since 2 < 10, and "1.0" vs "1" gives 0. A non-numeric part throws
 * NumberFormatException.
 */
fun compareVersion(version1: String, version2: String): Int {
    val v1Arr = version1.split("\\.".toRegex()).toTypedArray()
    val v2Arr = version2.split("\\.".toRegex()).toTypedArray()
    val maxSize = v1Arr.size.coerceAtLeast(v2Arr.size)
    for (i in 0 until maxSize) {
        val result: Int = (if (i < v1Arr.size) v1Arr[i].toInt() else 0).compareTo(if (i < v2Arr.size) v2Arr[i].toInt() else 0)
        if (result != 0) {
            return result
        }
    }
    return 0
}

/**
 * 读取assets文件
 *
 * @param assetName 文件名
 * @return 读取的字符串
 */
fun readAsset(context: Context, assetName: String): String {
    // Lines are joined without separators, so a file holding "a\nb" reads as "ab".
    val `is`: InputStream = context.getAssets().open(assetName)
    val isr = InputStreamReader(`is`, "UTF-8")
    val br = BufferedReader(isr)

    var line: String?
    val builder = StringBuffer()
    line = br.readLine()
    while (line != null) {
        builder.append(line)
        line = br.readLine()
    }
    `is`.close()
    isr.close()
    br.close()

    return builder.toString()
}


fun getUserAgent(context: Context): String =
        "GoldenEgg/${getAppVersionName(context)} (${Build.MODEL}; Android ${Build.VERSION.RELEASE}; Scale/${context.resources.displayMetrics.density})"

/**
 * 获取版本名称
 *
 * @return 版本名称
 */
fun getAppVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

/**
 * 是否为beta编译渠道
 */
fun isBetaBuild() = "rc" == "beta"

/**
 * 实体转json
 */
fun <T> toJson(obj: T?): String? {
    // Each call builds a new Moshi instance with the reflective Kotlin adapter and picks the
    // adapter from the object's runtime class.
    if (obj == null) {
        return null
    }
    return Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()
        .adapter(obj.javaClass)
        .toJson(obj)
}

/**
 * MD5加密
 */
fun md5(text: String): String {
    try {
        val md5: MessageDigest = MessageDigest.getInstance("MD5")
        val bytes: ByteArray = md5.digest(text.toByteArray())
        val result = StringBuffer()
        var temp: String?
        for (b in bytes) {
            // Masking turns the signed byte into 0..255, so -1 becomes "ff". Single-digit values
            // get a leading 0, which gives 32 lowercase hex characters in total.
            temp = Integer.toHexString(b.toInt() and 0xff)
            if (temp!!.length < 2) {
                result.append("0")
            }
            result.append(temp)
        }
        return result.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return ""
}

fun formatTime(time:Long):String{
    // Takes epoch milliseconds and formats them in the device's default time zone; a new formatter
    // per call means no formatter is shared between threads.
    val format= SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.CHINESE)
    return format.format(time)
}
}
