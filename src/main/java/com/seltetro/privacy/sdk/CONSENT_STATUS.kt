/*
 * Integer codes for the consent state: unknown, consented or rejected.
 */
package com.seltetro.privacy.sdk

object CONSENT_STATUS {
    const val UNKNOWN = 0
    const val CONSENTED = 1
    const val REJECTED = 2
}
