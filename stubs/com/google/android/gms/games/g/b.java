// Stand-in for Play Games services' snapshot contents.
package com.google.android.gms.games.g;

import java.io.IOException;

public class b {
    public byte[] data;

    b(byte[] data) {
        this.data = data;
    }

    public void a(byte[] data) {
        this.data = data;
    }

    public byte[] d() throws IOException {
        return data;
    }
}
