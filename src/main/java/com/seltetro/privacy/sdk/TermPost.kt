package com.seltetro.privacy.sdk

class TermPost(
    val id: Int,
    val version: Int,
    val device_id: String,
    val advertising_id: String,
    val policy: Policy
)
