/*
 * Shares one sentinel object for absent values, plus Kotlin's Metadata annotation class.
 */
package com.squareup.moshi.u.a

private val ABSENT_VALUE = Any()

private val KOTLIN_METADATA: Class<out Annotation> = Metadata::class.java

fun absentValue(): Any = ABSENT_VALUE

fun kotlinMetadata(): Class<out Annotation> = KOTLIN_METADATA
