// Stand-in for Play Games services' player: the name.
package com.google.android.gms.games;

public class Player {
    private final String name;

    Player(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }
}
