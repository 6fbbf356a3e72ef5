// Stand-in for the support library's fragment activity, the base of Gamecenter.
package android.support.v4.a;

import android.app.Activity;

public class i extends Activity {
}
