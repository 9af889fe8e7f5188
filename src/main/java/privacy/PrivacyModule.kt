/*
 * Registers the privacy part's Koin definitions: a single shared DataSharingRepository and
 * UserPersonalDataStorage, and a CcpaViewModel whose eight arguments are all resolved from the
 * graph.
 */
package privacy

import com.pelratra.android.account.privacy.DataSharingRepository
import com.pelratra.android.core.UserPersonalDataStorage
import com.pelratra.android.profile.ccpa.CcpaViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the privacy part, listed by AppModules.
 */
object PrivacyModule {
    val module: Module = module {
        single { DataSharingRepository(get()) }
        // androidContext() needs the Koin application to have been started with an Android
        // context, or resolving this definition fails.
        single { UserPersonalDataStorage(androidContext(), get()) }
        viewModel { CcpaViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    }
}
