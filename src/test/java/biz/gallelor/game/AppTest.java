/*
 * Each test starts from the Main that GameTest launched and calls one of App's static methods the
 * way libgame would. App posts its work to the main looper, so the test runs idle() before it
 * checks. Results are read through Robolectric shadows or from the newest call ShadowNative
 * recorded. The last tests skip App and drive Main itself, through dispatched input events and the
 * ActivityController lifecycle.
 */
package biz.gallelor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import billing.Store;
import com.magiccubegames.killthedictator.Main;
import com.magiccubegames.killthedictator.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.security.GeneralSecurityException;
import java.time.Duration;

/** App's static calls as libgame makes them, and Main's game loop. */
public class AppTest extends GameTest {

    @Test
    public void textFieldKeepsLettersAndDigitsAndReturnsText() {
        // The field is shown with the given hint only after the posted work runs, hence the
        // idle().
        App.showEditText(true, "name");
        idle();
        App.ImeEditText edit = App.app.edit;
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals("name", edit.getHint().toString());
        // While the field is still empty, neither the Done action nor Back closes it.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        edit.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(View.VISIBLE, edit.getVisibility());

        edit.getText().append("ab1");
        // A character that is not a letter or digit is refused, and the hint is shown as a toast
        // instead.
        edit.getText().append("!");
        assertEquals("name", ShadowToast.getTextOfLatestToast());
        // The field keeps at most 14 characters: "ab1" plus these 14 would make 17, so only
        // "cdefghijklm" (11) fits after the first 3.
        edit.getText().append("cdefghijklmnop");
        assertEquals("ab1cdefghijklm", edit.getText().toString());

        // checkKeyboard(true) hides the field at once, but false restores it only after a delay,
        // so the looper is advanced 500 ms rather than just idled.
        App.app.checkKeyboard(true);
        assertEquals(View.GONE, edit.getVisibility());
        App.app.checkKeyboard(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, edit.getVisibility());

        // Done with text present sends the text to nativeTextFieldCB and hides the field.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("nativeTextFieldCB(ab1cdefghijklm)", lastCall());
        assertEquals(View.GONE, edit.getVisibility());
    }

    @Test
    public void storeSearchesAndPurchases() {
        // The request reaches Main.storeSearch through the looper; the Store stub lists every id
        // as not owned.
        App.storeSearch("gem,coin");
        idle();
        assertEquals("nativeSearchCB(gem,coin, [{\"productId\":\"gem\",\"owned\":false}, {\"productId\":\"coin\",\"owned\":false}])", lastCall());
        App.storePurchase("gem");
        idle();
        assertEquals("nativePurchaseCB(0, null, null, gem)", lastCall());
        // paid is a static flag in the Store stub, so it is reset in finally; otherwise purchases
        // in later tests would succeed.
        Store.setPaid(true);
        try {
            App.storePurchase("gem");
            idle();
        } finally {
            Store.setPaid(false);
        }
        assertEquals("nativePurchaseCB(1, order.gem, token.gem, gem)", lastCall());
    }

