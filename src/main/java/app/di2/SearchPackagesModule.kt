/*
 * Registers the packages-search model, search parameter storage, defaults and cache as Koin
 * singletons, each built by constructor injection.
 */
package app.di2

import com.pelratra.android.search.packages.model.PackagesModel
import com.pelratra.android.smarty.SmartyCache
import com.pelratra.android.streamingsearch.params.SearchParamsDefaults
import com.pelratra.android.streamingsearch.params.SearchParamsRepository
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

object SearchPackagesModule {
    /**
     * Exposes `module` as a static field, so Java code can read it without going through
     * `INSTANCE`.
     */
    @JvmField
    val module: Module = module {
        singleOf(::PackagesModel)

        singleOf(::SearchParamsRepository)

        singleOf(::SearchParamsDefaults)

        singleOf(::SmartyCache)
    }
}
