/*
 * Wraps VirtualCore calls to install, launch, inspect and kill cloned apps inside the virtual
 * environment, keyed by package name and virtual user id. Installing for another user first makes
 * sure the package is installed for the current virtual user, and creates the target user on
 * demand. Launching records the start time in a map shared with AppLoadingActivity, which the
 * open-success report uses to compute how long the app took to open.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VActivityManager;
import com.lody.virtual.client.ipc.VPackageManager;
import com.lody.virtual.os.VUserHandle;
import com.lody.virtual.os.VUserManager;
import com.polestar.domultiple.components.ui.AppLoadingActivity;

import java.util.HashMap;
import java.util.HashSet;

public class CloneManager {

    private static HashSet<String> packageNames = new HashSet<>();
    /**
     * Refers to the same map object that AppLoadingActivity.appStartTime held when this class
     * loaded, so entries put here are what the open-success timing reads.
     */
    private static HashMap<String, Long> launchTimes = AppLoadingActivity.appStartTime;

    /**
     * 为哪个用户安装这个pkg(仅为某个用户安装了, 其他用户下是不可见的)
     */
    public static boolean installForUser(int userId, String packageName) {
        // 应用已经安装在主体用户中
        VirtualCore core = VirtualCore.get();
        // Fast path: the package is already present for the current virtual user, so only the
        // per-user install is needed, and the method returns true at once if the target user
        // already has it.
        if (core.isAppInstalledAsUser(VUserHandle.myUserId(), packageName)) {
            if (core.isAppInstalledAsUser(userId, packageName)) {
                return true;
            }

            if (VUserManager.get().getUserInfo(userId) == null) {
                VUserManager.get().createUser(userId + "", 2);
            }
            return VirtualCore.get().installPackageAsUser(userId, packageName);
        } else {// 主体用户中没有安装
            // 安装到主体用户中
            ApplicationInfo applicationInfo = null;
            try {
                // Looks up the real, host-installed app; a NameNotFoundException leaves the info
                // null, so the method returns false.
                applicationInfo = VirtualCore.get().getUnHookPackageManager().getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
            }

            if (applicationInfo == null || applicationInfo.sourceDir == null) {// app没有安装
                return false;
            }
            // Installs from the real app's APK path into the current user before any per-user
            // install; a failed install returns false.
            if (!core.installPackage(applicationInfo.sourceDir, 40)) {
                return false;
            }

            if (VUserHandle.myUserId() == userId) {// 如果为主体用户的话, 就算完成了
                return true;
            } else {// 非主体用户要安装
                if (VUserManager.get().getUserInfo(userId) == null) {// userId 不存在
                    VUserManager.get().createUser(userId + "", 2);
                }
                return VirtualCore.get().installPackageAsUser(userId, packageName);
            }
        }
    }

    public static boolean hasNewVersion(String packageName, int userId) {
        try {
            // Compares the clone's versionCode for this user with the host-installed app's
            // versionCode; a missing package or any exception counts as no new version.
            PackageInfo clonePackage = VPackageManager.get().getPackageInfo(packageName, 0, userId);
            PackageInfo originPackage = VirtualCore.get().getUnHookPackageManager().getPackageInfo(packageName, 0);
            if (clonePackage != null && originPackage != null) {
                if (clonePackage.versionCode != originPackage.versionCode) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtil.logError(e);
        }
        return false;
    }

    public static void launchApp(final String packageName, final int userId) {
        try {
            LogUtil.log("CloneManager", "launchApp packageName = " + packageName);
            // Recorded before the intent lookup, so the timestamp exists even if resolving the
            // intent throws.
            launchTimes.put(packageName, System.currentTimeMillis());

            final Intent intent = VirtualCore.get().getLaunchIntent(packageName, userId);
            // startActivity runs on a new thread so the caller returns immediately; failures
            // inside that thread are not caught by the surrounding try.
            new Thread() {
                @Override
                public void run() {
                    VActivityManager.get().startActivity(intent, userId);
                }
            }.start();
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }

    public static boolean isInstalled(String packageName) {
        return VirtualCore.get().isAppInstalled(packageName);
    }

    public static boolean isInstalledAsUser(int userId, String packageName) {
        return VirtualCore.get().isAppInstalledAsUser(userId, packageName);
    }

    public static void killApp(String packageName, int userId) {
        LogUtil.log("CloneManager", "packageName = " + packageName);
        VirtualCore.get().killApp(packageName, userId);
    }
}
