package com.pelratra.android.core.ui.tooling.widget.tab

import android.view.ViewTreeObserver
import com.google.android.material.tabs.TabLayout

/**
 * Once the tabs are laid out, gives every tab the width of the widest one ([tabWidth]), so that
 * the selection indicator has the same width under each, then stops listening.
 */
class TabIndicatorWidthListener(
    private val tabLayout: TabLayout,
    private val tabWidth: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        for (index in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(index)?.view?.minimumWidth = tabWidth
        }
    }
}
