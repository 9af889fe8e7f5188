package com.pelratra.android.feedback

/**
 * Koin module class of the feedback component part; AppModules reads its definitions through the
 * module extension in org.koin.ksp.generated.
 */
class FeedbackComponentModule
