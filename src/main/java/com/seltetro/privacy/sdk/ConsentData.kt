package com.seltetro.privacy.sdk

class ConsentData(val consent_data: String?)
