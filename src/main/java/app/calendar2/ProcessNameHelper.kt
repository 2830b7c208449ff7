/*
 * Finds the current process name, first from /proc/<pid>/cmdline and, if that read fails, by
 * polling ActivityManager's running processes; isMainProcess compares the result with the package
 * name.
 */
package app.calendar2

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader

object ProcessNameHelper {

    /**
     * get process name from proc
     */
    fun getProcessNameFromProc(): String? {
        var processName: String? = null
        var reader: BufferedReader? = null
        try {
            val cmdlinePath = "/proc/" + android.os.Process.myPid() + "/cmdline"
            reader = BufferedReader(
                    InputStreamReader(FileInputStream(cmdlinePath), "iso-8859-1"))
            val sb = StringBuilder()
            var c = reader.read()
            // Stops at the first NUL (read gives 0) or at end of file (-1), so only the first
            // NUL-terminated argument is kept; ISO-8859-1 maps each byte to one char. An empty
            // file gives "", not null.
            while (c > 0) {
                sb.append(c.toChar())
                c = reader.read()
            }
            processName = sb.toString()
        } catch (e: Exception) {
            // 读取失败时返回null
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return processName
    }

    /**
     * 获取当前进程的processName
     */
    fun getCurrentProcessName(context: Context): String? {
        var processName = getProcessNameFromProc()
        // Only null triggers the fallback; an empty string from /proc is returned as is.
        if (processName == null) {
            processName = getProcessNameFromActivityManager(context)
        }
        return processName
    }

    fun getProcessNameFromActivityManager(context: Context): String? {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var processName: String? = null
        // Polls every 100 ms until a non-empty name for this pid appears, so it never returns null
        // and blocks the calling thread in the meantime; an interrupt is printed and polling goes
        // on.
        while (true) {
            val processes = am.runningAppProcesses
            if (processes != null) {
                for (info in processes) {
                    if (info.pid == android.os.Process.myPid()) {
                        processName = info.processName
                        break
                    }
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName
            }
            try {
                Thread.sleep(100)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

        }
    }

    fun isMainProcess(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        // For a package named pkg, a process named pkg:push gives false.
        return context.applicationContext.packageName == getCurrentProcessName(context)
    }

}
