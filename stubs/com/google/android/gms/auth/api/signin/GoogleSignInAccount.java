// Stand-in for Play Games services' signed-in account: the player's name.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    /**
     * A public name field; the real account exposes getters such as getDisplayName.
     */
    public final String name;

    GoogleSignInAccount(String name) {
        this.name = name;
    }
}
