// Stand-in for Play Games services' leaderboard variants: the time span and collection the game
// asks for.
package com.google.android.gms.games.leaderboard;

public interface LeaderboardVariant {
    int TIME_SPAN_ALL_TIME = 2;
    int COLLECTION_PUBLIC = 0;
}
