package com.seltetro.privacy.sdk

class Policy(val vendors: List<Int>, val purposes: List<Int>)
