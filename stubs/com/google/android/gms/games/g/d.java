// Stand-in for Play Games services' committed snapshot metadata.
package com.google.android.gms.games.g;

public class d {
}
