/*
 * Requests a Play review flow, whose ReviewInfo result must then be passed to launchReviewFlow.
 */
package app.inappreview;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

import com.google.android.gms.tasks.Task;

public interface InAppReviewManager {
    Task<ReviewInfo> requestReviewFlow();
    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
