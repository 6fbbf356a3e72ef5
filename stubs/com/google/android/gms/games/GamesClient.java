// Stand-in for Play Games services' popups client: keeps the gravity and view; nothing is drawn.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    int gravity;
    View view;

    public void setGravityForPopups(int gravity) {
        this.gravity = gravity;
    }

    public void setViewForPopups(View view) {
        this.view = view;
    }
}
