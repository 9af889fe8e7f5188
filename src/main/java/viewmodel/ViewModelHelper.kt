package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/**
 * Koin view models for Java callers: the owner's instance of [clazz], created by its Koin
 * definition with the given parameters when the owner has none yet. Without a key it is stored
 * under the same key as Koin's `viewModel()` uses, so both find the same instance.
 */
object ViewModelHelper {
    @JvmStatic
    fun <T : ViewModel> getViewModel(
        owner: ViewModelStoreOwner,
        clazz: Class<T>,
        qualifier: Qualifier?,
        key: String?,
        parameters: (() -> ParametersHolder)?,
    ): T {
        val factory = object : ViewModelProvider.Factory {
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                KoinJavaComponent.get(modelClass, qualifier, parameters)
        }
        val provider = ViewModelProvider(owner, factory)
        return if (key == null) provider[clazz] else provider[key, clazz]
    }
}
