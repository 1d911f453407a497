/*
 * Sends analytics events through MobclickAgent after adding fields to the caller's map:
 * reportEvent adds device, network, version and language fields and then calls sendEvent, which
 * adds the tracking id. The map must be mutable, and these keys overwrite any values the caller
 * set under the same names.
 */
package unnamed;

import com.polestar.domultiple.ParallelApp;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;
import java.util.Map;

public class EventReporter {

	public static void reportEvent(Map<String, String> eventValue, String eventName) {
		eventValue.put("aid", DeviceInfo.getAndroidId());
		eventValue.put("net", DeviceInfo.getNetwork());
		eventValue.put("brand", DeviceInfo.getBrand());
		eventValue.put("model", DeviceInfo.getModel());
		eventValue.put("os_ver", DeviceInfo.getOsVersion());
		eventValue.put("app_ver", DeviceInfo.getAppVersion());
		eventValue.put("language", Locale.getDefault().getLanguage());

		sendEvent(eventValue, eventName);
	}

	public static void sendEvent(Map<String, String> eventValue, String eventName) {
		eventValue.put("orcamobi_id", DeviceInfo.getTrackingId());
		MobclickAgent.onEvent(ParallelApp.getApp(), eventName, eventValue);
	}
}
