package com.seltetro.privacy.sdk

import android.content.Context

/**
 * What the SDK offers its caller; PrivacySdk.instance() hands out the one implementation.
 */
interface IPrivacySdk {
    fun ask(context: Context, screeName: String, callback: PrivacyCallback?)
    fun getTerms(): Terms?
    fun revokeAllTerms(context: Context, screeName: String, callback: PrivacyCallback?)
    fun sendTerms(context: Context, terms: Terms, revokeAll: Boolean = false)
}
