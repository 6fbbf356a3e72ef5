// Stand-in for Play Games services' sign-in options: the scopes asked for.
package com.google.android.gms.auth.api.signin;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions g = new GoogleSignInOptions(new LinkedHashSet<String>());

    final Set<String> scopes;

    GoogleSignInOptions(Set<String> scopes) {
        this.scopes = scopes;
    }

    public static class a {
        private final Set<String> scopes;

        public a(GoogleSignInOptions options) {
            scopes = new LinkedHashSet<String>(options.scopes);
        }

        public a a(String scope) {
            scopes.add(scope);
            return this;
        }

        public GoogleSignInOptions c() {
            return new GoogleSignInOptions(scopes);
        }
    }
}
