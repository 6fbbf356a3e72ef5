// Stand-in for Play Games services' achievements client: each achievement's state is its steps,
// or -1 once unlocked.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class AchievementsClient {
    public static final String ACTION_SHOW = "games.SHOW_ACHIEVEMENTS";

    static final Map<String, Integer> states = new LinkedHashMap<String, Integer>();

    /**
     * Puts each state into the intent as an extra, which the real achievements intent does not
     * carry.
     */
    public Task<Intent> getAchievementsIntent() {
        Intent intent = new Intent(ACTION_SHOW);
        for (Map.Entry<String, Integer> state : states.entrySet()) intent.putExtra(state.getKey(), state.getValue());
        return Tasks.forResult(intent);
    }

    public void unlock(String id) {
        states.put(id, -1);
    }

    public void setSteps(String id, int steps) {
        states.put(id, steps);
    }
}
