package viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.viewmodel.factory.AndroidParametersHolder as ViewModelParametersHolder

/**
 * A [ViewModelProvider.Factory] that provides a ViewModel instance resolved from a [Scope].
 *
 * It works by delegating to [scope] to resolve the ViewModel instance, passing the [ViewModelParametersHolder] through as a parameter.
 *
 * @param kClass The KClass for the ViewModel property
 * @param scope The scope to resolve the ViewModel instance from
 * @param qualifier The qualifier for the ViewModel (optional)
 * @param params A lambda that returns a [ParametersHolder] to be passed to the ViewModel constructor (optional)
 */
class KoinViewModelFactory(
    private val kClass: KClass<out ViewModel>,
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val params: (() -> ParametersHolder)?
) : ViewModelProvider.Factory {
    /**
     * modelClass is not used; the instance is always resolved from kClass, so T must match it.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // Combines the optional params lambda with the creation extras into one holder handed to
        // the scope.
        val parameterHolder = ViewModelParametersHolder(params, extras)
        return scope.get<ViewModel>(kClass, qualifier) { parameterHolder } as T
    }
}
