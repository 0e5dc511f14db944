package com.fenteno.hud

import io.reactivex.functions.Consumer

/**
 * [Consumer] that wraps given kotlin callback as a method parameter.
 */
internal class FunctionConsumer<T : Any> (
    private val function: (T) -> Unit
) : Consumer<T> {
    /**
     * Lets a Kotlin lambda stand in wherever RxJava expects a Consumer; T is non-null.
     */
    override fun accept(result: T) {
        function(result)
    }
}
