package parameters

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Koin's parametersOf for Java callers.
 */
object ParametersHolders {
    @JvmStatic
    fun parametersOf(vararg parameters: Any?): ParametersHolder = parametersOf(*parameters)
}
