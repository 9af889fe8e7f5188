package com.pelratra.android.frontdoor.ui.header

/** An item of the front door header; FrontDoorModule binds its onboarding pager to it. */
interface HeaderItem
