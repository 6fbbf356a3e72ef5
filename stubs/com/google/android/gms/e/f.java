// Stand-in for Play Games services' task: complete when it is returned, so each listener runs at
// once, in the order added.
package com.google.android.gms.e;

import android.app.Activity;

public class f<T> {
    private final T result;
    private final Exception failure;

    private f(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public static <T> f<T> succeeded(T result) {
        return new f<T>(result, null);
    }

    public static <T> f<T> failed(Exception failure) {
        return new f<T>(null, failure);
    }

    public boolean a() {
        return failure == null;
    }

    public T c() {
        if (failure != null) throw new IllegalStateException(failure);
        return result;
    }

    public <X extends Throwable> T a(Class<X> type) throws X {
        if (type.isInstance(failure)) throw type.cast(failure);
        return c();
    }

    public f<T> a(d<T> listener) {
        if (a()) listener.a(result);
        return this;
    }

    public f<T> a(Activity activity, d<T> listener) {
        return a(listener);
    }

    public f<T> a(c listener) {
        if (!a()) listener.a(failure);
        return this;
    }

    public f<T> a(Activity activity, c listener) {
        return a(listener);
    }

    public f<T> a(b<T> listener) {
        listener.a(this);
        return this;
    }

    public f<T> a(Activity activity, b<T> listener) {
        return a(listener);
    }

    public <R> f<R> a(a<T, R> continuation) {
        try {
            return succeeded(continuation.b(this));
        } catch (Exception e) {
            return failed(e);
        }
    }
}
