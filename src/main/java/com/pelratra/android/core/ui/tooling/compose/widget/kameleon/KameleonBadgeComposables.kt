/*
 * Supplies ready-made badge and content lambdas for Material3 BadgedBox, plus a padded column that
 * stacks three BadgedBox pairs separated by medium vertical spacers. Each pair puts a notification
 * badge with count 1, count 106 or the default count over a user icon, with the icon at 48.dp in
 * the first two pairs and at its default size in the last.
 */
package com.pelratra.android.core.ui.tooling.compose.widget.kameleon

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BadgedBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import icons.kameleon.KameleonIcons.SearchStateHolder

/**
 * Composable Kameleon [BoxScope] functions used as badges and contents of [BadgedBox].
 */
object KameleonBadgeComposables {

    /**
     * A single-digit count, the smallest case shown here.
     */
    val notificationBadge: @Composable BoxScope.() -> Unit = {
        KameleonNotificationBadge(
            count = 1
        )
    }
    val userIconBadge: @Composable BoxScope.() -> Unit = {
        KameleonIcon(modifier = Modifier.size(48.dp), painter = SearchStateHolder.user)
    }
    /**
     * A three-digit count, set against the single-digit badge above.
     */
    val largeNotificationBadge: @Composable BoxScope.() -> Unit = {
        KameleonNotificationBadge(
            count = 106
        )
    }
    /**
     * Identical to userIconBadge, so this pair differs from the first only in its badge count.
     */
    val largeUserIconBadge: @Composable BoxScope.() -> Unit = {
        KameleonIcon(modifier = Modifier.size(48.dp), painter = SearchStateHolder.user)
    }
    val defaultNotificationBadge: @Composable BoxScope.() -> Unit = {
        KameleonNotificationBadge()
    }
    /**
     * No modifier is passed, so KameleonIcon's own default size applies.
     */
    val defaultUserIconBadge: @Composable BoxScope.() -> Unit = {
        KameleonIcon(painter = SearchStateHolder.user)
    }
    /**
     * Order is top to bottom: count 1, count 106, then the default count.
     */
    val badgeRow: @Composable () -> Unit = {
        Column(modifier = Modifier.padding(16.dp)) {
            BadgedBox(
                badge = notificationBadge,
                content = userIconBadge
            )
            KameleonVerticalSpacer(spacingSize = SpacingSize.Medium)
            BadgedBox(
                badge = largeNotificationBadge,
                content = largeUserIconBadge
            )
            KameleonVerticalSpacer(spacingSize = SpacingSize.Medium)
            BadgedBox(
                badge = defaultNotificationBadge,
                content = defaultUserIconBadge
            )
        }
    }
}
