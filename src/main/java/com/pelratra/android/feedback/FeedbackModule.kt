package com.pelratra.android.feedback

import com.pelratra.android.core.util.WebsiteLauncher
import com.pelratra.android.profile.help.HelpViewModel
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin definitions of the feedback part, listed by AppModules.
 */
object FeedbackModule {
    val module: Module = module {
        single { WebsiteLauncher() }
        viewModel { HelpViewModel(get(), get()) }
    }
}
