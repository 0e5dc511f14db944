package com.seltetro.privacy.sdk

class Vendor(
    val id: Int,
    val name: String? = null,
    val policy_url: String? = null,
    val purpose_ids: List<Int> = listOf(),
    val feature_ids: List<Int> = listOf(),
    var status: Int = CONSENT_STATUS.UNKNOWN
) {
    // Not in the JSON: filled from the ids when the terms are fetched.
    val purposes = mutableListOf<TermsType>()
    val features = mutableListOf<Feature>()
}
