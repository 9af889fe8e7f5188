package frontdooractions

import android.content.Intent
import android.net.Uri
import com.pelratra.android.dynamicunits.actions.ActionHandlingParams
import com.pelratra.android.dynamicunits.actions.DynamicUnitLinkAction
import urls.UrlBuilder

/**
 * Runs the actions of the front door's units. A link opens its address on the selected server
 * (the app's own links go to its deep-link router); then the caller is told the action is done.
 */
class FrontDoorActionManager {

    fun handleAction(params: ActionHandlingParams) {
        val linkAction = params.action.action as? DynamicUnitLinkAction
        val url = linkAction?.link?.url?.let { with(UrlBuilder) { it.buildAbsoluteUrl() } }
        if (url != null) {
            params.context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        params.onFinished?.invoke()
    }
}
