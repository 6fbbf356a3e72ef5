// Stand-in for Play Games services' sign-in client.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.e.f;

public class c {

    public Intent a() {
        return new Intent(a.ACTION_SIGN_IN);
    }

    public f<GoogleSignInAccount> b() {
        if (a.account == null) return f.failed(new com.google.android.gms.common.api.b("not signed in"));
        return f.succeeded(a.account);
    }

    public f<Void> c() {
        a.account = null;
        return f.succeeded(null);
    }
}
