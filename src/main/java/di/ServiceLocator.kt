package di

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
}
