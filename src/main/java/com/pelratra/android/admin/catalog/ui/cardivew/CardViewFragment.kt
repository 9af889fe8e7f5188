/*
 * Hosts the card catalog screen in a fragment by returning a Compose view that wraps
 * CardViewScreen in the catalog scaffold. The activity-scoped CatalogViewModel supplies the
 * scaffold's UI state and the theme-settings action, and the back button calls navigateBack.
 */
package com.pelratra.android.admin.catalog.ui.cardivew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.R
import com.pelratra.android.admin.catalog.ui.CatalogThemedScaffold
import com.pelratra.android.admin.catalog.ui.CatalogViewModel
import com.pelratra.android.common.ui.navigation.LaunchedNavigationRegistration
import com.pelratra.android.common.view.NavigationDelegate
import com.pelratra.android.common.view.NavigationHost
import com.pelratra.android.common.view.tab.BaseFragment
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import navigation.navigateBack
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Screen that renders every [KameleonCard] variant in a scrollable column.
 */
internal class CardViewFragment : BaseFragment(), NavigationHost by NavigationDelegate() {

    /**
     * Scoped to the activity, so this fragment shares one instance with the other fragments of the
     * same activity rather than owning its own.
     */
    private val viewModel: CatalogViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = createComposeView {
        // Collected only while the lifecycle is at least started; each new state recomposes the
        // scaffold with it.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        // The fragment is passed for both parameters, which it can fill because it implements
        // NavigationHost through the delegate.
        LaunchedNavigationRegistration(this@CardViewFragment, this@CardViewFragment, viewModel)
        CatalogThemedScaffold(
            title = R.string.KAMELEON_CATALOG_CARDS,
            uiState = uiState,
            onBackClicked = { navigateBack() },
            onThemeSettingsClicked = viewModel::showThemeSettings
        ) { innerPadding ->
            CardViewScreen(modifier = Modifier.padding(innerPadding))
        }
    }
}
