/*
 * Wraps android.util.Log: debug lines go under the caller's tag, and exceptions go with their
 * stack trace under one fixed tag.
 */
package unnamed;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "DoMultiple";

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(Exception e) {
        Log.e(TAG, e.toString(), e);
    }
}
