package com.pelratra.android.search.groundtransfers.model

/**
 * A ground transfer (airport transfer) search, as a deep link hands it on to be kept. The code
 * that reads its fields is not in the tree.
 */
class SymeTorSearchRequest
