/*
 * Declares the JNI entry points into the native library named game, loaded by the static
 * initializer when the class is initialized; every method here is static native and implemented in
 * that library. Calls go both ways: Java forwards lifecycle, input, resize and render calls, and
 * sends asynchronous results back through callbacks such as nativeSigninCB, nativeCloudCB,
 * nativeFBPublishCB and nativeLeaderboard, which Gamecenter calls.
 */
package biz.gallelor.game;

public class Native {

    public static native String nativeID();

    public static native void nativeInit(String codePath, String dataPath);

    public static native void nativeFree();

    public static native boolean nativePurchaseCB(int type,
                                                  String orderId, String token, Object ref);

    /**
     * Gamecenter passes 1 after a successful interactive sign-in and 0 after a failed one.
     */
    public static native void nativeSigninCB(int result);

    public static native void nativePause();

    public static native void nativeResume();

    public static native void nativeResize(int width, int height);

    public static native void nativeKey(int state, float x, float y);

    public static native void nativeMultiKey(int state,
                                             int count, int[] vId, float[] vX, float[] vY);

    public static native void nativeRender();

    public static native void nativeBackKey();

    static {
        // Runs during class initialization, before any native method here can be called.
        System.loadLibrary("game");
    }

    /**
     * Gamecenter reports 1 when the share activity returns RESULT_OK and 0 otherwise.
     */
    public static native void nativeFBPublishCB(int result);

    public static native void nativeFBInviteFriendsCB(int result, byte[] data);

    public static native void nativeFBLoginCB(int result);

    public static native void nativeFBFindMeCB(byte[] idData, byte[] picData, byte[] json);

    public static native void nativeFBFindFriendsCB(int result, byte[] json0, byte[] json1);

    /**
     * Gamecenter passes result 0 for a save and 1 for a load; null data means failure or nothing
     * loaded.
     */
    public static native void nativeCloudCB(int result, byte[] data);

    public static native void nativeVideoCB(int result);

    public static native void nativeNetCB(byte[] data);

    public static native void nativeTextFieldCB(byte[] text);

    public static native void nativeWindowFocusChanged(int flag);

    public static native void nativeTapjoyEarned(int amount);

    /**
     * Receives either "name\nscore\nrank" bytes or the bytes of "null" for a failed or signed-out
     * request.
     */
    public static native void nativeLeaderboard(byte[] data);

    public static native String nativePurchaseCheck(String prodId, String purchaseData);

    public static native void nativeSearchCB(byte[] keywords, Object[] data);

    public static native void nativeXMLParserCB(int lvl, byte[] atts, byte[] value);
}
