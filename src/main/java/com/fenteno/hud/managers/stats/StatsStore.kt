/*
 * Persists a StatsState as one JSON string under a single SharedPreferences key, using Gson, and
 * reads it back. save overwrites the previous snapshot. load returns null when nothing is stored
 * or the text is not valid JSON.
 */
package com.fenteno.hud.managers.stats

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class StatsStore(
    private val gson: Gson,
    private val sharedPreferences: SharedPreferences
) {
    fun save(state: StatsState) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // load right after a save sees the new state.
        sharedPreferences.edit()
            .putString(PREF_NAME, gson.toJson(state))
            .apply()
    }

    fun load(): StatsState? {
        val entries = sharedPreferences.getString(PREF_NAME, null)
        if (entries != null) {
            try {
                // Only JsonSyntaxException is caught; any other failure raised during parsing
                // reaches the caller.
                return gson.fromJson(entries, StatsState::class.java)
            } catch (e: JsonSyntaxException) {
                // Ignore
            }
        }

        return null
    }

    companion object {
        private const val PREF_NAME = "stats_state"
    }
}
