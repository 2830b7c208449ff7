/*
 * Logs through Timber under a tag naming the calling class, which is found by walking the current
 * stack; enableLogging(true) plants a debug tree and a file tree.
 */
package app.calendar2

import timber.log.Timber

class Logger {
    companion object {

        @JvmStatic
        fun debug(message: String) {
            Timber.tag(buildTag()).d(message)
        }

        @JvmStatic
        fun info(message: String) {
            Timber.tag(buildTag()).i(message)
        }

        @JvmStatic
        fun warn(message: String) {
            Timber.tag(buildTag()).w(message)
        }

        @JvmStatic
        fun verbose(message: String) {
            Timber.tag(buildTag()).v(message)
        }

        @JvmStatic
        fun error(message: String) {
            Timber.tag(buildTag()).e(message)
        }

        @JvmStatic
        fun buildTag(): String {
            val stacks = Thread.currentThread().stackTrace
            val sb = StringBuilder("goldenegg_log_")

            // Picks the first frame outside the companion whose previous frame is inside it, which
            // is the direct caller of the logging method; if no frame matches, the tag is just the
            // prefix.
            for (i in 1 until stacks.size) {
                //前一个调用是自身
                if (stacks[i - 1].className == this::class.java.name && stacks[i].className != this::class.java.name) {
                    // The greedy regex strips everything up to the last dot, so
                    // app.calendar2.MainActivity gives goldenegg_log_MainActivity.
                    sb.append(stacks[i].className.replaceFirst("^.*\\.".toRegex(), ""))
                    break
                }
            }
            return sb.toString()
        }

        @JvmStatic
        fun enableLogging(enable: Boolean) {
            // Passing false plants nothing and removes nothing; calling it with true twice plants
            // each tree twice.
            if (enable) {
                Timber.plant(Timber.DebugTree())
                Timber.plant(FileLogTree())
            }
        }
    }
}
