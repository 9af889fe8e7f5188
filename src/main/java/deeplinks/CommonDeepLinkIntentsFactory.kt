package deeplinks

import android.content.Context
import android.content.Intent
import com.pelratra.android.navigation.MainActivity

/**
 * Intents that deep-link handlers put under the screen that a link opens.
 */
class CommonDeepLinkIntentsFactory {

    /** The front door, hosted by the launcher activity. */
    fun newIntentToFrontDoor(context: Context): Intent = Intent(context, MainActivity::class.java)
}
