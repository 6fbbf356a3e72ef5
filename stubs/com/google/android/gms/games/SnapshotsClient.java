// Stand-in for Play Games services' snapshots client: what is committed under a name is kept in
// memory for the process. A test sets offline to make each open fail as a network error would.
package com.google.android.gms.games;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {
    static final Map<String, byte[]> committed = new HashMap<String, byte[]>();
    public static boolean offline;

    public static class DataOrConflict<T> {
        private final T value;

        DataOrConflict(T value) {
            this.value = value;
        }

        public T getData() {
            return value;
        }
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean create) {
        if (offline) return Tasks.forException(new IOException("network error"));
        byte[] data = committed.get(name);
        if (data == null && !create) return Tasks.forException(new IOException("no snapshot " + name));
        // Never yields a conflict here, unlike the real client.
        return Tasks.forResult(new DataOrConflict<Snapshot>(new Snapshot(name, data)));
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        // Stores the contents in memory; metadata change is ignored, whereas the real client
        // applies it.
        committed.put(snapshot.name, snapshot.getSnapshotContents().data);
        return Tasks.forResult(new SnapshotMetadata());
    }
}
