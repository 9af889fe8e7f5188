package com.pelratra.android.dynamicunits.viewmodels

/**
 * A feed unit that the app builds itself (such as recent searches) rather than the server.
 */
interface OnboardingPagerAdapter : DynamicUnitViewModel
