// Stand-in for Play Games services' task failure listener.
package com.google.android.gms.e;

public interface c {
    void a(Exception e);
}
