/*
 * Renders the app's top bar in one of two layouts, chosen by a ToolbarConfig. The first is a
 * start-aligned bar with a back or close icon and an optional action menu. The second is a
 * center-aligned bar with text buttons at either end. The flat-parameter overload packs its
 * arguments into a Default config and calls the config-based overload, which wraps the chosen bar
 * in an elevated Surface and forwards title, subtitle and scroll behavior. Both layouts share the
 * one-line, ellipsized title and subtitle helpers, and the preview helpers stack several
 * configurations in a column under small headings.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.text.style.TextOverflow
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.preview.KameleonThemePreview
import com.pelratra.android.core.ui.tooling.compose.preview.PreviewTheme
import com.pelratra.android.core.ui.tooling.compose.widget.actionmenu.ActionMenuItem
import com.pelratra.android.core.ui.tooling.compose.widget.actionmenu.ActionsMenu
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.ToolbarConfig.Default as DefaultToolbarConfig
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.ToolbarConfig.Links as LinksToolbarConfig
import icons.AppIcons

/**
 * Convenience entry for the icon-and-menu layout only: it always builds a Default config, so it
 * can never produce the Links layout. onNavigationClick has no default, so every caller must
 * supply a handler, whichever icon is chosen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KameleonTopAppBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    onNavigationClick: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    navigationType: BackCloseType = BackCloseType.Back,
    menuItems: List<ActionMenuItem>? = null,
    isMenuExpanded: Boolean = false,
) {
    // menuItems may stay null; the default bar then draws nothing in its actions slot.
    val variant = DefaultToolbarConfig(
        navigationType = navigationType,
        onNavigationClick = onNavigationClick,
        menuItems = menuItems,
        isMenuExpanded = isMenuExpanded,
    )

    KameleonTopAppBar(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        variant = variant,
        scrollBehavior = scrollBehavior,
    )
}

/**
 * Both overloads end here. Title and subtitle are nullable, and each layout decides on its own
 * whether to draw them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KameleonTopAppBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    variant: ToolbarConfig,
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    // Elevation comes from this Surface rather than from the bar, so both layouts get the same
    // shadow. The caller's modifier is handed to the bar inside, while the Surface itself gets a
    // plain Modifier.
    Surface(
        modifier = Modifier,
        shadowElevation = KameleonScaffoldDefaults.elevation,
    ) {
        // A config that matches neither branch leaves the Surface with no bar in it.
        when (variant) {
            is DefaultToolbarConfig -> {
                KameleonDefaultTopAppBar(
                    modifier = modifier,
                    title = title,
                    subtitle = subtitle,
                    navigationType = variant.navigationType,
                    onNavigationClick = variant.onNavigationClick,
                    menuItems = variant.menuItems,
                    isMenuExpanded = variant.isMenuExpanded,
                    scrollBehavior = scrollBehavior,
                )
            }

            is LinksToolbarConfig -> {
                // Only the text and click handler of each ToolbarAction reach the bar; a null
                // action leaves that side empty.
                KameleonCenterAlignedTopAppBar(
                    modifier = modifier,
                    title = title,
                    subtitle = subtitle,
                    startAction = variant.startAction,
                    endAction = variant.endAction,
                    scrollBehavior = scrollBehavior,
                )
            }
        }
    }
}

/**
 * Clipped to one line with an ellipsis, so a long subtitle never makes the bar taller.
 */
