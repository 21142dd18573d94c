// Stand-in for the Play services ResultCallback.
package com.google.android.gms.common.api;

public interface m<R> {
    void a(R result);
}
