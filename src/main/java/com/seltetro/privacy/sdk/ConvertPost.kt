package com.seltetro.privacy.sdk

// format 1: IAB TCF v1.1 consent string
class ConvertPost(val tm_string: String, val format: Int)
