// Stand-in for Play Games services' sign-in: the signed-in account is kept in memory for the
// process, with no network. The sign-in screen answers with the player's name in EXTRA_PLAYER.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "signin.SIGN_IN";
    public static final String EXTRA_PLAYER = "player";

    /**
     * The account is kept only in this static field; the real sign-in keeps it on the device.
     */
    static GoogleSignInAccount account;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String player = data == null ? null : data.getStringExtra(EXTRA_PLAYER);
        if (player == null) return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "sign-in cancelled")));
        account = new GoogleSignInAccount(player);
        return Tasks.forResult(account);
    }
}
