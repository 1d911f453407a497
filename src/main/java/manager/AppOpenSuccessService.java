/*
 * Exposes a binder through which clients report whether a cloned app opened, and turns each report
 * into an analytics event sent through MobclickAgent. Success reports are timed against the launch
 * timestamps in AppLoadingActivity.appStartTime, which CloneManager.launchApp fills just before
 * starting the app. A success produces an event only when a start time for that package is
 * present.
 */
package manager;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.polestar.domultiple.ParallelApp;
import com.polestar.domultiple.components.ui.AppLoadingActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import unnamed.IOpenStatsService;
import unnamed.StringUtils;

public class AppOpenSuccessService extends Service {

    private IBinder callbackBinder = new IOpenStatsService.Stub() {
        @Override
        public void reportOpenSuccess(String packageName, long time) {
            // A -1 from either the caller or the stored start time marks an unknown time, so the
            // event is skipped rather than reporting a meaningless duration.
            if (-1 != time&& StringUtils.isNotEmpty(AppLoadingActivity.appStartTime) && StringUtils.isNotBlank(packageName)
                    && AppLoadingActivity.appStartTime.containsKey(packageName)
                    && -1 != (AppLoadingActivity.appStartTime.get(packageName))) {
                HashMap<String, String> eventValue = new HashMap<String, String>();
                eventValue.put("package", packageName);
                // Elapsed milliseconds since launch, cast to int; for example, start 1000 and
                // report 3500 give openTime "2500", and the same number is passed as the event's
                // numeric value.
                eventValue.put("openTime", (int) (time - AppLoadingActivity.appStartTime.get(packageName)) + "");
                MobclickAgent.onEventValue(ParallelApp.getApp(), "open_clone_app_success", eventValue, (int)(time - AppLoadingActivity.appStartTime.get(packageName)));
            }
        }

        @Override
        public void reportOpenFail(String packageName) {
            HashMap<String, String> event = new HashMap<String, String>();
            event.put("all_data", "package:" + packageName + "   brand:" + Build.BRAND + "   model:" + Build.MODEL + "   version:" + Build.VERSION.RELEASE);
            event.put("package", packageName);
            event.put("brand", Build.BRAND);
            event.put("model", Build.MODEL);
            event.put("version", Build.VERSION.RELEASE);
            MobclickAgent.onEvent(ParallelApp.getApp(), "open_clone_app_fail", event);
        }
    };
    @Override
    public IBinder onBind(Intent intent) {
        return callbackBinder;
    }

}
