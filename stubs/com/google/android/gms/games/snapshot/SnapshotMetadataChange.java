// Stand-in for Play Games services' snapshot metadata change and its builder.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {

    public static class Builder {
        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
