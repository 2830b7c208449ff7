// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the SDK's log, written through android.util.Log.
package com.cmcm.cmgame.common.log;

import android.util.Log;

public final class GameLog {
    private GameLog() {}

    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    public static void log(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void info(String tag, String msg) { Log.i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    public static void error(String tag, String msg) { Log.e(tag, msg); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
    public static void error(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}
