/*
 * Stores strings, longs and Java-serialized objects in one private SharedPreferences file named by
 * prefName, using synchronous commit so each put finishes only after the write. Objects are
 * serialized, Base64-encoded and kept as strings. On top of this sit a persisted A/B test group
 * and a map of user ids.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.polestar.domultiple.ParallelApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.Random;

public class PrefStore {

    public static String prefName = "DoMultiple-pref";

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * A null context yields the default instead of throwing; the put methods and getObject have no
     * such check.
     */
    public static String getString(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getString(key, defValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(Context context, String key, long defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getLong(key, defValue);
    }

    /**
     * A missing or empty value and any decode or deserialization failure all return null, so
     * callers cannot tell an absent key from a failure.
     */
    public static Object getObject(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        String objBase64 = pref.getString(key, null);
        if (StringUtils.isNotEmpty(objBase64)) {
            byte[] base64Bytes = Base64.decode(objBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            try {
                ObjectInputStream ois = new ObjectInputStream(bais);
                return ois.readObject();
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static void putObject(Context context, String key, Object object) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
        } catch (Exception e) {
        }
        // The serialized bytes are stored as Base64 text, the format getObject decodes.
        editor.putString(key, new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));
        editor.commit();
    }

    public static String getAbTestGroup() {
        String abGroup = PrefStore.getString(ParallelApp.getApp(), "AB_TEST", "");
        if (StringUtils.isEmpty(abGroup)) {
            // nextInt(10) yields 0 to 9; the five even values pick "gp" and the five odd ones pick
            // "testB", an even split, and the choice is saved so later calls return the same
            // group.
            if (new Random().nextInt(10) % 2 == 0) {
                abGroup = "gp";
            } else {
                abGroup = "testB";
            }
            PrefStore.putString(ParallelApp.getApp(), "AB_TEST", abGroup);
        }
        return abGroup;
    }

    /**
     * Returns the map saved by saveUserId, or null; callers must cast it back to Map<Integer,
     * Integer>.
     */
    public static Object getUserId() {
        return getObject(ParallelApp.getApp(), "HAS_USER_ID");
    }

    public static void saveUserId(Map<Integer, Integer> value) {
        putObject(ParallelApp.getApp(), "HAS_USER_ID", value);
    }
}
