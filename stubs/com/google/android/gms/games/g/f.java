// Stand-in for Play Games services' snapshot metadata change and its builder.
package com.google.android.gms.games.g;

public class f {

    public static class a {
        public f a() {
            return new f();
        }
    }
}
