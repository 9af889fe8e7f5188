package com.pelratra.android.streamingsearch.params

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The child ages of ChildAgeDialog, 0 to [MAX_CHILD_AGE], one row each: a row's position is its age.
 * The row of the selected age is checked; a click hands the row's age on.
 */
internal class ChildAgeAdapter(
    private val selectedAge: Int,
    private val onAgeClicked: (Int) -> Unit,
) : RecyclerView.Adapter<ChildAgeAdapter.AgeViewHolder>() {

    class AgeViewHolder(val row: CheckedTextView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AgeViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
    )

    override fun getItemCount() = MAX_CHILD_AGE + 1

    override fun onBindViewHolder(holder: AgeViewHolder, position: Int) {
        holder.row.text = position.toString()
        holder.row.isChecked = position == selectedAge
        holder.row.setOnClickListener { onAgeClicked(position) }
    }

    companion object {
        const val MAX_CHILD_AGE = 17
    }
}
