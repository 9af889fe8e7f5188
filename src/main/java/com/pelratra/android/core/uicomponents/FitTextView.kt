package com.pelratra.android.core.uicomponents

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/** A text that shrinks its size to fit its width. */
class FitTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    }
}
