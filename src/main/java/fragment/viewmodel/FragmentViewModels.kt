/*
 * Resolves a Koin-provided ViewModel for a fragment. The instance is kept in the fragment's own
 * ViewModelStore, created with the fragment's default creation extras, and its dependencies are
 * looked up from the global Koin root scope. JvmOverloads lets Java callers leave out the
 * qualifier and parameters.
 */
package fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.viewmodel.resolveViewModel

object FragmentViewModels {
    @JvmStatic
    @JvmOverloads
    @OptIn(KoinInternalApi::class)
    fun <T : ViewModel> getViewModel(
        fragment: Fragment,
        clazz: Class<T>,
        qualifier: Qualifier? = null,
        parameters: (() -> ParametersHolder)? = null
    ): T {
        // Passes the fragment itself as owner; its viewModelStore throws if the fragment is detached.
        val owner = fragment
        // GlobalContext.get() throws if Koin has not been started, so Koin must be started before
        // any call.
        return resolveViewModel(clazz.kotlin, owner.viewModelStore, extras = owner.defaultViewModelCreationExtras, qualifier = qualifier, scope = GlobalContext.get().scopeRegistry.rootScope, parameters = parameters)
    }
}
