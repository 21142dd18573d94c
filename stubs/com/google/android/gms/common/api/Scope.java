// Stand-in for the Play services Scope (a value naming an OAuth scope).
package com.google.android.gms.common.api;

public class Scope {
    private final String mUri;

    public Scope(String uri) {
        mUri = uri;
    }

    @Override
    public String toString() {
        return mUri;
    }
}
