/*
 * Renders the front-door variants of a list item. The public entry point checks which
 * ListItemModel.FrontDoor subtype it was given and passes the item, modifier and click callback to
 * one private composable per variant. Each variant uses KameleonListItemRow with small horizontal
 * padding and the same layout: a leading visual sized x6Large, a small spacer, then a full-width
 * column with an emphasized title and body-medium secondary text. All four rows turn a tap into
 * KameleonListItemEvent.Click before calling the caller's onClick, so callers receive the same
 * event whichever variant was tapped.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon.listitem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonAsyncImage
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonHorizontalSpacer
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonIcon
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonShape
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.SpacingSize

import icons.kameleon.KameleonIcons

/**
 * The leading icon is clipped to the full shape, filled with the action background and inset by
 * verySmall padding. The glyph therefore sits inside a filled badge, tinted with the matching
 * action content color.
 */
@Composable
private fun KameleonFrontDoorIcon(
    item: ListItemModel.FrontDoor.Icon,
    modifier: Modifier = Modifier,
    onClick: (KameleonListItemEvent) -> Unit,
) = KameleonListItemRow(
    item = item,
    onClick = { onClick(KameleonListItemEvent.Click) },
    modifier = modifier,
    horizontalPadding = KameleonTheme.gap.small,
    content = {
        KameleonIcon(
            painter = item.icon,
            modifier = Modifier
                .size(KameleonTheme.iconSizes.x6Large)
                .clip(KameleonTheme.shapes.full)
                .background(KameleonTheme.colorScheme.backgroundActionDefault)
                .padding(KameleonTheme.gap.verySmall),
            tint = KameleonTheme.colorScheme.backgroundActionContent,
        )

        KameleonHorizontalSpacer(SpacingSize.Small)

        Column(modifier = Modifier.fillMaxWidth()) {
            KameleonListItemTitle(
                text = item.title,
                style = KameleonTheme.typography.bodyLargeEmphasis,
            )
            // The subtitle is optional here: when it is null, only the title is shown and no empty
            // second line is added.
            item.subtitle?.let {
                KameleonListItemSubtitle(it, style = KameleonTheme.typography.bodyMedium)
            }
        }
    },
)

/**
 * The image is drawn only when imageUrl is non-null. The spacer after it is drawn either way, so a
 * row without a photo still starts its text after a small gap.
 */
@Composable
private fun KameleonFrontDoorPhoto(
    item: ListItemModel.FrontDoor.Photo,
    modifier: Modifier = Modifier,
    onClick: (KameleonListItemEvent) -> Unit,
) = KameleonListItemRow(
    item = item,
    onClick = { onClick(KameleonListItemEvent.Click) },
    modifier = modifier,
    horizontalPadding = KameleonTheme.gap.small,
    content = {
        if (item.imageUrl != null) {
            // The image is x6Large and uses the rounded shape, rather than the fully clipped badge
            // of the icon variant. This keeps photo and recent-search rows visually consistent.
            KameleonAsyncImage(
                model = item.imageUrl,
                modifier = Modifier.size(KameleonTheme.iconSizes.x6Large),
                contentDescription = item.contentDescription,
                shape = KameleonShape.RoundedShape(KameleonTheme.shapes.rounded),
            )
        }
        KameleonHorizontalSpacer(SpacingSize.Small)

        Column(modifier = Modifier.fillMaxWidth()) {
            KameleonListItemTitle(
                text = item.title,
                style = KameleonTheme.typography.bodyLargeEmphasis,
            )
            item.subtitle?.let {
                KameleonListItemSubtitle(it, style = KameleonTheme.typography.bodyMedium)
            }
        }
    },
)

/**
 * Unlike the photo variant, imageUrl is passed to the image as given, with no null check before
 * drawing.
 */
