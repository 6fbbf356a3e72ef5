// Stand-in for Play Games services' task continuation.
package com.google.android.gms.e;

public interface a<T, R> {
    R b(f<T> task) throws Exception;
}
