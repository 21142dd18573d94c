// Stand-in for the Play services Api (a value naming an API, e.g. Games.API).
package com.google.android.gms.common.api;

public class Api {
    private final String mName;

    public Api(String name) {
        mName = name;
    }

    @Override
    public String toString() {
        return mName;
    }
}
