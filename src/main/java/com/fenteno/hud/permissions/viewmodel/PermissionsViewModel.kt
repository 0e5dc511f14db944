/*
 * Reports the user's permission decision: each handler first pushes an Activity result code into
 * the ActionResultManager signal for key 8000, then fires the single-shot event that getEvents
 * exposes, so the result is already posted when event observers run.
 */
package com.fenteno.hud.permissions.viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.fenteno.hud.managers.ActionResultManager
import com.fenteno.hud.ui.SingleLiveEvent

class PermissionsViewModel
constructor(private val actionManager: ActionResultManager) : ViewModel() {
    private val events = SingleLiveEvent<Any>()

    fun getEvents(): SingleLiveEvent<Any> {
        return events
    }

    private fun postResult(result: Int) {
        actionManager.getResultSignalFor<Int>(8000).onNext(result)
    }

    fun onGranted() {
        postResult(Activity.RESULT_OK)
        events.call()
    }

    fun onDenied() {
        postResult(Activity.RESULT_CANCELED)
        events.call()
    }
}
