// Stand-in for Play Games services' drive scopes: c is the one the game asks for.
package com.google.android.gms.drive;

public class b {
    public static final String c = "drive.appfolder";
}
