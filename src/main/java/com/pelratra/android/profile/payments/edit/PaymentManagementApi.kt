package com.pelratra.android.profile.payments.edit

/**
 * Retrofit service for payment management, on the PCI server given by the payment management info.
 * No compiled code calls it yet, so it declares no endpoints.
 */
interface PaymentManagementApi
