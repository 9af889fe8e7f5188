package webview

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the web view part, listed by AppModules.
 */
object WebViewModule {
    val module: Module = module {
    }
}
