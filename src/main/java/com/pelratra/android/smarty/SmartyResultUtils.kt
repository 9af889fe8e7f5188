package com.pelratra.android.smarty

import android.content.Intent
import androidx.core.content.IntentCompat
import com.pelratra.android.smarty.model.SmartyResultBase

/** The place (airport, airline...) that a Smarty search screen answered, in its result intent. */
object SmartyResultUtils {
    const val EXTRA_SMARTY_ITEM = "SmartyResultUtils.EXTRA_SMARTY_ITEM"

    @JvmStatic
    fun getSmartyItem(data: Intent): SmartyResultBase? =
        IntentCompat.getSerializableExtra(data, EXTRA_SMARTY_ITEM, SmartyResultBase::class.java)
}
