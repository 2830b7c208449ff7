/*
 * A Timber tree that appends each log message to a per-day file on external storage. `log` only
 * queues the work on a single-thread executor, so callers never block on disk I/O. Writes run one
 * at a time in submission order, which also keeps the shared date formatters on one thread. Write
 * errors are swallowed, and only the message text is stored; priority and the throwable are not
 * written.
 */
package app.calendar2

import android.os.Environment
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class FileLogTree : Timber.Tree() {

    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private val timeFormat = SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA)
    private val logDir = "${Environment.getExternalStorageDirectory().path}/goldenegg/log/"
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    public override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        executor.execute(object : Runnable {
            override fun run() {
                try {
                    // A null tag also goes to "debug".
                    val name = if (tag?.contains("_api_log") == true) "api" else "debug"
                    val dir = File(logDir, name)
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    // Tags containing "_api_log" go to api/, all others to debug/, with one appended
                    // file per day, named "<yyyy-MM-dd>.<name>.log".
                    val file = File(dir, "${dayFormat.format(Date())}.$name.log")
                    file.createNewFile()
                    if (file.exists()) {
                        // Opens in append mode, so each day's file accumulates lines like "MM-dd
                        // HH:mm:ss  tag:  message".
                        val fos = FileOutputStream(file, true)
                        fos.write("${timeFormat.format(Date())}  $tag:  $message\n".toByteArray())
                        fos.close()
                    }
                } catch (e: Exception) {
                }
            }

        })
    }

}
