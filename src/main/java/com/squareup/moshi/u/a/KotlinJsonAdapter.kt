@file:JvmName("c")

package com.squareup.moshi.u.a

private val b = Any()

/**
 * Loaded once when this file's class initializes; if the class is absent, every function here
 * fails with an initialization error.
 */
private val a = Class.forName("kotlin.Metadata") as Class<out Annotation>

fun a(): Any = b

fun b(): Class<out Annotation> = a
