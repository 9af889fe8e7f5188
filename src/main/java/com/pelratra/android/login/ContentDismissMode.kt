package com.pelratra.android.login

/**
 * Describes who is in charge of dismissing the fragment.
 */
internal enum class ContentDismissMode {
    /**
     * Dismissal falls to the activity or to the fragment itself.
     */
    SKIP_FROM_ACTIVITY,

    CLOSE_FROM_ACTIVITY,

    FRAGMENT_CONTROLLED,

    HIDDEN
}
