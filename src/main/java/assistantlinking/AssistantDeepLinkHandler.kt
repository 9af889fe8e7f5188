/*
 * Claims links whose path starts with "ask" and answers each with one main-activity intent to the
 * explore screen, saving the link's question in the shared AssistantRepository first.
 */
package assistantlinking

import android.content.Context
import android.content.Intent
import android.net.Uri
import assistant.AssistantRepository
import com.pelratra.android.MainNavDirections
import com.pelratra.android.common.data.explore.ExploreRequest
import com.pelratra.android.linking.DeepLinkHandler
import com.pelratra.android.navigation.MainActivityIntentBuilder

/**
 * Links to the travel assistant, "/ask?q=...": the question is kept for the assistant, which
 * answers it on the explore screen.
 */
class AssistantDeepLinkHandler(
    context: Context,
    private val assistantRepository: AssistantRepository,
) : DeepLinkHandler(context) {

    /**
     * Only the first segment counts: "/ask/x" matches, "/help/ask" does not, and an empty path
     * gives null, which never matches.
     */
    override fun handles(uri: Uri): Boolean = uri.pathSegments.firstOrNull() == ASK_SEGMENT

    override fun constructIntent(uri: Uri): Array<Intent> {
        // Set before the intent is built; a link without q stores null, replacing any question
        // still pending.
        assistantRepository.pendingQuestion = uri.getQueryParameter(QUESTION)
        val explore = MainNavDirections.actionToExplore(ExploreRequest.Builder().build())
        return asSingleIntentArray(MainActivityIntentBuilder().buildMainActivityIntent(applicationContext, explore))
    }

    private companion object {
        const val ASK_SEGMENT = "ask"
        const val QUESTION = "q"
    }
}
