// Stand-in for Play Games services' events client: the game calls nothing on it.
package com.google.android.gms.games;

/**
 * Empty, where the real client offers increment and load.
 */
public class EventsClient {
}
