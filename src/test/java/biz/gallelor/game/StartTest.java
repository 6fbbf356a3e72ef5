package biz.gallelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.magiccubegames.killthedictator.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Job 1, and the README's start command: launches Main and shows what reached libgame. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainStarts() {
        Main main = Robolectric.setupActivity(Main.class);
        assertNotNull(App.app);
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);
        assertTrue(ShadowNative.calls.get(0).startsWith("nativeInit("));
    }
}
