// Stand-in for Play Games services' task success listener.
package com.google.android.gms.e;

public interface d<T> {
    void a(T result);
}
