/*
 * Result listener for SDK calls: success, or an error carrying a PrivacyException.
 */
package com.seltetro.privacy.sdk

interface PrivacyCallback {
    fun onError(exception: PrivacyException)
    fun onSuccess()
}
