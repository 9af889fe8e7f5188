package com.pelratra.android.streamingsearch.results.details.flight

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** One of a hacker fare's two booking sites (one for each way), shown side by side with the other. */
class HackerFareSideBySideLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
