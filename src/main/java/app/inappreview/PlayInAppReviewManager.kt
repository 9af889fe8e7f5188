package app.inappreview

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * The in-app review flow of Google Play: both steps are handed to Play's [ReviewManager].
 */
class PlayInAppReviewManager(private val reviewManager: ReviewManager) : InAppReviewManager {

    override fun requestReviewFlow(): Task<ReviewInfo> = reviewManager.requestReviewFlow()

    override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
        reviewManager.launchReviewFlow(activity, reviewInfo)
}
