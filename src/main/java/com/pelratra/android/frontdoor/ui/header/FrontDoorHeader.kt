/*
 * Draws the front door's top bar from a FrontDoorUiState: a text column with the title and
 * subtitle, a row of icon buttons beside it, then a medium spacer and the vertical switcher below.
 * It keeps no state of its own. Every tap becomes a SearchEvent passed to the caller's onEvent,
 * which must act on it.
 */
package com.pelratra.android.frontdoor.ui.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelratra.android.R
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.BadgeSize
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.BorderStyle
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonIconButton
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonVerticalSpacer
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.SpacingSize
import icons.AppIcons
import searchevents.SearchEvent

/**
 * The front door header: the greeting, the notifications and profile buttons, and the vertical
 * switcher. Each control reports its [SearchEvent] to [onEvent].
 */
@Composable
fun FrontDoorHeader(uiState: FrontDoorUiState, onEvent: (SearchEvent) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(KameleonTheme.layout.responsivePadding)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // A weight of 1f gives the text column all the width the buttons leave, which keeps
            // the buttons at the far edge.
            Column(modifier = Modifier.weight(1f)) {
                // A null title or subtitle draws nothing, so no empty line is left behind.
                uiState.headerTitle?.let {
                    KameleonText(text = it, style = KameleonTheme.typography.headerMedium)
                }
                uiState.headerSubtitle?.let {
                    KameleonText(
                        text = it,
                        color = KameleonTheme.colorScheme.foregroundNeutralDefault,
                        style = KameleonTheme.typography.labelMedium,
                    )
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(KameleonTheme.gap.small)) {
                // The notifications button is always shown. Only its content description depends
                // on the badge count.
                KameleonIconButton(
                    onClick = { onEvent(SearchEvent.Notifications) },
                    painter = AppIcons.HeaderIcons.notifications,
                    variant = BorderStyle.Solid.Surface,
                    contentDescription = if (uiState.badgeCount > 0) {
                        // A count above zero is read aloud with the label; for example, a count of
                        // 3 fills the string's argument with 3. A count of zero or less uses the
                        // plain label.
                        stringResource(R.string.ACCESSIBILITY_FRONT_DOOR_NOTIFICATIONS_COUNT, uiState.badgeCount)
                    } else {
                        stringResource(R.string.ACCESSIBILITY_FRONT_DOOR_NOTIFICATIONS)
                    },
                )
                // The profile button shows when either the login button or the profile picture is
                // visible. Both cases send the same ProfilePicture event.
                if (uiState.loginButtonVisible || uiState.profilePictureVisible) {
                    KameleonIconButton(
                        onClick = { onEvent(SearchEvent.ProfilePicture) },
                        painter = AppIcons.HeaderIcons.profile,
                        variant = BorderStyle.Solid.Surface,
                        size = BadgeSize.Small,
                        contentDescription = uiState.profileContentDescription
                            ?: stringResource(R.string.ACCESSIBILITY_FRONT_DOOR_PROFILE),
                    )
                }
            }
        }
        KameleonVerticalSpacer(SpacingSize.Medium)
        // The switcher gets the same state and the same event sink as the header.
        SearchVerticalSwitcher(state = uiState, eventSink = onEvent)
    }
}
