/*
 * show builds the sheet and puts the description's string resource id into its arguments.
 * onCreateView inflates the sheet's layout, and onViewCreated sets that resource as the
 * description text. Keeping the id in the arguments lets the text come back when the fragment is
 * recreated.
 */
package com.pelratra.android.streamingsearch.results.list.flight

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.R

/**
 * Bottom sheet that explains a price prediction: the description its advice comes with.
 */
class PricePredictionInfoBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.price_prediction_info_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws if the dialog was not created through show. A missing key reads
        // as 0, which setText cannot resolve.
        view.findViewById<TextView>(R.id.priceDescriptionText).setText(requireArguments().getInt(KEY_DESCRIPTION))
    }

    companion object {
        private const val TAG = "PricePredictionInfoBottomSheetDialog"
        private const val KEY_DESCRIPTION = "PricePredictionInfoBottomSheetDialog.KEY_DESCRIPTION"

        /**
         * JvmStatic lets Java callers call show on the class directly.
         */
        @JvmStatic
        fun show(@StringRes description: Int, fragmentManager: FragmentManager) {
            PricePredictionInfoBottomSheetDialog().apply {
                arguments = Bundle().apply { putInt(KEY_DESCRIPTION, description) }
            }.show(fragmentManager, TAG)
        }
    }
}
