package com.pelratra.android;

/**
 * Generated ids of the app's data-binding variables, as the code hard-codes them (29, 58).
 */
public class BR {
    public static final int _all = 0;

    public static final int model = 29;

    public static final int viewModel = 58;
}
