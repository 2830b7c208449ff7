/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it shows a toast
 * on a new looper thread, gathers the app version and every `Build` field into a shared map,
 * writes that map plus the stack-trace chain to a timestamped file on external storage, and then
 * passes the crash to the handler that was installed before it. `init` must run first so that the
 * context and previous handler are stored. Within `handleException`, collection runs before saving
 * so the map is filled when the file is written.
 */
package app.calendar2

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Looper
import android.widget.Toast
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {

    /**
     * Captured in `init`; until then it is null, and `uncaughtException` only performs its own
     * handling.
     */
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null

    private var context: Context? = null

    /**
     * Keys persist across calls, so a later collection overwrites same-named entries rather than
     * clearing the map.
     */
    private val deviceInfo = HashMap<String, String>()

    /**
     * Forms the readable part of file names such as "crash-<y-M-d-H-m-s>-<millis>.log".
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA)

    companion object {
        // Evaluated once, when the companion object is first initialized.
        private val crashDir = Environment.getExternalStorageDirectory().path + "/goldenegg/crash/"
        private val instance = CrashHandler()

        fun getInstance() = instance
    }

    /**
     * Returns false only for a null throwable. The toast thread runs asynchronously, so logging
     * does not wait for the toast to appear.
     */
    private fun handleException(ex: Throwable?): Boolean {
        if (ex == null) {
            return false
        }
        object : Thread() {
            override fun run() {
                // A non-main thread needs its own Looper for `Toast` to work. `loop()` then keeps
                // this thread alive so the toast can be shown.
                Looper.prepare()
                Toast.makeText(context, "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show()
                Looper.loop()
            }

        }.start()
        collectDeviceInfo(context)
        saveCrashLog(ex)
        return true
    }

    fun init(context: Context) {
        this.context = context.applicationContext
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    fun collectDeviceInfo(ctx: Context?) {
        try {
            // Requires the context stored by `init`; only a missing package is caught below.
            val pm = ctx!!.packageManager
            val pi = pm.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES)

            if (pi != null) {
                val versionName = pi.versionName ?: "null"
                // Converts the integer version code to its decimal string, e.g. 12 becomes "12".
                val versionCode = pi.versionCode.toString() + ""
                deviceInfo["versionName"] = versionName
                deviceInfo["versionCode"] = versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.error("an error occured when collect package info:${e.message}")
        }

        // Reads each declared field of `Build` reflectively; `get(null)` works because they are
        // static. A field that fails is logged and skipped.
        val fields = Build::class.java.declaredFields
        for (field in fields) {
            try {
                field.isAccessible = true
                deviceInfo[field.name] = field.get(null).toString()
                Logger.debug(field.name + " : " + field.get(null))
            } catch (e: Exception) {
                Logger.error("an error occured when collect crash info:${e.message}")
            }

        }
    }

    /**
     * Returns the file name whenever no exception is thrown, even when storage is not mounted and
     * nothing is written. Returns null only if building the path or writing throws.
     */
    fun saveCrashLog(ex: Throwable): String? {
        val sb = StringBuffer()
        for ((key, value) in deviceInfo) {
            sb.append(key + "=" + value + "\n")
        }

        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        ex.printStackTrace(printWriter)
        // Walks the cause chain, appending each cause's trace after the top-level one.
        var cause: Throwable? = ex.cause
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }
        printWriter.close()
        val result = writer.toString()
        sb.append(result)
        try {
            val timestamp = System.currentTimeMillis()
            val time = dateFormat.format(Date())
            // Joins the formatted time and epoch millis, so two crashes in the same second still
            // get distinct names.
            val fileName = "crash-$time-$timestamp.log"
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val dir = File(crashDir)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val fos = FileOutputStream(crashDir + fileName)
                fos.write(sb.toString().toByteArray())
                fos.close()
            }
            return fileName
        } catch (e: Exception) {
            Logger.error("an error occured while writing file...")
        }

        return null
    }

    /**
     * Runs its own logging first, then delegates so the previously installed handler still
     * receives the crash.
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        handleException(ex)
        defaultHandler?.uncaughtException(thread, ex)
    }

}
