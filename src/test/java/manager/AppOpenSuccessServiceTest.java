/*
 * Drives AppOpenSuccessService through its binder interface and reads back, from Robolectric's
 * captured log, the analytics events it sends. A success must be timed from the launch time that
 * CloneManager.launchApp records. A failure must carry the package together with the device brand,
 * model and OS release.
 */
package manager;

import android.os.Build;

import com.polestar.domultiple.components.ui.AppLoadingActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import unnamed.CloneManager;
import unnamed.IOpenStatsService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppOpenSuccessServiceTest {

    /**
     * onBind gets a null Intent, so the service is expected to hand out its binder without reading
     * one.
     */
    private final IOpenStatsService stats = IOpenStatsService.Stub.asInterface(
            Robolectric.setupService(AppOpenSuccessService.class).onBind(null));

    private static String onlyEvent() {
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag(MobclickAgent.TAG);
        // Robolectric resets its log for each test, so a count of one proves that every other
        // report in the test sent nothing.
        assertEquals(1, events.size());
        return events.get(0).msg;
    }

    @Test
    public void openSuccessIsMeasuredFromLaunch() throws Exception {
        CloneManager.launchApp("com.open.ok", 0);
        long start = AppLoadingActivity.appStartTime.get("com.open.ok");
        // Reported 2500 ms after the recorded start, so both openTime and the event value come to
        // 2500.
        stats.reportOpenSuccess("com.open.ok", start + 2500);
        // A time of -1 and a package that was never launched must each add no event.
        stats.reportOpenSuccess("com.open.ok", -1);
        stats.reportOpenSuccess("com.open.never", start);
        String event = onlyEvent();
        assertTrue(event, event.startsWith("open_clone_app_success "));
        assertTrue(event, event.contains("package=com.open.ok") && event.contains("openTime=2500"));
        assertTrue(event, event.endsWith("value=2500"));
    }

    @Test
    public void openFailSendsPackageAndDevice() throws Exception {
        stats.reportOpenFail("com.open.fail");
        String event = onlyEvent();
        assertTrue(event, event.startsWith("open_clone_app_fail "));
        assertTrue(event, event.contains("package=com.open.fail") && event.contains("brand=" + Build.BRAND)
                && event.contains("model=" + Build.MODEL) && event.contains("version=" + Build.VERSION.RELEASE));
    }
}
