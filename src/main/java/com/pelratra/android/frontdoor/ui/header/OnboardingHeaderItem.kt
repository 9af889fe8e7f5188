package com.pelratra.android.frontdoor.ui.header

import com.pelratra.android.BuildConfigHelper
import kayakcontext.KayakContext
import user.session.BooleanLiveData

/** The front door header's onboarding pager item (FrontDoorModule, looked up as [HeaderItem]). */
class OnboardingHeaderItem(
    private val buildConfigHelper: BuildConfigHelper,
    private val kayakContext: KayakContext,
    private val featuresUpdateLiveData: BooleanLiveData,
) : HeaderItem
