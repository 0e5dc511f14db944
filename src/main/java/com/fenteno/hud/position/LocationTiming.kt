/*
 * Location update intervals: two seconds normally, one second at fastest.
 */
package com.fenteno.hud.position

import java.util.concurrent.TimeUnit

val INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(2)
val FASTEST_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(1)
