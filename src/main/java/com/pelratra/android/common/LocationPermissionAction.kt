package com.pelratra.android.common

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import actions.FragmentActionHandler

/**
 * Runs [onGranted] when the app may read the device's location; otherwise explains why with
 * [explanation] and asks for the permission, so that the next try can run.
 */
class LocationPermissionAction(
    private val onGranted: () -> Unit,
    private val explanation: String,
) : FragmentActionHandler {

    override fun execute(activity: FragmentActivity, fragment: Fragment?) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
        } else {
            AlertDialog.Builder(activity)
                .setMessage(explanation)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), REQUEST_CODE)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    private companion object {
        const val REQUEST_CODE = 7301
    }
}
