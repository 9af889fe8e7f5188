package pricealertactions

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import actions.FragmentActionHandler
import com.pelratra.android.navigation.MainActivity

/** Opens the front door, where a search's results set a price alert on it. */
class CreatePriceAlertAction : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        activity.startActivity(Intent(activity, MainActivity::class.java))
    }
}
