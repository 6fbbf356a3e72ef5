// Stand-in for Play Games services' achievements client: each achievement's state is its steps,
// or -1 once unlocked.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.e.f;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {
    public static final String ACTION_SHOW = "games.SHOW_ACHIEVEMENTS";

    static final Map<String, Integer> states = new LinkedHashMap<String, Integer>();

    public f<Intent> a() {
        Intent intent = new Intent(ACTION_SHOW);
        for (Map.Entry<String, Integer> state : states.entrySet()) intent.putExtra(state.getKey(), state.getValue());
        return f.succeeded(intent);
    }

    public void a(String id) {
        states.put(id, -1);
    }

    public void a(String id, int steps) {
        states.put(id, steps);
    }
}
