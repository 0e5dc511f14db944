package com.fenteno.hud.utils

typealias MilliSeconds = Long
