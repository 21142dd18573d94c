// Stand-in for the Adjust SDK OnSessionTrackingFailedListener.
package com.adjust.sdk;

public interface OnSessionTrackingFailedListener {
    void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailure);
}
