package com.pelratra.android.search.packages.linking

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the packages linking part, listed by AppModules.
 */
object PackagesLinkingModule {
    val module: Module = module {
        factory { PackageIntentsFactory() }
    }
}
