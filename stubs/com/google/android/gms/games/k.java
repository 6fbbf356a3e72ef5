// Stand-in for Play Games services' leaderboards client: each board keeps the best score
// submitted to it; the one player on this machine is first on every board it has a score on.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.e.f;
import com.google.android.gms.games.c.e;

import java.util.LinkedHashMap;
import java.util.Map;

public class k {
    public static final String ACTION_SHOW = "games.SHOW_LEADERBOARDS";

    static final Map<String, Long> best = new LinkedHashMap<String, Long>();

    private final GoogleSignInAccount account;

    k(GoogleSignInAccount account) {
        this.account = account;
    }

    public f<Intent> a() {
        Intent intent = new Intent(ACTION_SHOW);
        for (Map.Entry<String, Long> board : best.entrySet()) intent.putExtra(board.getKey(), board.getValue());
        return f.succeeded(intent);
    }

    public f<Intent> a(String id, int span, int collection) {
        Intent intent = new Intent(ACTION_SHOW);
        if (best.containsKey(id)) intent.putExtra(id, best.get(id));
        return f.succeeded(intent);
    }

    public void a(String id, long score) {
        Long old = best.get(id);
        if (old == null || score > old) best.put(id, score);
    }

    public f<b_2<e>> b(String id, int span, int collection) {
        Long score = best.get(id);
        return f.succeeded(new b_2<e>(score == null ? null : new e(1, score, account.name)));
    }
}
