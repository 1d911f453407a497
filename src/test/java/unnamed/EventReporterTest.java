/*
 * Checks what EventReporter puts into a caller's map. reportEvent adds device and app fields and
 * overwrites a caller's value under the same key. sendEvent adds only orcamobi_id, with the same
 * value both times.
 */
package unnamed;

import android.os.Build;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    @Test
    public void reportEventAddsDeviceFieldsAndSendEventOnlyTrackingId() {
        Map<String, String> reported = new HashMap<>();
        reported.put("brand", "caller");
        EventReporter.reportEvent(reported, "report");
        assertEquals(new HashSet<>(Arrays.asList("aid", "net", "brand", "model", "os_ver", "app_ver", "language",
                "orcamobi_id")), reported.keySet());
        assertEquals(Build.BRAND, reported.get("brand"));
        assertEquals("1.0", reported.get("app_ver"));
        assertNotNull(reported.get("orcamobi_id"));

        Map<String, String> sent = new HashMap<>();
        EventReporter.sendEvent(sent, "send");
        assertEquals(Collections.singletonMap("orcamobi_id", reported.get("orcamobi_id")), sent);
        // Index 1, because the reportEvent call logged first at index 0; the line is the event id,
        // a space and the map's text form.
        assertEquals("send " + sent, ShadowLog.getLogsForTag(MobclickAgent.TAG).get(1).msg);
    }
}
