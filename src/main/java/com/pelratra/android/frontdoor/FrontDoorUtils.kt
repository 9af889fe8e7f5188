/*
 * Collects helpers for the front door screen. They build and update the notification badge, read
 * the login request code, and decide whether a feed update should scroll the list to the top.
 */
package com.pelratra.android.frontdoor

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.badge.BadgeDrawable
import com.pelratra.android.R
import com.pelratra.android.core.ui.tooling.widget.recyclerview.adapter.any.AnyAdapter
import com.pelratra.android.dynamicunits.viewmodels.DynamicUnitViewModel

/**
 * BadgeDrawable shortens numbers longer than this many characters, so counts of 100 or more
 * display as 99+.
 */
private const val MAX_CHARACTERS_NOTIFICATION_BADGE = 3

/**
 * Creates a badge with the negative background and static white text colors.
 */
fun NotificationBadgeDrawable(context: Context): BadgeDrawable {
    return BadgeDrawable.create(context).apply {
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_negative_default))
        setBadgeTextColor(ContextCompat.getColor(context, R.color.foreground_white_static))

        // Adjust the position of the badge
        verticalOffset = context.resources.getDimensionPixelSize(R.dimen.gap_xxx_small)
        horizontalOffset = context.resources.getDimensionPixelSize(R.dimen.gap_x_small)
        // Set after the colors and offsets; the cap applies to any number set later through
        // updateNotificationIcon.
        maxCharacterCount = MAX_CHARACTERS_NOTIFICATION_BADGE
    }
}

/**
 * Fragment.resources needs the fragment to be attached to a context, so reading this while
 * detached throws.
 */
internal val Fragment.loginActivityRequestCode: Int
    get() = resources.getInteger(R.integer.REQUEST_LOGIN_SIGNUP)

// Scroll to top only when the first item about to be shown differs in content from the first item currently shown
internal fun shouldScrollToTopOnFrontDoor(
    fragment: Fragment,
    appBarLayout: AppBarLayout,
    update: UpdateFeedItems,
    adapter: AnyAdapter<*>,
): Boolean = fragment.isResumed &&
    !appBarLayout.isLifted &&
    (update.items.firstOrNull() as? DynamicUnitViewModel)?.let { newFirstViewModel ->
        (adapter.items.firstOrNull() as? DynamicUnitViewModel)?.isContentTheSame(newFirstViewModel)
    } == false

/**
 * A null count is treated as zero, which hides the badge. Any positive count, for example 5, sets
 * number to 5 and makes the badge visible.
 */
internal fun BadgeDrawable.updateNotificationIcon(count: Int?) {
    val countValue = count ?: 0

    number = countValue
    setVisible(countValue > 0)
}
