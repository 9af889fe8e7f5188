package badging

import com.pelratra.android.BuildConfigHelper

/** Tells which badges the app's brand shows on a stay's row. */
class BadgeHelper(val buildConfigHelper: BuildConfigHelper)
