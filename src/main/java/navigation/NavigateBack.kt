@file:JvmName("NavigateBack")

package navigation

import androidx.fragment.app.Fragment

/**
 * Leaves the screen this fragment shows, off its fragment manager's back stack. Once the fragment
 * is gone, nothing happens.
 */
fun Fragment.navigateBack() {
    if (isAdded) parentFragmentManager.popBackStack()
}
