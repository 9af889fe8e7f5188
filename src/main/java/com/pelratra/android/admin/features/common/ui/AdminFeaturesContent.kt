/*
 * Renders the two placeholder screens for the admin features list through the shared EmptyContent
 * widget, both with the same vertical padding and a solid progress-variant button. The empty
 * variant shows fixed no-results texts and a reset-filters action, while the error variant takes
 * its visuals from a state passed in by the caller and offers a refresh action.
 */
package com.pelratra.android.admin.features.common.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.pelratra.android.core.ui.tooling.compose.widget.emptycontent.EmptyContent
import com.pelratra.android.core.ui.tooling.compose.widget.emptycontent.EmptyContentState
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButtonVariant
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButton
import com.pelratra.android.R

/**
 * The caller passes onClearFilters to reset the filters that produced the empty list; modifier is
 * applied only to the outer EmptyContent.
 */
@Composable
fun AdminFeaturesEmptyContent(
    modifier: Modifier = Modifier,
    onClearFilters: () -> Unit,
) {
    // Read during composition because a composition local cannot be read inside the non-composable
    // onClick lambda; it can be null, hence the safe call below.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    EmptyContent(
        modifier = modifier,
        contentPadding = PaddingValues(vertical = AdminFeaturesDimensions.verticalPadding),
        illustration = {
            Image(painter = painterResource(id = Illustrations.EMPTY_NO_RESULTS), contentDescription = null)
        },
        title = stringResource(R.string.SERVER_FEATURES_NO_FEATURES),
        caption = stringResource(R.string.SERVER_FEATURES_NO_FEATURES_DESCRIPTION),
        content = {
            KameleonButton(
                onClick = {
                    // Dismiss the keyboard (e.g. from a search field) before clearing the filters
                    softwareKeyboardController?.hide()
                    onClearFilters()
                },
                text = stringResource(R.string.SERVER_FEATURES_RESET_FILTERS),
                variant = KameleonButtonVariant.Solid.Progress
            )
        }
    )
}

/**
 * Unlike the empty variant, this takes no modifier and does not hide the keyboard; the click goes
 * straight to onClickRefresh.
 */
@Composable
fun AdminFeaturesErrorContent(
    state: EmptyContentState,
    onClickRefresh: () -> Unit,
) {
    EmptyContent(
        contentPadding = PaddingValues(vertical = AdminFeaturesDimensions.verticalPadding),
        state = state,
        content = {
            KameleonButton(
                onClick = onClickRefresh,
                text = stringResource(R.string.SERVER_FEATURES_REFRESH_BUTTON),
                variant = KameleonButtonVariant.Solid.Progress
            )
        }
    )
}
