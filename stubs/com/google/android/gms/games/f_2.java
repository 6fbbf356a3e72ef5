// Stand-in for Play Games services' client factory: the clients keep their state in memory for
// the process, with no network.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class f_2 {

    public static a_2 a(Activity activity, GoogleSignInAccount account) {
        return new a_2();
    }

    public static c_2 b(Activity activity, GoogleSignInAccount account) {
        return new c_2();
    }

    public static k c(Activity activity, GoogleSignInAccount account) {
        return new k(account);
    }

    public static s d(Activity activity, GoogleSignInAccount account) {
        return new s(account);
    }

    public static t e(Activity activity, GoogleSignInAccount account) {
        return new t();
    }

    public static g_2 f(Activity activity, GoogleSignInAccount account) {
        return new g_2();
    }
}
