// Stand-in for the Adjust SDK OnEventTrackingFailedListener.
package com.adjust.sdk;

public interface OnEventTrackingFailedListener {
    void onFinishedEventTrackingFailed(AdjustEventFailure eventFailure);
}
