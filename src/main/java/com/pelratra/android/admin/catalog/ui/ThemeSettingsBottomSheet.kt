/*
 * Lets the design catalog's theme be changed from a bottom sheet. It reads the theme from the
 * activity's CatalogViewModel and lists one radio per theme variant, then a dark-theme toggle. A
 * tap writes a changed copy of that theme back through updateThemeState.
 */
package com.pelratra.android.admin.catalog.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.pelratra.android.R
import com.pelratra.android.common.view.BaseBottomSheetDialogFragment
import com.pelratra.android.core.ui.styling.compose.KameleonThemeVariant
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem.KameleonItemList
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem.ListItemModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The design catalog's theme settings: the skin and whether the theme is dark, for all the
 * catalog's screens ([CatalogViewModel.updateThemeState]).
 */
internal class ThemeSettingsBottomSheet : BaseBottomSheetDialogFragment() {

    /**
     * Scoped to the activity, so the catalog screens of the same activity see the theme set here.
     */
    private val viewModel: CatalogViewModel by activityViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = createComposeView {
        // Each new uiState recomposes the sheet, so the radios and the toggle follow the latest
        // theme.
        val themeState = viewModel.uiState.collectAsStateWithLifecycle().value.themeState
        // One radio per enum entry, in declaration order, and only the current variant is
        // selected; the id carries the variant for the click handler.
        val variants = KameleonThemeVariant.entries.map { ListItemModel.ListItemGroup.ListItemActionRadio(it.name, it == themeState.themeVariant, id = it) }
        // Given no id, so the click handler takes it as the toggle.
        val dark = ListItemModel.ListItemGroup.ListItemActionToggle(stringResource(R.string.CATALOG_THEME_DARK), themeState.darkTheme)
        KameleonItemList(items = variants + dark) { item ->
            val variant = item.id as? KameleonThemeVariant
            // A variant tap keeps darkTheme and swaps the variant; any other item flips darkTheme
            // in the theme read at composition.
            viewModel.updateThemeState(variant?.let { themeState.copy(themeVariant = it) } ?: themeState.copy(darkTheme = !themeState.darkTheme))
        }
    }
}
