package images

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the images part, listed by AppModules.
 */
object ImagesModule {
    val module: Module = module {
    }
}
