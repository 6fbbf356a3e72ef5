// Stand-in for Play Games services' sign-in failure.
package com.google.android.gms.common.api;

public class b extends Exception {

    public b(String message) {
        super(message);
    }
}
