/*
 * Bottom sheet screen that opens InlineDriverAgeBottomSheet as its dialog.
 */
package com.pelratra.android.streamingsearch.results.list.car

import sheets.BottomSheetScreen

object InlineDriverAgeSheet : BottomSheetScreen(
    dialog = InlineDriverAgeBottomSheet::class,
)
