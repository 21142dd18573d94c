// Stand-in for the Adjust SDK AdjustSessionSuccess.
package com.adjust.sdk;

public class AdjustSessionSuccess {
    @Override
    public String toString() {
        return "AdjustSessionSuccess";
    }
}
