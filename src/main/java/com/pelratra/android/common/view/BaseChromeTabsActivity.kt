package com.pelratra.android.common.view

/**
 * The base of the screens that open a booking page, in a Chrome custom tab or the app's web view;
 * the tree holds only the request they open.
 */
abstract class BaseChromeTabsActivity : BaseActivity() {

    /** A page to open: its address and title, and whether it opens in a custom tab. */
    class ChromeTabsUrlRequest(val url: String?, val title: String?, val useChromeCustomTabs: Boolean)
}
