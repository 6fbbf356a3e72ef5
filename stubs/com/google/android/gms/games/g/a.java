// Stand-in for Play Games services' snapshot: a name and its contents.
package com.google.android.gms.games.g;

public class a {
    public final String name;
    private final b contents;

    public a(String name, byte[] data) {
        this.name = name;
        this.contents = new b(data);
    }

    public b c() {
        return contents;
    }
}
