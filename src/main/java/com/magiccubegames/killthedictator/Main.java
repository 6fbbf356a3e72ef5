/*
 * Hosts the game: onCreate puts a GLSurfaceView in a RelativeLayout, has its renderer forward each
 * resize and each frame to Native, hands the same layout to App, and only then starts Native with
 * the package path and data directory. After that, touches, lifecycle changes, window focus and
 * the Back key go to Native as they arrive. Store answers go back to Native through its callbacks.
 * The static main field lets code without an activity reference reach the current instance.
 */
package com.magiccubegames.killthedictator;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import biz.gallelor.game.App;
import biz.gallelor.game.Gamecenter;
import biz.gallelor.game.Native;
import billing.Store;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's activity: a GLSurfaceView that the game library draws into, with App's views over it.
 * App's handler calls storeSearch, storePurchase and killActivity; Gamecenter's shares come back
 * to Main.main with code 2005.
 */
public class Main extends Gamecenter {
    /**
     * Set in onCreate, so it points at the newest instance; onDestroy leaves it set.
     */
    public static Main main;

    GLSurfaceView view;
    App app;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        main = this;

        RelativeLayout layout = new RelativeLayout(this);
        view = new GLSurfaceView(this);
        // GLSurfaceView calls this renderer on its own GL thread, so nativeResize and nativeRender
        // run off the UI thread, unlike the other Native calls in this class.
        view.setRenderer(new GLSurfaceView.Renderer() {
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            public void onSurfaceChanged(GL10 gl, int width, int height) {
                Native.nativeResize(width, height);
            }

            public void onDrawFrame(GL10 gl) {
                Native.nativeRender();
            }
        });
        layout.addView(view);
        setContentView(layout);
        // The GL view was added first, so any view App adds to this RelativeLayout draws above it.
        app = new App(this, layout);
        Native.nativeInit(getPackageCodePath(), getApplicationInfo().dataDir);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // One pointer goes to nativeKey; two or more go to nativeMultiKey as parallel arrays of
        // id, x and y in pointer-index order. The action is masked, so a second finger's raw
        // ACTION_POINTER_DOWN of 5 | (1 << 8) = 261 arrives as 5, and the index of the pointer
        // that changed is dropped.
        int count = event.getPointerCount();
        if (count == 1) {
            Native.nativeKey(event.getActionMasked(), event.getX(), event.getY());
            return true;
        }
        int[] ids = new int[count];
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            ids[i] = event.getPointerId(i);
            xs[i] = event.getX(i);
            ys[i] = event.getY(i);
        }
        Native.nativeMultiKey(event.getActionMasked(), count, ids, xs, ys);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        view.onPause();
        // Passes true on pause and false on resume; AppTest shows that true hides the text field
        // at once and false brings it back after a delay.
        app.checkKeyboard(true);
        Native.nativePause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.onResume();
        app.checkKeyboard(false);
        Native.nativeResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Native.nativeWindowFocusChanged(hasFocus ? 1 : 0);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the activity; closing is left to
        // killActivity.
        Native.nativeBackKey();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Native.nativeFree();
    }

    /** Asks the store about the comma separated products. */
    public void storeSearch(String productIds) {
        // The id string goes back unchanged as bytes (platform charset) with one store entry per
        // comma-separated id: "gem,coin" gives two entries, and an empty string still gives one,
        // because split returns a single empty id.
        Native.nativeSearchCB(productIds.getBytes(), Store.search(productIds.split(",")));
    }

    /** Asks the store to buy the product. */
    public void storePurchase(String product) {
        // Store.purchase gives null when nothing was bought, else the order id and token. The
        // product name is passed back either way, as in nativePurchaseCB(0, null, null, gem).
        String[] bought = Store.purchase(product);
        if (bought == null) Native.nativePurchaseCB(0, null, null, product);
        else Native.nativePurchaseCB(1, bought[0], bought[1], product);
    }

    public void killActivity() {
        // Only finishes; nativeFree runs later, when onDestroy follows.
        finish();
    }
}
