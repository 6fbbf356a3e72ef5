/*
 * Checks launch alone: App.app is set, Main starts the sign-in screen with request 9001 because
 * GameTest signed out, and nativeInit is the first native call.
 */
package biz.gallelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;

/** The README's start command: launches Main and prints what reached libgame. */
public class StartTest extends GameTest {

    @Test
    public void mainStarts() {
        assertNotNull(App.app);
        assertEquals(9001, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertTrue(ShadowNative.calls.get(0).startsWith("nativeInit("));
    }
}
