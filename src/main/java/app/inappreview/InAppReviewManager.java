package app.inappreview;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;

import i5.j_2;

/**
 * Call requestReviewFlow first; launchReviewFlow takes the ReviewInfo it produced.
 */
public interface InAppReviewManager {
    j_2<ReviewInfo> requestReviewFlow();
    j_2<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
