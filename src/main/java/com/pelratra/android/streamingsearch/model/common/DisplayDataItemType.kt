package com.pelratra.android.streamingsearch.model.common

/**
 * The kind of a provider display item in search details. Its JSON value is the constant's name.
 * No compiled code names a kind yet.
 */
enum class DisplayDataItemType
