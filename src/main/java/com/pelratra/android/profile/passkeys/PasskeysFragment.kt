package com.pelratra.android.profile.passkeys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelratra.android.R

/**
 * The passkeys screen, the destination of the main navigation's passkeys action (MainNavDirections.actionPasskeys,
 * which the passkeys link opens; MainActivity routes it here): what a passkey is for.
 */
class PasskeysFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_destination_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.destination_title).setText(R.string.PASSKEYS_SCREEN_TITLE)
        view.findViewById<TextView>(R.id.destination_empty).apply {
            setText(R.string.PASSKEYS_SCREEN_DESCRIPTION)
            visibility = View.VISIBLE
        }
    }
}
