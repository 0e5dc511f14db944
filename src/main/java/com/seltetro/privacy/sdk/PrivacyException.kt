package com.seltetro.privacy.sdk

class PrivacyException(message: String?) : Exception(message)
