// Stand-in for Play Games services' leaderboard score: rank, score and the player's name.
package com.google.android.gms.games.c;

public class e {
    private final long rank;
    private final long score;
    private final String name;

    public e(long rank, long score, String name) {
        this.rank = rank;
        this.score = score;
        this.name = name;
    }

    public long e() {
        return rank;
    }

    public long b() {
        return score;
    }

    public String g() {
        return name;
    }
}
