/*
 * Runs CloneManager against the virtualization engine under Robolectric. Host apps are faked in
 * Robolectric's package manager, then cloned for virtual users, compared by version, launched and
 * killed. Cloning needs a readable APK at the host package's sourceDir, so each fake host gets a
 * real temporary file.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lody.virtual.os.VUserManager;
import com.polestar.domultiple.ParallelApp;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The engine stand-in keeps its clones for the whole run, so each test has its own package names.
@RunWith(RobolectricTestRunner.class)
public class CloneManagerTest {

    private final ShadowPackageManager hostPackages = shadowOf(ParallelApp.getApp().getPackageManager());

    /**
     * Returns the empty temp file that sourceDir names, so a test can delete it to make the APK
     * unreadable.
     */
    private File installHost(String packageName, int versionCode) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        File apk = File.createTempFile(packageName, ".apk");
        info.applicationInfo.sourceDir = apk.getPath();
        // Installing a name again replaces its earlier record, which is how the version test
        // raises versionCode.
        hostPackages.installPackage(info);
        return apk;
    }

    @Test
    public void installForUserClonesHostApps() throws Exception {
        installHost("com.host.a", 1);
        installHost("com.host.b", 1);
        assertTrue(CloneManager.installForUser(0, "com.host.a"));
        assertTrue(CloneManager.isInstalled("com.host.a"));
        // A clone for user 0 does not cover user 1; the next call adds user 1, and a virtual user
        // record with id 1 must exist afterwards.
        assertFalse(CloneManager.isInstalledAsUser(1, "com.host.a"));
        assertTrue(CloneManager.installForUser(1, "com.host.a"));
        assertTrue(CloneManager.isInstalledAsUser(1, "com.host.a"));
        assertNotNull(VUserManager.get().getUserInfo(1));
        // Cloning straight for user 2 also installs the package for user 0, as the next check
        // requires.
        assertTrue(CloneManager.installForUser(2, "com.host.b"));
        assertTrue(CloneManager.isInstalledAsUser(0, "com.host.b") && CloneManager.isInstalledAsUser(2, "com.host.b"));
        // A package the host lacks and one whose APK file was deleted both give false.
        assertFalse(CloneManager.installForUser(0, "com.host.missing"));
        assertTrue(installHost("com.host.unreadable", 1).delete());
        assertFalse(CloneManager.installForUser(0, "com.host.unreadable"));
    }

    @Test
    public void hasNewVersionOnceHostAppChanges() throws Exception {
        installHost("com.host.update", 1);
        CloneManager.installForUser(0, "com.host.update");
        // Host and clone both have versionCode 1, so there is no new version; once the host record
        // moves to 2, the check turns true.
        assertFalse(CloneManager.hasNewVersion("com.host.update", 0));
        installHost("com.host.update", 2);
        assertTrue(CloneManager.hasNewVersion("com.host.update", 0));
    }

    @Test
    public void launchAppStartsCloneLaunchActivity() throws Exception {
        installHost("com.host.launch", 1);
        ComponentName main = new ComponentName("com.host.launch", "com.host.launch.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // A MAIN/LAUNCHER filter lets the host's getLaunchIntentForPackage, which the engine asks
        // for the launch intent, resolve to com.host.launch.Main.
        hostPackages.addActivityIfNotPresent(main);
        hostPackages.addIntentFilterForActivity(main, launcher);
        CloneManager.installForUser(0, "com.host.launch");
        CloneManager.launchApp("com.host.launch", 0);
        Intent started = null;
        // The start may arrive later, so this polls up to 250 times at 20 ms each, about five
        // seconds in all.
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            started = shadowOf(ParallelApp.getApp()).getNextStartedActivity();
        }
        assertEquals(main, started.getComponent());
    }

    @Test
    public void killAppKillsClone() {
        // No clone is installed first; the engine passes the kill to the host ActivityManager,
        // whose Robolectric shadow keeps the package it was given.
        CloneManager.killApp("com.host.kill", 0);
        ActivityManager am = (ActivityManager) ParallelApp.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.host.kill", shadowOf(am).getBackgroundPackage());
    }
}
