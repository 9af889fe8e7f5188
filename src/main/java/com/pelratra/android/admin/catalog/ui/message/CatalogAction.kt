package com.pelratra.android.admin.catalog.ui.message

import actions.FragmentActionHandler
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelratra.android.core.util.Logger

/** The action that a catalog message demo runs on its screen beside the message: it logs its [name]. */
data class CatalogAction(val name: String) : FragmentActionHandler {
    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        Logger.debug(message = "Catalog action: $name")
    }
}
