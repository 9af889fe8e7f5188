package com.pelratra.android.frontdoor.searchforms.flight

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.explore.ExploreMapLauncher

/** Opens the explore map from a search form's place list. */
class ExploreMapAction(private val exploreMapLauncher: ExploreMapLauncher) : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) = exploreMapLauncher.launch(activity)
}
