package com.pelratra.android.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelratra.android.R

/**
 * The launcher. Its container, R.id.main_container, hosts the front door.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    /** Whether the screen shown is the start of the navigation: it hosts the front door alone, so always. */
    fun isStartDestination(): Boolean = true
}
