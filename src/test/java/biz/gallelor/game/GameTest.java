/*
 * Every test gets a fresh Main started through the full create, start and resume sequence. Static
 * state outlives a single test: the stub sign-in account, ShadowNative's recorded calls and the
 * offline switch of SnapshotsClient. So all three are reset before the launch. The helpers then
 * let a test answer the sign-in screen, send Gamecenter a message, run the main looper, and read
 * the newest native call.
 */
package biz.gallelor.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.SnapshotsClient;
import com.magiccubegames.killthedictator.Main;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Launches Main signed out, and drives it as libgame and the Android host would. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    ActivityController<Main> controller;
    Main main;

    @Before
    public void launch() {
        // This must come before setup: with no account, Main asks for the sign-in screen (request
        // 9001) at start, which StartTest checks and answerSignIn relies on.
        GoogleSignIn.getClient(null, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
        ShadowNative.calls.clear();
        SnapshotsClient.offline = false;
        controller = Robolectric.buildActivity(Main.class).setup();
        main = controller.get();
    }

    static void idle() {
        // Runs only the tasks already due; delayed ones need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the sign-in screen as the player, or cancels it when player is null. */
    void answerSignIn(String player) {
        Intent data = player == null ? null : new Intent().putExtra("player", player);
        // receiveResult finds the pending request by matching this intent, so a sign-in screen
        // must have been started first. A null player sends RESULT_CANCELED with no data, and the
        // stub's getSignedInAccountFromIntent fails.
        shadowOf(main).receiveResult(new Intent(GoogleSignIn.ACTION_SIGN_IN), player == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        idle();
    }

    /** Sends Gamecenter a message as libgame does, and runs it. */
    void send(int id, String text) {
        main.sendMessage(id, text);
        idle();
    }

    String lastCall() {
        // Throws when nothing has been recorded, because the index is then -1.
        return ShadowNative.calls.get(ShadowNative.calls.size() - 1);
    }
}
