/*
 * Sends Gamecenter numbered messages as libgame does and checks the Native callbacks and started
 * activities. Going by the assertions: 0 signs in ("1") or out ("0"), 1 submits "board/score", 2
 * opens a leaderboard screen, 3 sets an achievement, 4 opens achievements, 5 shares, 6 saves and 7
 * loads cloud data, and 8 loads a board's score. A message that needs an account first starts the
 * sign-in screen (request 9001) and runs once that is answered. Play Games screens use request
 * 5001 and shares use 2005.
 */
package biz.gallelor.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.google.android.gms.games.SnapshotsClient;
import com.magiccubegames.killthedictator.Main;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;

/** Gamecenter's messages, as libgame sends them through Main.main. */
public class GamecenterTest extends GameTest {

    int nextRequestCode() {
        // Removes the next recorded startActivityForResult; when none is left it is null, so this
        // throws.
        return shadowOf(main).getNextStartedActivityForResult().requestCode;
    }

    @Test
    public void signInAnswersAndCancels() {
        // Cancels the sign-in screen that Main opened at launch.
        answerSignIn(null);
        assertEquals("nativeSigninCB(0)", lastCall());
        shadowOf(main).clearNextStartedActivities();
        send(0, "1");
        assertEquals(9001, nextRequestCode());
        answerSignIn("ann");
        assertEquals("nativeSigninCB(1)", lastCall());

        // After signing out, showing achievements starts the sign-in screen instead of the
        // achievements screen.
        send(0, "0");
        shadowOf(main).clearNextStartedActivities();
        send(4, "none");
        assertEquals(9001, nextRequestCode());
    }

    @Test
    public void silentSignInOnResumeSignsStoredAccountBackIn() {
        answerSignIn("ann");
        // The stub account is static, so a freshly created Main can sign in silently and report
        // ann's stored score 7 as three lines.
        send(1, "silent/7");
        Main next = Robolectric.setupActivity(Main.class);
        next.sendMessage(8, "silent");
        idle();
        assertEquals("nativeLeaderboard(ann\n7\n1)", lastCall());
    }

    @Test
    public void leaderboardsSubmitLoadAndShow() {
        // Signed out, loading a board reports null.
        send(8, "board");
        assertEquals("nativeLeaderboard(null)", lastCall());
        shadowOf(main).clearNextStartedActivities();
        // The board screen opens only after sign-in is answered, so the same request yields 9001
        // first and then 5001.
        send(2, "board");
        assertEquals(9001, nextRequestCode());
        answerSignIn("ann");
        assertEquals(5001, nextRequestCode());

        // Of 1500 and 900, the board keeps the higher, 1500.
        send(1, "board/1500");
        send(1, "board/900");
        send(8, "board");
        assertEquals("nativeLeaderboard(ann\n1500\n1)", lastCall());
        // A board with no score reports "name", 0 and 0.
        send(8, "empty");
        assertEquals("nativeLeaderboard(name\n0\n0)", lastCall());
        send(2, "all");
        ShadowActivity.IntentForResult all = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5001, all.requestCode);
        assertEquals(1500L, all.intent.getLongExtra("board", 0));
    }

    @Test
    public void achievementsUnlockStepAndShow() {
        answerSignIn("ann");
        // -1 unlocks "first" and 5 sets the steps of "steps"; the screen intent carries both
        // states as extras.
        send(3, "first/-1");
        send(3, "steps/5");
        send(4, "none");
        ShadowActivity.IntentForResult screen = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(5001, screen.requestCode);
        assertEquals(-1, screen.intent.getIntExtra("first", 0));
        assertEquals(5, screen.intent.getIntExtra("steps", 0));
    }

    @Test
    public void cloudLoadAndSaveRunAfterSignIn() {
        // The load waits for sign-in and then reports 1 with no data, since nothing has been saved
        // yet.
        send(7, "none");
        answerSignIn("ann");
        assertEquals("nativeCloudCB(1, null)", lastCall());

        send(0, "0");
        // The save also waits for sign-in; it reports 0 with "success", and the load after it
        // returns the saved bytes with 1.
        main.sendMessage(6, "progress".getBytes());
        idle();
        answerSignIn("ann");
        assertEquals("nativeCloudCB(0, success)", lastCall());
        main.sendMessage(7, (byte[]) null);
        idle();
        assertEquals("nativeCloudCB(1, progress)", lastCall());

        // Offline, a save reports 0 with no data.
        SnapshotsClient.offline = true;
        main.sendMessage(6, "more".getBytes());
        idle();
        assertEquals("nativeCloudCB(0, null)", lastCall());
    }

    void installShareApp(String type, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        // Registers an app that resolves ACTION_SEND for this MIME type.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), info);
    }

    @Test
    public void shareTextToAppOrChooserAndReport() {
        installShareApp("text/plain", "com.example.chat");
        shadowOf(main).clearNextStartedActivities();
        // The text is target@image@text. "chat" matches the installed com.example.chat, so the
        // share goes straight to that app; "mail" matches none, so a chooser opens.
        send(5, "chat@null@link");
        ShadowActivity.IntentForResult direct = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2005, direct.requestCode);
        assertEquals("com.example.chat", direct.intent.getComponent().getPackageName());
        assertEquals("link", direct.intent.getStringExtra(Intent.EXTRA_TEXT));
        // RESULT_OK reports 1 to nativeFBPublishCB and a cancel reports 0.
        shadowOf(main).receiveResult(direct.intent, Activity.RESULT_OK, null);
        assertEquals("nativeFBPublishCB(1)", lastCall());

        send(5, "mail@null@link");
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals("nativeFBPublishCB(0)", lastCall());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareSavedImage() throws Exception {
        // The stride is 4 for a width of 2, so row 0 is entries 0 and 1 (red, green) and row 1 is
        // entries 4 and 5 (blue, white); entries 2, 3, 6 and 7 are skipped.
        int[] pixels = {0xffff0000, 0xff00ff00, 0, 0, 0xff0000ff, 0xffffffff, 0, 0};
        ((Gamecenter) main).saveDataImage(pixels, 2, 2, 4, "shot.png");
        // The image is written to the root of external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "shot.png");
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(file));
        assertEquals(0xff00ff00, saved.getPixel(1, 0));
        assertEquals(0xff0000ff, saved.getPixel(0, 1));

        installShareApp("image/png", "com.example.photos");
        shadowOf(main).clearNextStartedActivities();
        // An image name attaches that file's Uri as EXTRA_STREAM.
        send(5, "photos@shot.png@link");
        Intent share = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
