/*
 * Lists the settings keys, each tied to the string resource holding its stored name.
 */
package com.fenteno.hud.managers

import com.hud.speedometer.R

enum class PreferenceKey(val stringRes: Int) {
  THEME_TYPE(R.string.pref_theme_type), UNITS_TYPE(R.string.pref_units_type), BACKGROUND_MODE(R.string.pref_background_mode), TRAFFIC_TRACKING(
    R.string.pref_traffic_tracking
  ),
  /**
   * A resource id of 0 marks a key that parseKey could not match.
   */
  INVALID(
    0
  )
}
