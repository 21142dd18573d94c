// Stand-in for the Adjust SDK AdjustEventSuccess.
package com.adjust.sdk;

public class AdjustEventSuccess {
    private final String mTracked;

    AdjustEventSuccess(String tracked) {
        mTracked = tracked;
    }

    @Override
    public String toString() {
        return "AdjustEventSuccess: tracked " + mTracked;
    }
}
