// Stand-in for Play Games services' snapshot contents.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    public byte[] data;

    SnapshotContents(byte[] data) {
        this.data = data;
    }

    /**
     * Real returns success boolean; here void.
     */
    public void writeBytes(byte[] data) {
        this.data = data;
    }

    public byte[] readFully() throws IOException {
        return data;
    }
}
