// Stand-in for Play Games services' leaderboards client: each board keeps the best score
// submitted to it; the one player on this machine is first on every board it has a score on.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class LeaderboardsClient {
    public static final String ACTION_SHOW = "games.SHOW_LEADERBOARDS";

    static final Map<String, Long> best = new LinkedHashMap<String, Long>();

    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        Intent intent = new Intent(ACTION_SHOW);
        for (Map.Entry<String, Long> board : best.entrySet()) intent.putExtra(board.getKey(), board.getValue());
        return Tasks.forResult(intent);
    }

    public Task<Intent> getLeaderboardIntent(String id, int span, int collection) {
        Intent intent = new Intent(ACTION_SHOW);
        if (best.containsKey(id)) intent.putExtra(id, best.get(id));
        return Tasks.forResult(intent);
    }

    public void submitScore(String id, long score) {
        Long old = best.get(id);
        // Higher always wins here; the real service follows each board's score order, which may
        // favour lower.
        if (old == null || score > old) best.put(id, score);
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String id, int span, int collection) {
        Long score = best.get(id);
        // Rank is fixed at 1; span and collection are ignored.
        return Tasks.forResult(new AnnotatedData<LeaderboardScore>(score == null ? null : new LeaderboardScore(1, score, account.name)));
    }
}
