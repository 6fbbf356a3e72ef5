// Stand-in for Play Games services' committed snapshot metadata.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadata {
}
