/*
 * Checks PrefStore round trips for strings, longs and a user-id map, and its defaults for a null
 * Context or a missing key. Also checks that the A/B test group is chosen once and then kept.
 */
package unnamed;

import android.content.Context;

import com.polestar.domultiple.ParallelApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PrefStoreTest {

    private final Context app = ParallelApp.getApp();

    @Test
    public void stringsAndLongsRoundTripAndNullContextGivesDefault() {
        assertTrue(PrefStore.putString(app, "name", "value"));
        assertEquals("value", PrefStore.getString(app, "name", ""));
        assertTrue(PrefStore.putLong(app, "count", 7));
        assertEquals(7, PrefStore.getLong(app, "count", 0));
        // A null Context gives the default even though the key was just stored.
        assertEquals("default", PrefStore.getString(null, "name", "default"));
        assertEquals(3, PrefStore.getLong(null, "count", 3));
    }

    @Test
    public void userIdRoundTripsAndMissingObjectIsNull() {
        PrefStore.saveUserId(Collections.singletonMap(1, 10));
        assertEquals(Collections.singletonMap(1, 10), PrefStore.getUserId());
        // A key that was never written reads as null rather than throwing.
        assertNull(PrefStore.getObject(app, "missing"));
    }

    @Test
    public void abTestGroupIsPickedOnceAndKept() {
        String group = PrefStore.getAbTestGroup();
        assertTrue(group, group.equals("gp") || group.equals("testB"));
        // Twenty more reads must match the first pick, so the group is not drawn again on each
        // call.
        for (int i = 0; i < 20; i++) {
            assertEquals(group, PrefStore.getAbTestGroup());
        }
    }
}
