package com.pelratra.android.common.view

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets that draw their content themselves (Compose sheets).
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment()
