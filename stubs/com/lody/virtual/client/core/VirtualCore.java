// Stand-in for the app-virtualization engine's core: it keeps in memory which host apps are cloned and
// for which virtual users, and runs nothing inside this app; launches and kills go to the host.
package com.lody.virtual.client.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lody.virtual.os.VUserHandle;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VirtualCore {

    private static final VirtualCore sCore = new VirtualCore();

    private Context context;
    private final Map<String, PackageInfo> clones = new HashMap<>();
    private final Map<String, Set<Integer>> cloneUsers = new HashMap<>();

    public static VirtualCore get() {
        return sCore;
    }

    public void startup(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public PackageManager getUnHookPackageManager() {
        return context.getPackageManager();
    }

    public boolean isAppInstalled(String packageName) {
        return clones.containsKey(packageName);
    }

    public boolean isAppInstalledAsUser(int userId, String packageName) {
        Set<Integer> users = cloneUsers.get(packageName);
        return users != null && users.contains(userId);
    }

    /** Clones the host app whose APK is at apkPath for the current user; false for an unreadable APK. */
    public boolean installPackage(String apkPath, int flags) {
        // The flags argument is ignored in this stub; the engine reads install options from it.
        if (!new File(apkPath).canRead()) {
            return false;
        }
        for (PackageInfo info : getUnHookPackageManager().getInstalledPackages(0)) {
            if (info.applicationInfo != null && apkPath.equals(info.applicationInfo.sourceDir)) {
                clones.put(info.packageName, info);
                Set<Integer> users = new HashSet<>();
                users.add(VUserHandle.myUserId());
                cloneUsers.put(info.packageName, users);
            }
        }
        return true;
    }

    public boolean installPackageAsUser(int userId, String packageName) {
        Set<Integer> users = cloneUsers.get(packageName);
        if (users == null) {
            return false;
        }
        users.add(userId);
        return true;
    }

    /** The package as it was cloned, or null where it is not installed for that user. */
    public PackageInfo getPackageInfo(String packageName, int userId) {
        return isAppInstalledAsUser(userId, packageName) ? clones.get(packageName) : null;
    }

    public Intent getLaunchIntent(String packageName, int userId) {
        return isAppInstalledAsUser(userId, packageName)
                ? getUnHookPackageManager().getLaunchIntentForPackage(packageName) : null;
    }

    public void killApp(String packageName, int userId) {
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
    }
}
