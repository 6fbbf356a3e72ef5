// Stand-in for Play Games services' annotated data: a value.
package com.google.android.gms.games;

/**
 * Holds only the value; the real class also reports isStale.
 */
public class AnnotatedData<T> {
    private final T value;

    AnnotatedData(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }
}
