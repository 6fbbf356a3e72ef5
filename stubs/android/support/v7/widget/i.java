// Stand-in for the support library's edit text, the base of App's text field.
package android.support.v7.widget;

import android.content.Context;
import android.widget.EditText;

public class i extends EditText {

    public i(Context context) {
        super(context);
    }
}
