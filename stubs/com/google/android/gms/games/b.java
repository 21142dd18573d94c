// Stand-in for the Play Games AnnotatedData.
package com.google.android.gms.games;

public class b<T> {
    private final T mData;

    b(T data) {
        mData = data;
    }

    /** get */
    public T a() {
        return mData;
    }
}
