// Stand-in for libgame, the game's engine and renderer, as a Robolectric shadow of Native: it
// skips loading the library and records each native call with its arguments as text, in order,
// and prints it.
package biz.gallelor.game;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Implements(Native.class)
public class ShadowNative {
    public static final List<String> calls = new ArrayList<String>();

    static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (i > 0) call.append(", ");
            if (arg instanceof byte[]) call.append(new String((byte[]) arg));
            else if (arg instanceof int[]) call.append(Arrays.toString((int[]) arg));
            else if (arg instanceof float[]) call.append(Arrays.toString((float[]) arg));
            else if (arg instanceof Object[]) call.append(Arrays.toString((Object[]) arg));
            else call.append(arg);
        }
        String text = call.append(')').toString();
        calls.add(text);
        System.out.println("libgame: " + text);
    }

    /**
     * Robolectric runs this empty body in place of Native's static initializer, so nothing Native
     * sets up statically runs under test.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void nativeInit(String codePath, String dataPath) {
        record("nativeInit", codePath, dataPath);
    }

    @Implementation
    protected static void nativeFree() {
        record("nativeFree");
    }

    @Implementation
    protected static boolean nativePurchaseCB(int type, String orderId, String token, Object ref) {
        record("nativePurchaseCB", type, orderId, token, ref);
        return false;
    }

    @Implementation
    protected static void nativeSigninCB(int result) {
        record("nativeSigninCB", result);
    }

    @Implementation
    protected static void nativePause() {
        record("nativePause");
    }

    @Implementation
    protected static void nativeResume() {
        record("nativeResume");
    }

    @Implementation
    protected static void nativeResize(int width, int height) {
        record("nativeResize", width, height);
    }

    @Implementation
    protected static void nativeKey(int state, float x, float y) {
        record("nativeKey", state, x, y);
    }

    @Implementation
    protected static void nativeMultiKey(int state, int count, int[] vId, float[] vX, float[] vY) {
        record("nativeMultiKey", state, count, vId, vX, vY);
    }

    @Implementation
    protected static void nativeRender() {
        record("nativeRender");
    }

    @Implementation
    protected static void nativeBackKey() {
        record("nativeBackKey");
    }

    @Implementation
    protected static void nativeFBPublishCB(int result) {
        record("nativeFBPublishCB", result);
    }

    @Implementation
    protected static void nativeCloudCB(int result, byte[] data) {
        record("nativeCloudCB", result, data);
    }

    @Implementation
    protected static void nativeTextFieldCB(byte[] text) {
        record("nativeTextFieldCB", (Object) text);
    }

    @Implementation
    protected static void nativeWindowFocusChanged(int flag) {
        record("nativeWindowFocusChanged", flag);
    }

    @Implementation
    protected static void nativeLeaderboard(byte[] data) {
        record("nativeLeaderboard", (Object) data);
    }

    @Implementation
    protected static void nativeSearchCB(byte[] keywords, Object[] data) {
        record("nativeSearchCB", keywords, data);
    }
}
