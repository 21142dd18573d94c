// Stand-in for the Play in-app review ReviewManager.
package e.c.a.d.a.a;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface ReviewManager {
    /** requestReviewFlow */
    Task<ReviewInfo> b();

    /** launchReviewFlow */
    Task<Void> a(Activity activity, ReviewInfo reviewInfo);
}