    @Test
    public void activityIndicatorShowsAndDismisses() {
        // 1 shows a dialog in the NewDialog theme, and 0 dismisses that same dialog.
        App.showActivityIndicator(1);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(com.magiccubegames.killthedictator.abc.R.style.NewDialog, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
        App.showActivityIndicator(0);
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void killActivityFinishesMain() {
        App.killActivity();
        idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void localNotificationsKeepEachTextAndOpenMain() throws Exception {
        // The third call repeats the second's title and text, so only two alarms end up scheduled,
        // not three.
        App.addLocalNotification(60, "A", "a");
        App.addLocalNotification(120, "B", "b");
        App.addLocalNotification(180, "B", "b");
        ShadowAlarmManager alarms = shadowOf(main.getSystemService(AlarmManager.class));
        assertEquals(2, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The trigger time was fixed when the alarm was added 60 s ahead, and some time has passed
        // since, so the remaining delay is just under or equal to 60000 ms.
        long delay = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(delay > 59000 && delay <= 60000);
        // Firing the alarm posts notification 1255, whose custom view holds the title and text;
        // its content intent opens Main.
        alarm.operation.send();
        idle();

        Notification notification = shadowOf(main.getSystemService(NotificationManager.class)).getNotification(1255);
        View content = notification.contentView.apply(main, new FrameLayout(main));
        assertEquals("A", ((TextView) content.findViewById(R.id.notification_title)).getText().toString());
        assertEquals("a", ((TextView) content.findViewById(R.id.notification_text)).getText().toString());
        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Main.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void addShortcutBroadcastsInstall() {
        // The legacy launcher broadcast carries the name "Game" and the icon as a resource
        // reference.
        App.addShortcut();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("Game", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals(main.getResources().getResourceName(R.drawable.icon), icon.resourceName);
    }

    @Test
    public void aesRoundTripsOnlyWithTheSameKey() throws Exception {
        // The key is 16 characters, one AES-128 key. A different key of the same length fails with
        // GeneralSecurityException instead of giving wrong text.
        String sealed = App.AES_Encode("level 12", "0123456789abcdef");
        assertEquals("level 12", App.AES_Decode(sealed, "0123456789abcdef"));
        assertThrows(GeneralSecurityException.class, () -> App.AES_Decode(sealed, "fedcba9876543210"));
    }

    @Test
    public void deviceFacts() throws Exception {
        assertEquals("1.0.0", App.getGVersion());
        // getLanguage gives 1 for Korean, 2 for Japanese and 0 otherwise; getRegion is the
        // locale's country.
        RuntimeEnvironment.setQualifiers("ko-rKR");
        assertEquals(1, App.getLanguage());
        assertEquals("KR", App.getRegion());
        RuntimeEnvironment.setQualifiers("ja-rJP");
        assertEquals(2, App.getLanguage());
        RuntimeEnvironment.setQualifiers("en-rUS");
        assertEquals(0, App.getLanguage());

        // The first line of /proc/meminfo is MemTotal; stripping non-digits from "MemTotal: 16384
        // kB" leaves 16384, the number getRam must match.
        try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
            assertEquals(Integer.parseInt(meminfo.readLine().replaceAll("\\D", "")), App.getRam());
        }
        assertEquals(Build.MODEL, App.getModel());
        assertEquals("known_version", App.getVersion());
        assertEquals("None", App.getMin());
    }

    @Test
    public void gameLoopReachesLibgame() {
        // A single-pointer ACTION_DOWN reaches nativeKey with action 0.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
        assertEquals("nativeKey(0, 10.0, 20.0)", lastCall());
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[0].id = 0;
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 10f;
        at[0].y = 20f;
        at[1].x = 30f;
        at[1].y = 40f;
        // 5 | (1 << 8) = 261 marks pointer 1 going down; Main masks it back to 5.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, pointerDown, 2, ids, at, 0, 0, 1f, 1f, 0, 0, 0, 0));
        assertEquals("nativeMultiKey(5, 2, [0, 1], [10.0, 30.0], [20.0, 40.0])", lastCall());

        // Back needs both the down and the up event before onBackPressed runs.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("nativeBackKey()", lastCall());
        // pause and resume each end with their Native call, after the keyboard check in Main.
        controller.pause();
        assertEquals("nativePause()", lastCall());
        controller.resume();
        assertEquals("nativeResume()", lastCall());
        controller.windowFocusChanged(false);
        assertEquals("nativeWindowFocusChanged(0)", lastCall());
        // Native is freed last, in onDestroy.
        controller.pause().stop().destroy();
        assertEquals("nativeFree()", lastCall());
    }

    @Test
    public void startActivityStartsOrSwallows() {
        shadowOf(main).clearNextStartedActivities();
        Intent intent = new Intent(main, Main.class);
        // A resolvable intent is started as given.
        App.startActivity(main, intent);
        assertEquals(intent, shadowOf(main).getNextStartedActivity());
        // With checkActivities(true), Robolectric throws when no activity resolves an intent;
        // App.startActivity swallows that, so nothing is recorded as started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        App.startActivity(main, new Intent("no.such.ACTION"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
