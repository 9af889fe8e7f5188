/*
 * Describes navigation to HboAdInfoBottomSheetDialog, passing the partner disclaimer text as its
 * only argument.
 */
package com.pelratra.android.details.flight.ui.hbo

import android.os.Bundle
import androidx.core.os.bundleOf
import navigation.FragmentDestination

internal class HboAdInfoArgs(
    private val disclaimerMessage: String,
) : FragmentDestination<HboAdInfoBottomSheetDialog>(HboAdInfoBottomSheetDialog::class) {

    override fun getArgs(): Bundle {
        // Uses the dialog's own key constant so the dialog can read the value back.
        return bundleOf(
            HboAdInfoBottomSheetDialog.ARG_PARTNER_DISCLAIMER to disclaimerMessage,
        )
    }
}
