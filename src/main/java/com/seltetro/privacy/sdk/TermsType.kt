package com.seltetro.privacy.sdk

/**
 * A row of the purposes tab: a purpose, a feature or the features' title ([TERM_TYPE]), with its
 * [CONSENT_STATUS].
 */
open class TermsType(
    val type: Int = TERM_TYPE.PURPOSES,
    val id: Int = 0,
    val name: String? = null,
    val description: String? = null,
    var status: Int = CONSENT_STATUS.UNKNOWN
)
