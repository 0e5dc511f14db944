/*
 * Enables `composite += disposable` as shorthand for adding to a CompositeDisposable.
 */
package com.fenteno.hud.utils.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
