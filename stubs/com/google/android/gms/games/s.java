// Stand-in for Play Games services' players client: the signed-in player.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.e.f;

public class s {
    private final GoogleSignInAccount account;

    s(GoogleSignInAccount account) {
        this.account = account;
    }

    public f<m> a() {
        return f.succeeded(new m(account.name));
    }
}
