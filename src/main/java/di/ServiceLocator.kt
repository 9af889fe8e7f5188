package di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/**
 * Java code's way into the app's Koin container.
 */
object ServiceLocator {

    /** The definition of [clazz] in the global Koin context. */
    @JvmStatic
    fun <T : Any> get(clazz: Class<T>): T = KoinJavaComponent.get(clazz)

    @JvmStatic
    fun <T : Any> getService(clazz: Class<T>): T = get(clazz)

    /** The definition of [clazz], created with the parameters [parameters] gives. */
    @JvmStatic
    fun <T : Any> getWithParameters(clazz: Class<T>, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?): T =
        KoinJavaComponent.get(clazz, qualifier, parameters)
}
