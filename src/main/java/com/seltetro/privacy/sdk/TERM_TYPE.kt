/*
 * Groups four distinct integer constants, 0 through 3, under the name TERM_TYPE.
 */
package com.seltetro.privacy.sdk

object TERM_TYPE {
    const val PURPOSES = 0
    const val FEATURE = 1
    const val FEATURE_TITLE = 2
    const val VENDORS = 3
}
