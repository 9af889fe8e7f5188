package com.pelratra.android.profile.models

import pci.PciConfig

/**
 * The user's payment management details.
 */
class PaymentManagementInfo {

    /** The base URL of the PCI server that payment management calls go to. */
    fun getPciUrl(pciConfig: PciConfig): String = pciConfig.pciUrl
}
