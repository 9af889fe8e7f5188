package com.pelratra.android.smarty.model

/**
 * A Smarty result that is a landmark.
 */
class SmartyResultLandmark : SmartyResultBase()
