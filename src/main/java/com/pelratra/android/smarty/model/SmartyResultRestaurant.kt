package com.pelratra.android.smarty.model

/**
 * A Smarty result that is a restaurant.
 */
class SmartyResultRestaurant : SmartyResultBase()