@Composable
private fun AppTopBarSubtitle(
    title: String,
    modifier: Modifier = Modifier,
) {
    KameleonText(
        text = title,
        modifier = modifier,
        style = KameleonScaffoldDefaults.subtitleTextStyle,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * Same one-line, ellipsized rendering as the subtitle, but with the title text style; both helpers
 * name their text parameter title.
 */
@Composable
private fun AppTopBarTitle(
    title: String,
    modifier: Modifier = Modifier,
) {
    KameleonText(
        text = title,
        modifier = modifier,
        style = KameleonScaffoldDefaults.titleTextStyle,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * One preview section: a small heading, a medium gap, then the bar built from the given config.
 * The title defaults to "Title", so samples that pass none still show text. No scroll behavior is
 * given.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ColumnScope.KameleonAppParPreviewItem(
    componentTitle: String,
    modifier: Modifier = Modifier,
    title: String? = "Title",
    subtitle: String? = null,
    action: ToolbarConfig,
) {
    KameleonText(
        modifier = Modifier,
        text = componentTitle,
        style = KameleonTheme.typography.headerSmall,
    )
    KameleonVerticalSpacer(SpacingSize.Medium)
    KameleonTopAppBar(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        variant = action,
    )
}

/**
 * Layout used for Links configs. Title and subtitle are centered in a column, and the optional
 * start and end actions appear as plain text buttons in the navigation and actions slots.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun KameleonCenterAlignedTopAppBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    startAction: ToolbarAction? = null,
    endAction: ToolbarAction? = null,
    scrollBehavior: TopAppBarScrollBehavior?,
) {
    // Unlike the default bar, this one passes explicit window insets from KameleonScaffoldDefaults
    // instead of relying on the bar's own default insets.
    val colors = KameleonScaffoldDefaults.topAppBarColors()
    val windowInsets = KameleonScaffoldDefaults.contentWindowInsets
    CenterAlignedTopAppBar(
        title = {
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null title draws nothing, but an empty or blank title is still drawn, unlike
                // the subtitle below.
                title?.also { AppTopBarTitle(it) }
                // Blank subtitles are dropped: "   " yields no second row, while " x " is drawn as
                // it stands.
                subtitle
                    ?.takeIf { !it.isBlank() }
                    ?.also {
                        AppTopBarSubtitle(it)
                    }
            }
        },
        modifier = modifier,
        navigationIcon = {
            startAction?.let {
                KameleonButton(
                    onClick = it.onClick,
                    text = it.text,
                    variant = KameleonButtonVariant.Text.Default,
                )
            }
        },
        actions = {
            endAction?.let {
                KameleonButton(
                    onClick = it.onClick,
                    text = it.text,
                    variant = KameleonButtonVariant.Text.Default,
                )
            }
        },
        windowInsets = windowInsets,
        colors = colors,
        scrollBehavior = scrollBehavior,
    )
}

/**
 * Layout used for Default configs: a start-aligned title column, a navigation icon button that is
 * always present, and an action menu shown only when there are items.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun KameleonDefaultTopAppBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    navigationType: BackCloseType = BackCloseType.Back,
    onNavigationClick: () -> Unit,
    menuItems: List<ActionMenuItem>? = null,
    isMenuExpanded: Boolean = false,
    scrollBehavior: TopAppBarScrollBehavior?,
) {
    // Both bars take their colors from KameleonScaffoldDefaults.topAppBarColors(), so they share one
    // palette.
    val colors = KameleonScaffoldDefaults.topAppBarColors()
    TopAppBar(
        title = {
            Column(
                Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // fillMaxWidth stretches each line across the whole title slot, and the column
                // keeps both lines start-aligned.
                title?.also {
                    AppTopBarTitle(
                        title = it,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }

                subtitle
                    ?.takeIf { !it.isBlank() }
                    ?.also {
                        AppTopBarSubtitle(
                            title = it,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
            }
        },
        modifier = modifier,
        navigationIcon = {
            val navigationIcon = when (navigationType) {
                // The icon follows navigationType only. Both choices call the same
                // onNavigationClick, so the handler must suit whichever icon is shown.
                BackCloseType.Back -> rememberVectorPainter(AppIcons.Navigation.arrowBack)
                BackCloseType.Close -> rememberVectorPainter(AppIcons.Navigation.close)
            }
            KameleonIconButton(
                onClick = onNavigationClick,
                painter = navigationIcon,
                variant = BorderStyle.Text.Transparent,
            )
        },
        actions = {
            if (!menuItems.isNullOrEmpty()) {
                // Guarded by isNullOrEmpty, so a null or empty list leaves the actions slot blank
                // instead of drawing an empty menu. isMenuExpanded is passed straight through;
                // this bar keeps no expand state of its own.
                ActionsMenu(
                    modifier = Modifier,
                    items = menuItems,
                    buttonColor = BorderStyle.Text.Transparent,
                    isExpanded = isMenuExpanded,
                    maxVisibleItems = 2,
                )
            }
        },
        colors = colors,
        scrollBehavior = scrollBehavior,
    )
}

/**
 * Wraps the shared preview layout in the given PreviewTheme, so the same sections can be shown
 * under each theme.
 */
@Composable
private fun KameleonTopAppBarPreview(
    theme: PreviewTheme,
) {
    KameleonThemePreview(theme = theme) {
        TopAppBarPreviewLayout()
    }
}

/**
 * Internal, so other code in the module can reuse the full set of sample bars. Every click handler
 * in it is an empty lambda.
 */
@Composable
internal fun TopAppBarPreviewLayout() {
    // These labels feed the start and end buttons of the Links sample below.
    val startActionTitle = "Done"
    val endActionTitle = "Edit"

    Column(
        modifier = Modifier.padding(KameleonTheme.gap.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A large spacer comes before each sample, so the sections stay evenly separated.
        KameleonVerticalSpacer(SpacingSize.Large)
        KameleonAppParPreviewItem(
            componentTitle = "Phone / Title Only",
            action = DefaultToolbarConfig(
                navigationType = BackCloseType.Back,
                onNavigationClick = { },
            ),
        )
        KameleonVerticalSpacer(SpacingSize.Large)
        // Long texts exercise the one-line ellipsis on both the title and the subtitle.
        KameleonAppParPreviewItem(
            componentTitle = "Phone / Long Title + Subtitle",
            title = "This is a very long title that should be truncated in the end",
            subtitle = "Another long text. This is a very long title that should be truncated in the end",
            action = DefaultToolbarConfig(
                navigationType = BackCloseType.Back,
                onNavigationClick = { },
            ),
        )
        KameleonVerticalSpacer(SpacingSize.Large)
        // The only sample of the center-aligned layout; it keeps the default "Title" and adds a
        // subtitle.
        KameleonAppParPreviewItem(
            componentTitle = "Phone / Title + Links",
            subtitle = "Subtitle here",
            action = LinksToolbarConfig(
                startAction = ToolbarAction(text = startActionTitle, onClick = { }),
                endAction = ToolbarAction(text = endActionTitle, onClick = { }),
            ),
        )
        KameleonVerticalSpacer(SpacingSize.Large)
        KameleonAppParPreviewItem(
            componentTitle = "Phone / Title + Close",
            action = DefaultToolbarConfig(
                navigationType = BackCloseType.Close,
                onNavigationClick = { },
            ),
        )
        KameleonVerticalSpacer(SpacingSize.Large)
        // Three menu items against a maxVisibleItems of 2, so this sample has more items than that
        // limit. It mixes two Item entries with one Icon entry.
        KameleonAppParPreviewItem(
            componentTitle = "Phone / Title + Subtitle + 3 Icons R",
            subtitle = "Subtitle here",
            action = DefaultToolbarConfig(
                navigationType = BackCloseType.Back,
                onNavigationClick = { },
                menuItems = listOf(
                    ActionMenuItem.Item(
                        id = "item1",
                        icon = AppIcons.HeaderIcons.bookmark,
                        onClick = { },
                    ),
                    ActionMenuItem.Item(
                        id = "item1",
                        icon = AppIcons.SearchStateHolder.atHome,
                        onClick = { },
                    ),
                    ActionMenuItem.Icon(
                        id = "item1",
                        icon = AppIcons.SearchStateHolder.activity,
                        onClick = { },
                    ),
                ),
            ),
        )
    }
}
