// Stand-in for Play Games services' snapshots client: what is committed under a name is kept in
// memory for the process. A test sets offline to make each open fail as a network error would.
package com.google.android.gms.games;

import com.google.android.gms.e.f;
import com.google.android.gms.games.g.d;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class t {
    static final Map<String, byte[]> committed = new HashMap<String, byte[]>();
    public static boolean offline;

    public static class a<T> {
        private final T value;

        a(T value) {
            this.value = value;
        }

        public T b() {
            return value;
        }
    }

    public f<a<com.google.android.gms.games.g.a>> a(String name, boolean create) {
        if (offline) return f.failed(new IOException("network error"));
        byte[] data = committed.get(name);
        if (data == null && !create) return f.failed(new IOException("no snapshot " + name));
        return f.succeeded(new a<com.google.android.gms.games.g.a>(new com.google.android.gms.games.g.a(name, data)));
    }

    public f<d> a(com.google.android.gms.games.g.a snapshot, com.google.android.gms.games.g.f change) {
        committed.put(snapshot.name, snapshot.c().data);
        return f.succeeded(new d());
    }
}
