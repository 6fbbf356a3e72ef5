// Stand-in for Play Games services' leaderboard score: rank, score and the player's name.
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final long rank;
    private final long score;
    private final String name;

    public LeaderboardScore(long rank, long score, String name) {
        this.rank = rank;
        this.score = score;
        this.name = name;
    }

    public long getRank() {
        return rank;
    }

    public long getRawScore() {
        return score;
    }

    public String getScoreHolderDisplayName() {
        return name;
    }
}
