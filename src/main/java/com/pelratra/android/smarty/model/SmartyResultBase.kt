package com.pelratra.android.smarty.model

/**
 * One result of a Smarty location search. Its kind is its subclass; each SmartySearchType keeps
 * the kinds it supports.
 */
open class SmartyResultBase : java.io.Serializable
