/*
 * Contract for starting, stopping and observing altitude parsed from NMEA.
 */
package com.fenteno.hud.nmea

import io.reactivex.Observable

interface NmeaManager {

    fun startListening()

    fun stopListening()

    fun getAltitude(): Observable<Float>
}
