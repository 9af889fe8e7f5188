/*
 * Wraps an already inflated empty-explanation view, finding its image, title, subtitle and button
 * once, and redraws all four each time model is set.
 */
package com.pelratra.android.appbase.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.pelratra.android.R
import com.pelratra.android.appbase.ui.component.EmptyExplanationModel

/**
 * Binding of the empty_explanation layout: setting [model] shows its image, texts and button.
 */
class EmptyExplanationBinding private constructor(private val rootView: View) : ViewBinding {

    /**
     * Each view is assigned to a non-null type, so bind throws at once if the layout lacks one of
     * these ids.
     */
    private val image: ImageView = rootView.findViewById(R.id.emptyExplanationImage)
    private val title: TextView = rootView.findViewById(R.id.emptyExplanationTitle)
    private val subtitle: TextView = rootView.findViewById(R.id.emptyExplanationSubtitle)
    private val button: Button = rootView.findViewById(R.id.emptyExplanationButton)

    var model: EmptyExplanationModel? = null
        set(value) {
            field = value
            image.setImageDrawable(value?.image)
            // A null model, or one without an image, hides the image view instead of leaving it
            // blank.
            image.visibility = if (value?.image != null) View.VISIBLE else View.GONE
            title.text = value?.title
            subtitle.text = value?.subtitle
            button.text = value?.button?.first
            button.setOnClickListener(value?.button?.second)
            // A null model, or one without a button, hides the button and clears its click
            // listener.
            button.visibility = if (value?.button != null) View.VISIBLE else View.GONE
        }

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = EmptyExplanationBinding(view)
    }
}
