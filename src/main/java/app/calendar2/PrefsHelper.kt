/*
 * Reads and writes single values in the private SharedPreferences file golden-egg, choosing the
 * typed getter or putter from the runtime type of the default or the value.
 */
package app.calendar2

import android.content.Context

/**
 * 自定义SharedPreferences实现类
 */
object PrefsHelper {
    /**
     * get(ctx, "k", 0) reads with getInt; a default of any other type, such as a Double, is
     * returned without reading.
     */
    operator fun <T> get(context: Context, key: String, default: T): T {
        val sharedPrefs = context.getSharedPreferences("golden-egg", Context.MODE_PRIVATE)
        @Suppress("UNCHECKED_CAST")
        val res: T = when(default) {
            is String -> sharedPrefs.getString(key, default)
            is Int -> sharedPrefs.getInt(key, default)
            is Boolean -> sharedPrefs.getBoolean(key, default)
            is Float -> sharedPrefs.getFloat(key, default)
            is Long -> sharedPrefs.getLong(key, default)
            else -> default
        } as T
        return res
    }

    fun put(context: Context, key: String, obj: Any) {
        val sharedPrefs = context.getSharedPreferences("golden-egg", Context.MODE_PRIVATE)
        val editor = sharedPrefs.edit()
        // Other types are saved as their toString text, so a Double 1.5 becomes the string "1.5".
        when(obj) {
            is String -> editor.putString(key, obj)
            is Int -> editor.putInt(key, obj)
            is Boolean -> editor.putBoolean(key, obj)
            is Float -> editor.putFloat(key, obj)
            is Long -> editor.putLong(key, obj)
            else -> editor.putString(key, obj.toString())
        }
        editor.apply()
    }
}