@Composable
private fun KameleonFrontDoorRecentSearchMultiCity(
    item: ListItemModel.FrontDoor.RecentSearchMultiCity,
    modifier: Modifier = Modifier,
    onClick: (KameleonListItemEvent) -> Unit,
) = KameleonListItemRow(
    item = item,
    modifier = modifier,
    horizontalPadding = KameleonTheme.gap.small,
    onClick = {
        onClick(KameleonListItemEvent.Click)
    },
    content = {
        KameleonAsyncImage(
            model = item.imageUrl,
            modifier = Modifier.size(KameleonTheme.iconSizes.x6Large),
            contentDescription = item.contentDescription,
            shape = KameleonShape.RoundedShape(KameleonTheme.shapes.rounded),
        )

        KameleonHorizontalSpacer(SpacingSize.Small)

        Column(modifier = Modifier.fillMaxWidth()) {
            KameleonListItemTitle(item.title, style = KameleonTheme.typography.bodyLargeEmphasis)

            // The subtitle and date range share one line, separated by a medium spacer. Both are
            // passed straight to KameleonListItemSubtitle without a null check, so both are shown
            // every time.
            Row {
                KameleonListItemSubtitle(item.subtitle, style = KameleonTheme.typography.bodyMedium)
                KameleonHorizontalSpacer(SpacingSize.Medium)
                KameleonListItemSubtitle(item.dateRange, style = KameleonTheme.typography.bodyMedium)
            }
        }
    },
)

/**
 * The second line reads origin, swap icon, destination, then date range, for example "A ⇄ B
 * dates".
 */
@Composable
private fun KameleonFrontDoorRecentSearchRoundTrip(
    item: ListItemModel.FrontDoor.RecentSearchRoundTrip,
    modifier: Modifier = Modifier,
    onClick: (KameleonListItemEvent) -> Unit,
) = KameleonListItemRow(
    item = item,
    modifier = modifier,
    horizontalPadding = KameleonTheme.gap.small,
    onClick = { onClick(KameleonListItemEvent.Click) },
    content = {
        KameleonAsyncImage(
            model = item.imageUrl,
            modifier = Modifier.size(KameleonTheme.iconSizes.x6Large),
            contentDescription = item.contentDescription,
            shape = KameleonShape.RoundedShape(KameleonTheme.shapes.rounded),
        )

        KameleonHorizontalSpacer(SpacingSize.Small)

        Column(modifier = Modifier.fillMaxWidth()) {
            KameleonListItemTitle(item.title, style = KameleonTheme.typography.bodyLargeEmphasis)

            Row {
                KameleonListItemSubtitle(item.originText, style = KameleonTheme.typography.bodyMedium)
                // The swap icon is base-sized with veryTiny padding so it fits the body-medium
                // text line. No tint is passed here.
                KameleonIcon(
                    painter = KameleonIcons.Common.swap,
                    modifier = Modifier
                        .size(KameleonTheme.iconSizes.base)
                        .padding(KameleonTheme.gap.veryTiny),
                )
                KameleonListItemSubtitle(item.destinationText, style = KameleonTheme.typography.bodyMedium)
                // The medium spacer separates the route from the date range, matching the gap used
                // in the multi-city row.
                KameleonHorizontalSpacer(SpacingSize.Medium)
                KameleonListItemSubtitle(item.dateRange, style = KameleonTheme.typography.bodyMedium)
            }
        }
    },
)

/**
 * Public entry point for front-door list items. The same modifier and onClick are forwarded
 * unchanged to whichever variant renders the item.
 */
@Composable
fun KameleonListItemFrontDoor(
    item: ListItemModel.FrontDoor,
    modifier: Modifier = Modifier,
    onClick: (KameleonListItemEvent) -> Unit,
) {
    // Dispatch is by runtime subtype. Adding a new FrontDoor subtype requires a new branch here
    // and a matching private composable.
    when (item) {
        is ListItemModel.FrontDoor.Icon -> KameleonFrontDoorIcon(item, modifier, onClick)
        is ListItemModel.FrontDoor.Photo -> KameleonFrontDoorPhoto(item, modifier, onClick)
        is ListItemModel.FrontDoor.RecentSearchRoundTrip -> KameleonFrontDoorRecentSearchRoundTrip(item, modifier, onClick)
        is ListItemModel.FrontDoor.RecentSearchMultiCity -> KameleonFrontDoorRecentSearchMultiCity(item, modifier, onClick)
    }
}
