/*
 * Holds the vendor test that VendorFragment.onResume uses to choose between the list and the empty
 * message.
 */
@file:JvmName("VendorFragmentKt")

package com.seltetro.privacy.sdk.main

import com.seltetro.privacy.sdk.CONSENT_STATUS
import com.seltetro.privacy.sdk.Vendor

// True when no vendor has status 0 or 1.
internal fun noSelected(vendors:  List<Vendor>):Boolean{
    // An empty list also returns true.
    return vendors.filter { vendor: Vendor ->
        vendor.status == CONSENT_STATUS.UNKNOWN || vendor.status == CONSENT_STATUS.CONSENTED
    }.size == 0
}
