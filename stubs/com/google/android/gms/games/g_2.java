// Stand-in for Play Games services' popups client: keeps the gravity and view; nothing is drawn.
package com.google.android.gms.games;

import android.view.View;

public class g_2 {
    int gravity;
    View view;

    public void a(int gravity) {
        this.gravity = gravity;
    }

    public void a(View view) {
        this.view = view;
    }
}
