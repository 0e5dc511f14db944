/*
 * Declares GPS enabling as a Single that resolves to ENABLED or DENIED. Activity results are fed
 * back through onActivityResult, and the activity shows the dialog as a LocationRequester.
 */
package com.fenteno.hud.managers.location

import io.reactivex.Single

interface LocationManager {
  fun requestToEnableGps(forceDialog: Boolean): Single<EnableGpsResult>
  fun onActivityResult(
    requestCode: Int, resultCode: Int
  )

  fun isGpsEnabled(): Boolean
  enum class EnableGpsResult {
    ENABLED, DENIED
  }

  interface LocationRequester {
    fun onShowGpsDialog()
  }

  companion object
}
