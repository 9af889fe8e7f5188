/*
 * Shows the selected server's features, read by ServerFeaturesViewModel, under a search field
 * bound to its query. Each state emission recomposes the screen. Below the field, the screen shows
 * the error content, nothing, the empty content or the matching features, in that order of checks.
 * Typing goes to onQueryChange, retry goes to refresh, and clearing filters resets the query.
 */
package com.pelratra.android.admin.features

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.R
import com.pelratra.android.admin.features.common.ui.AdminFeaturesEmptyContent
import com.pelratra.android.admin.features.common.ui.AdminFeaturesErrorContent
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.widget.emptycontent.EmptyContentState
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.InputStyle
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonScaffold
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonTextField
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonTopAppBar
import icons.kameleon.KameleonIcons
import navigation.navigateBack
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The server features screen (the main navigation's server features action): a search over the
 * selected server's features, each listed with its value; the empty content when the search leaves
 * none, the error content when the config holds none.
 */
class ServerFeaturesFragment : Fragment() {

    /**
     * Scoped to this fragment, so the features are read again when the fragment gets a new view
     * model.
     */
    private val viewModel: ServerFeaturesViewModel by viewModel()

    @OptIn(ExperimentalMaterial3Api::class)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ComposeView = createComposeView {
        // Collection follows the view's lifecycle, so updates stop reaching the screen while it is
        // not started.
        val state by viewModel.state.collectAsStateWithLifecycle()
        KameleonScaffold(
            topBar = { KameleonTopAppBar(title = stringResource(R.string.SERVER_FEATURES_TITLE), onNavigationClick = { navigateBack() }) },
        ) { padding ->
            Column(Modifier.padding(padding).padding(KameleonTheme.gap.medium)) {
                // Controlled field: the text shown comes from state.query, so a keystroke appears
                // once onQueryChange has stored it.
                KameleonTextField(
                    staticValue = state.query,
                    onValueChange = viewModel::onQueryChange,
                    variant = InputStyle.Search(KameleonIcons.search),
                    placeholder = stringResource(R.string.SERVER_FEATURES_SEARCH),
                )
                // Null until the first read ends, since it filters features; otherwise the names
                // holding the trimmed query, ignoring case.
                val features = state.visibleFeatures
                when {
                    // Checked before the empty case: with no features, visibleFeatures is empty
                    // too, so a later check would show "no results" instead of the missing-config
                    // error.
                    state.features?.isEmpty() == true -> AdminFeaturesErrorContent(
                        EmptyContentState(R.drawable.ic_error_alt2, stringResource(R.string.SERVER_FEATURES_NO_CONFIG), stringResource(R.string.SERVER_FEATURES_NO_CONFIG_DESCRIPTION)),
                        viewModel::refresh,
                    )
                    // Before the first read ends, only the search field shows.
                    features == null -> Unit
                    // Features exist but none match, e.g. query "xyz" over "alpha" and "beta";
                    // clearing filters sets the query to "" so all show again.
                    features.isEmpty() -> AdminFeaturesEmptyContent(onClearFilters = viewModel::onClearFilters)
                    else -> LazyColumn { items(features) { (name, value) -> KameleonText("$name: $value") } }
                }
            }
        }
    }
}
