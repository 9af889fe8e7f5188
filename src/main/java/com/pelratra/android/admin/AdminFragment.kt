/*
 * Inflates a generic destination-list layout, sets its title and fills its container with one
 * clickable TextView for each entry. Two of the entries start the main activity with navigation
 * directions. The deep-link entry swaps a fragment into this fragment's own container.
 */
package com.pelratra.android.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelratra.android.R
import com.pelratra.android.admin.linking.DeepLinkTestingFragment
import com.pelratra.android.frontdoor.FrontDoorActions
import com.pelratra.android.navigation.MainActivityIntentBuilder
import org.koin.android.ext.android.get

/**
 * The admin screen (the main navigation's admin action): a row for each admin screen the app holds,
 * the design catalog (the showcase action), the server features and the deep-link tester.
 */
class AdminFragment : Fragment() {

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_destination_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.destination_title).setText(R.string.ADMIN_SCREEN_TITLE)
        val rows = view.findViewById<LinearLayout>(R.id.destination_rows)
        // The rows appear in the same order as the pairs in this list.
        listOf(
            R.string.KAMELEON_CATALOG to { open(FrontDoorActions.actionToShowcase()) },
            R.string.SERVER_FEATURES_TITLE to { open(FrontDoorActions.actionServerFeatures()) },
            R.string.SETTINGS_SCREEN_DEEP_LINK_TESTING to {
                // id is the container this fragment sits in. The tester replaces the admin list
                // there, and the back stack entry lets Back return to the list.
                parentFragmentManager.beginTransaction().replace(id, DeepLinkTestingFragment()).addToBackStack(null).commit()
            },
        ).forEach { (text, onClick) ->
            rows.addView(TextView(requireContext()).apply {
                setText(text)
                // These padding values are raw pixels, not dp.
                setPadding(0, 16, 0, 16)
                setOnClickListener { onClick() }
            })
        }
    }

    /**
     * MainActivityIntentBuilder is resolved through Koin on each click, and the destination opens
     * in the main activity.
     */
    private fun open(directions: androidx.navigation.NavDirections) =
        startActivity(get<MainActivityIntentBuilder>().buildMainActivityIntent(requireContext(), directions))
}
