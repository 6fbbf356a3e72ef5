// Stand-in for Play Games services' sign-in: the signed-in account is kept in memory for the
// process, with no network. The sign-in screen answers with the player's name in EXTRA_PLAYER.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.e.f;

public class a {
    public static final String ACTION_SIGN_IN = "signin.SIGN_IN";
    public static final String EXTRA_PLAYER = "player";

    static GoogleSignInAccount account;

    public static c a(Activity activity, GoogleSignInOptions options) {
        return new c();
    }

    public static GoogleSignInAccount a(Context context) {
        return account;
    }

    public static f<GoogleSignInAccount> a(Intent data) {
        String player = data == null ? null : data.getStringExtra(EXTRA_PLAYER);
        if (player == null) return f.failed(new com.google.android.gms.common.api.b("sign-in cancelled"));
        account = new GoogleSignInAccount(player);
        return f.succeeded(account);
    }
}
