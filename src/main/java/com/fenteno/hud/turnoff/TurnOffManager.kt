/*
 * Holds a pending close request in a BehaviorSubject that starts at NoCommand, and turns each
 * request into a plain Any signal.
 */
package com.fenteno.hud.turnoff

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class TurnOffManager {

    private val commandSubject = BehaviorSubject.createDefault<TurnOffCommand>(TurnOffCommand.NoCommand)

    fun turnOff() = commandSubject.onNext(TurnOffCommand.CloseApplicationCommand)

    fun getObservable(): Observable<Any> {
        // Resetting after each delivery keeps a later subscriber from replaying a request already
        // handled; the NoCommand pushed by the reset is dropped by ofType.
        return commandSubject
            .ofType(TurnOffCommand.CloseApplicationCommand::class.java)
            .map { Any() }
            .doOnNext { reset() }

    }

    private fun reset() = commandSubject.onNext(TurnOffCommand.NoCommand)

    private sealed class TurnOffCommand {
        object NoCommand : TurnOffCommand()
        object CloseApplicationCommand : TurnOffCommand()
    }

}
