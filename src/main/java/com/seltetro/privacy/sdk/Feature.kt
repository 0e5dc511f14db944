package com.seltetro.privacy.sdk

class Feature(
    type: Int = TERM_TYPE.FEATURE,
    id: Int = 0,
    name: String? = null,
    description: String? = null
) : TermsType(type, id, name, description)
