/*
 * Reads and writes app settings in SharedPreferences, resolving each PreferenceKey to its stored
 * name through string resources. On construction it seeds the units setting and registers itself
 * for change callbacks. Those callbacks are mapped back to PreferenceKey values and passed to
 * every added listener. The theme is stored as an index from 0 to 11 and translated to and from
 * style resources. Units are stored as a string that holds an integer.
 */
package com.fenteno.hud.managers

import android.content.Context
import android.content.SharedPreferences
import com.hud.speedometer.R
import com.fenteno.hud.ui.UnitLocale

class SettingsManager(
  private val context: Context,
  private val sharedPreferences: SharedPreferences
) : SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Removal matches by equality, so removeListener needs the same lambda instance that was passed
   * to addListener.
   */
  private val listeners = mutableListOf<(PreferenceKey) -> Unit>()

  fun addListener(listener: (PreferenceKey) -> Unit) {
    listeners.add(listener)
  }

  fun removeListener(listener: (PreferenceKey) -> Unit) {
    listeners.remove(listener)
  }

  private fun loadBoolean(key: PreferenceKey, defaultValue: Boolean): Boolean {
    return sharedPreferences.getBoolean(
      keyName(key), defaultValue
    )
  }

  private fun loadInt(key: PreferenceKey, defaultValue: Int): Int {
    return sharedPreferences.getInt(
      keyName(key), defaultValue
    )
  }


  init {
    val unitsTypePreferenceKey = keyName(PreferenceKey.UNITS_TYPE)
    // Units are kept as a string, so a missing entry is written as the default's integer in text
    // form for getUnits to parse later.
    if (sharedPreferences.getString(unitsTypePreferenceKey, null) == null) {
      sharedPreferences.edit().putString(
        unitsTypePreferenceKey, UnitLocale.default.value.toString()
      ).apply()
    }
    // From here on, preference changes arrive in onSharedPreferenceChanged.
    sharedPreferences.registerOnSharedPreferenceChangeListener(this)
  }

  private fun storeInt(key: PreferenceKey, value: Int) {
    sharedPreferences.edit().putInt(keyName(key), value).apply()
  }

  /**
   * The default is passed in as text and parsed back, so a default of 2 becomes "2" and then 2. A
   * stored value that is not numeric makes toInt throw NumberFormatException.
   */
  private fun loadIntFromString(
    key: PreferenceKey,
    defaultValue: Int
  ) = sharedPreferences.getString(
    keyName(key), defaultValue.toString()
  )!!.toInt()

  /**
   * The stored name is the resolved text of the key's string resource, not the enum constant's
   * name.
   */
  private fun keyName(key: PreferenceKey): String {
    return context.getString(key.stringRes)
  }

  /**
   * With nothing stored, the default 1 gives BrightOrange. Any index outside 0 to 11 falls back to
   * the base SpeedometerAppTheme.
   */
  fun getThemeStyle(): Int {
    return when (loadInt(
      PreferenceKey.THEME_TYPE, 1
    )) {
      0 -> R.style.SpeedometerAppTheme_AlizarinCrimson
      1 -> R.style.SpeedometerAppTheme_BrightOrange
      2 -> R.style.SpeedometerAppTheme_ChartreuseYellow
      3 -> R.style.SpeedometerAppTheme_BrightGreen
      4 -> R.style.SpeedometerAppTheme_CaribbeanGreen
      5 -> R.style.SpeedometerAppTheme_Malachite
      6 -> R.style.SpeedometerAppTheme_AzureRadiance
      7 -> R.style.SpeedometerAppTheme_CatskillWhite
      8 -> R.style.SpeedometerAppTheme_Blue
      9 -> R.style.SpeedometerAppTheme_PurpleHeart
      10 -> R.style.SpeedometerAppTheme_Cerise
      11 -> R.style.SpeedometerAppTheme_White
      else -> R.style.SpeedometerAppTheme
    }
  }

  fun setThemeStyle(style: Int) {
    // This is the inverse of getThemeStyle. BrightOrange and every unrecognised style both store
    // 1, so an unknown style reads back as BrightOrange.
    val themeType: Int = when (style) {
      R.style.SpeedometerAppTheme_AlizarinCrimson -> 0
      R.style.SpeedometerAppTheme_ChartreuseYellow -> 2
      R.style.SpeedometerAppTheme_BrightGreen -> 3
      R.style.SpeedometerAppTheme_CaribbeanGreen -> 4
      R.style.SpeedometerAppTheme_Malachite -> 5
      R.style.SpeedometerAppTheme_AzureRadiance -> 6
      R.style.SpeedometerAppTheme_CatskillWhite -> 7
      R.style.SpeedometerAppTheme_Blue -> 8
      R.style.SpeedometerAppTheme_PurpleHeart -> 9
      R.style.SpeedometerAppTheme_Cerise -> 10
      R.style.SpeedometerAppTheme_White -> 11
      else -> 1
    }

    storeInt(
      PreferenceKey.THEME_TYPE, themeType
    )
  }

  fun isBackgroundMode(): Boolean {
    return loadBoolean(
      PreferenceKey.BACKGROUND_MODE, false
    )
  }

  fun isTrafficTracking(): Boolean {
    return loadBoolean(
      PreferenceKey.TRAFFIC_TRACKING, true
    )
  }

  override fun onSharedPreferenceChanged(
    sharedPreferences: SharedPreferences,
    key: String
  ) {
    val parsedKey = parseKey(key)
    // Keys that parseKey cannot match are dropped, so listeners never receive INVALID.
    if (parsedKey != PreferenceKey.INVALID) {
      listeners.forEach { it.invoke(parsedKey) }
    }
  }

  /**
   * Looks up a string resource whose resource name equals the changed key. getIdentifier returns 0
   * when no such resource exists, which falls through to INVALID. A key therefore matches only
   * where its stored text equals its resource name.
   */
  private fun parseKey(it: String) =
    when (context.resources.getIdentifier(
      it, "string", context.packageName
    )) {
      R.string.pref_background_mode -> PreferenceKey.BACKGROUND_MODE
      R.string.pref_theme_type -> PreferenceKey.THEME_TYPE
      R.string.pref_traffic_tracking -> PreferenceKey.TRAFFIC_TRACKING
      R.string.pref_units_type -> PreferenceKey.UNITS_TYPE
      else -> PreferenceKey.INVALID
    }

  /**
   * Parses the stored units string and converts the number to a Type through fromValue.
   */
  fun getUnits(): UnitLocale.Type =
    UnitLocale.Type.fromValue(
      loadIntFromString(
        PreferenceKey.UNITS_TYPE, UnitLocale.default.value
      )
    )
}
