// Stand-in for Play Games services' annotated data: a value.
package com.google.android.gms.games;

public class b_2<T> {
    private final T value;

    b_2(T value) {
        this.value = value;
    }

    public T a() {
        return value;
    }
}
