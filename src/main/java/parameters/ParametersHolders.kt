/*
 * A static wrapper whose spread hands each vararg to Koin as its own parameter, in order.
 */
package parameters

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf as koinParametersOf

/**
 * Koin's parametersOf for Java callers.
 */
object ParametersHolders {
    @JvmStatic
    fun parametersOf(vararg parameters: Any?): ParametersHolder = koinParametersOf(*parameters)
}
