package wallet

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions of the wallet part, listed by AppModules.
 */
object WalletModule {
    val module: Module = module {
    }
}
