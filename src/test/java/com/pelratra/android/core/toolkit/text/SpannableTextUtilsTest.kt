/*
 * Checks that makeDoubleSpanTextClickable turns the sign-up terms string into plain text with two
 * clickable spans: the first opens the terms link and the second the privacy link. Spans are
 * ordered by their start offset. Each click is replayed on a TextView in a Robolectric activity,
 * and the intents it starts are read back in turn.
 */
package com.pelratra.android.core.toolkit.text

import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pelratra.android.R
import com.pelratra.android.appbase.ui.component.ClickableLinkConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class SpannableTextUtilsTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun signupTermsTextLinksItsTwoMarkedPartsToTermsAndPrivacyInOrder() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val text = SpannableTextUtils.makeDoubleSpanTextClickable(
            context.getString(R.string.SIGNUP_TERMS_CONDITION_TEXT_SENTENCE_CASE), context,
            ClickableLinkConfig("https://example.com/terms", false), ClickableLinkConfig("https://example.com/privacy", false),
            R.style.SignupTermsAndConditions,
        ) as Spanned
        assertEquals("By continuing, you agree to our Terms of use and Privacy policy.", text.toString())
        // Sorted by start, so the first link is the one earlier in the sentence.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("Terms of use", "Privacy policy"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val opened = links.map {
            it.onClick(TextView(activity))
            // Each click starts one activity; nextStartedActivity takes that intent off the queue,
            // so the two reads match the two clicks.
            shadowOf(activity).nextStartedActivity.let { intent -> intent.action to intent.dataString }
        }
        assertEquals(listOf(Intent.ACTION_VIEW to "https://example.com/terms", Intent.ACTION_VIEW to "https://example.com/privacy"), opened)
    }
}
