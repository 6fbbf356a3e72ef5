// Stand-in for Play Games services' task completion listener.
package com.google.android.gms.e;

public interface b<T> {
    void a(f<T> task);
}
