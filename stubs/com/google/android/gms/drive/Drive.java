// Stand-in for Play Games services' drive scopes: SCOPE_APPFOLDER is the one the game asks for.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;

public class Drive {
    public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");
}
