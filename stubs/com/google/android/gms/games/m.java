// Stand-in for Play Games services' player: the name.
package com.google.android.gms.games;

public class m {
    private final String name;

    m(String name) {
        this.name = name;
    }

    public String c() {
        return name;
    }
}
