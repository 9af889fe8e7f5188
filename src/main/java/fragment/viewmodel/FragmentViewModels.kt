package fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

object FragmentViewModels {
    @JvmStatic
    @JvmOverloads
    fun <T : ViewModel> getViewModel(
        fragment: Fragment,
        clazz: Class<T>,
        qualifier: Ii.a_2? = null,
        parameters: (() -> Hi.a_2)? = null
    ): T {
        // Passes the host activity as owner; requireActivity throws if the fragment is detached.
        return oi.c_2.d(fragment.requireActivity(), clazz, qualifier, parameters = parameters)
    }
}
