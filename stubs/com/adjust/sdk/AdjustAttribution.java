// Stand-in for the Adjust SDK AdjustAttribution.
package com.adjust.sdk;

public class AdjustAttribution {
    @Override
    public String toString() {
        return "AdjustAttribution";
    }
}
