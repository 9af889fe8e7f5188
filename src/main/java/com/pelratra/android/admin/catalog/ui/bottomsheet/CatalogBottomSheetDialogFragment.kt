package com.pelratra.android.admin.catalog.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelratra.android.common.view.BaseBottomSheetDialogFragment
import com.pelratra.android.core.ui.tooling.compose.createComposeView

/** The design catalog's bottom sheet as a dialog fragment, showing the sheet's sample content. */
internal class CatalogBottomSheetDialogFragment : BaseBottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createComposeView { BottomSheetContentView() }
}
