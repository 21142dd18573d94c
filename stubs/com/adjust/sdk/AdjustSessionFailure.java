// Stand-in for the Adjust SDK AdjustSessionFailure.
package com.adjust.sdk;

public class AdjustSessionFailure {
    @Override
    public String toString() {
        return "AdjustSessionFailure";
    }
}
