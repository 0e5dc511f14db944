package com.seltetro.privacy.sdk

class TermBody(val tm_string: String, val screen_name: String)
