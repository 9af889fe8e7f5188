package com.pelratra.android.smarty.model

/**
 * A Smarty result that is an office.
 */
class SmartyResultOffice : SmartyResultBase()
