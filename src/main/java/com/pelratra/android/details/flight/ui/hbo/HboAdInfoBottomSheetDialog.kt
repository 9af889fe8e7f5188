/*
 * Shows a bottom sheet with a fixed "About this Ad" title, an optional partner disclaimer as its
 * body and an OK button that closes it. The disclaimer reaches the sheet through the fragment
 * arguments under ARG_PARTNER_DISCLAIMER. HboAdInfoArgs writes that key when the sheet is opened,
 * and the sheet reads it back here while building its Compose content.
 */
package com.pelratra.android.details.flight.ui.hbo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.res.stringResource
import com.pelratra.android.common.view.BaseBottomSheetDialogFragment
import com.pelratra.android.core.ui.styling.compose.KameleonTheme
import com.pelratra.android.core.ui.tooling.compose.createComposeView
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.BottomSheetButton
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonButtonVariant
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonBottomSheetContent
import com.pelratra.android.core.ui.tooling.compose.widget.kameleon.KameleonText
import com.pelratra.android.R

/**
 * Dialog containing information about the HBO ad elements
 */
internal class HboAdInfoBottomSheetDialog : BaseBottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        createComposeView {
            // requireArguments throws if the fragment has no argument bundle, so the sheet must be
            // opened with arguments set, as HboAdInfoArgs does.
            val args = requireArguments()
            // Null when the key is missing, which leaves the sheet body empty.
            val partnerDisclaimer = args.getString(ARG_PARTNER_DISCLAIMER)

            KameleonBottomSheetContent(
                title = "About this Ad",
                positiveButton = BottomSheetButton(
                    text = stringResource(R.string.OKAY),
                    onClick = ::dismiss,
                    variant = KameleonButtonVariant.Solid.Action,
                ),
            ) {
                // Text is added only for a non-null disclaimer. Only the title and the button
                // remain otherwise.
                partnerDisclaimer?.let { message ->
                    KameleonText(
                        text = message,
                        style = KameleonTheme.typography.bodyMedium,
                    )
                }
            }
        }

    companion object {
        /**
         * Bundle key that HboAdInfoArgs also uses, so both sides must keep using this constant.
         */
        const val ARG_PARTNER_DISCLAIMER = "HboAdInfoBottomSheetDialog.PARTNER_DISCLAIMER"
    }
}
