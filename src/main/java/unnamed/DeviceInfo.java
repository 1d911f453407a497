/*
 * Gathers device, network and app facts as plain strings for event reports, plus a per-install
 * tracking id that is made once and then read back from PrefStore. Methods that need a Context
 * take it from ParallelApp.getApp, so they work only after the Application's onCreate has run.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.polestar.domultiple.ParallelApp;

import java.util.UUID;

public class DeviceInfo {

    public static String getAndroidId() {
        return Settings.Secure.getString(ParallelApp.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The kind of the active network, "wifi" or "mobile", or "none" without a connection.
     */
    public static String getNetwork() {
        ConnectivityManager cm = (ConnectivityManager) ParallelApp.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, and an active one may still be
        // connecting; both are reported as none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected type other than Wi-Fi, ethernet included, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getAppVersion() {
        ParallelApp app = ParallelApp.getApp();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * An id for this install, made on first use and kept through PrefStore.
     */
    public static String getTrackingId() {
        String id = PrefStore.getString(ParallelApp.getApp(), "TRACKING_ID", "");
        // A missing id comes back as the empty default, so a random UUID is made and stored, and
        // later calls return that same id.
        if (StringUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefStore.putString(ParallelApp.getApp(), "TRACKING_ID", id);
        }
        return id;
    }
}
