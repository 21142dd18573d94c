// Stand-in for the Adjust SDK AdjustEventFailure.
package com.adjust.sdk;

public class AdjustEventFailure {
    @Override
    public String toString() {
        return "AdjustEventFailure";
    }
}
