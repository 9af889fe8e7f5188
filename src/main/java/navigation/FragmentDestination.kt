package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/**
 * A fragment to open, [fragmentClass], with the arguments it is given.
 */
abstract class FragmentDestination<T : Fragment>(val fragmentClass: KClass<T>) {
    abstract fun getArgs(): Bundle
}
