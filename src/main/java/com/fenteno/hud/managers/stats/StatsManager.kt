/*
 * Merges position updates, altitude values and reset requests into one stream, turns each into a
 * reducer object and folds the reducers with scan into a running trip statistics state, seeded
 * from the persisted one. Every resulting state not flagged initial is saved through the store and
 * then pushed into a BehaviorSubject. The public getters derive speed, altitude and chart-series
 * streams from that subject. A reset sent through resetTripData replaces the whole state, and all
 * timestamps come from the overridable getCurrentTimeMillis.
 */
package com.fenteno.hud.managers.stats

import com.fenteno.hud.nmea.NmeaManager
import com.fenteno.hud.position.GeoPosition
import com.fenteno.hud.position.PositionManager
import com.fenteno.hud.utils.MilliSeconds
import com.fenteno.hud.managers.stats.StatsState as State
import com.fenteno.hud.managers.stats.StatsStore as StatePersistence
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

open class StatsManager(
        positionManager: PositionManager,
        nmeaManager: NmeaManager,
        private val statsPersistence: StatePersistence) {

    /**
     * Holds the latest published state, so a new subscriber to any getter gets it at once; nothing
     * is emitted here before the first non-initial state.
     */
    private val currentStateSubject = BehaviorSubject.create<State>()

    /**
     * Resets are delivered only once the pipeline is subscribed, which happens in init, so any
     * call to resetTripData after construction reaches the reducers.
     */
    private val resetStateSubject = PublishSubject.create<ResetState>()

    init {

        Timber.d("----- init")

        // Subscribing in the constructor starts the pipeline immediately. Each state is saved
        // before it is published, so subscribers only see states that were already handed to the
        // store.
        Observable.merge(
                positionManager.getPosition(),
                nmeaManager.getAltitude(),
                resetStateSubject)
                .doOnNext(EventLogConsumer)
                .compose(eventToStateReducer())
                .compose(stateReducerToState())
                .doOnNext(StateLogConsumer)
                .subscribe(
                        {
                            statsPersistence.save(it)
                            currentStateSubject.onNext(it)
                        }
                )
    }

    /**
     * Picks a reducer by the event's runtime type; any other type throws, which ends the stream
     * with an error. Timestamps are taken here, when the event is mapped, and carried inside the
     * reducer.
     */
    private fun eventToStateReducer() = ObservableTransformer<Any, StateReducer> {
        it.map { input ->
            if (input is GeoPosition) {
                StateReducer.GeoPositionStateReducer(input,
                        getCurrentTimeMillis())
            } else if (input is Float) {
                StateReducer.AltitudeStateReducer(input, getCurrentTimeMillis())
            } else if (input is ResetState) {
                StateReducer.ResetStatsStateReducer(createState(input.initial))
            } else {
                throw IllegalStateException()
            }
        }
    }

    /**
     * Runs once, when stateReducerToState is applied during init, to supply the scan seed.
     */
    private fun getInitialState(): State {

        val state = statsPersistence.load()

        // No persisted state yet: start from a fresh initial one. A persisted one counts distance
        // from now, so the time the app was not running adds none.
        return state?.copy(lastDistanceChangeTimeStamp = getCurrentTimeMillis()) ?: createState(true)
    }

    /**
     * scan emits the seed first and then one state per reducer. A loaded seed was saved only after
     * passing the filter, so it is non-initial and is published at once. A fresh seed from
     * createState(true) is dropped, as is a reset with initial = true.
     */
    private fun stateReducerToState() = ObservableTransformer<StateReducer, State> {

        it.scan(
                getInitialState(),
                ReduceStateFunction)
                .filter(UnresetStateFilter)
    }

    /**
     * distinctUntilChanged compares the lists by equals, so states that leave the series
     * unchanged, as most position events do, emit nothing.
     */
    fun getAltitudeDistanceData(): Observable<List<AltitudeDistance>> =
            currentStateSubject.map(AltitudeDistanceMapper).distinctUntilChanged()

    fun getSpeedDistanceData(): Observable<List<SpeedDistance>> =
            currentStateSubject.map(SpeedDistanceMapper).distinctUntilChanged()

    /**
     * Elapsed time is computed when each state is mapped, as now minus statsTimeStamp, which is
     * the moment the stats were created or reset.
     */
    fun getSpeedStats(): Observable<SpeedStats> =
            currentStateSubject.map {
                SpeedStats(
                        it.currentSpeed,
                        it.maxSpeed,
                        it.avgSpeed,
                        it.distance,
                        getCurrentTimeMillis() - it.statsTimeStamp)
            }

    fun getAltitudeStats(): Observable<AltitudeStats> = currentStateSubject.filter(ValidStateFilter).map(AltitudeStatsMapper)

    /**
     * Single clock for every timestamp in this class; overriding it changes the reducers' timing
     * and the elapsed time in getSpeedStats.
     */
    protected open fun getCurrentTimeMillis(): MilliSeconds = System.currentTimeMillis()

    private object EventLogConsumer : Consumer<Any> {

        override fun accept(event: Any) {
            Timber.d("----- event ${event}")
        }
    }

    private object StateLogConsumer : Consumer<State> {

        override fun accept(state: State) {
            Timber.d("----- state ${state}")

        }
    }

    private data class ResetState(val initial: Boolean = false)

    /**
     * All three timestamps are equal, so the first position event measures both distance and
     * average speed from this moment.
     */
    private fun createState(initial: Boolean): State {
        val currentTime = getCurrentTimeMillis()
        return State(
                initial,
                segmentStartTimeStamp = currentTime,
                lastDistanceChangeTimeStamp = currentTime,
                statsTimeStamp = currentTime)
    }

    /**
     * A reset with initial = true replaces the state but is neither saved nor published until the
     * next event produces a non-initial state.
     */
    fun resetTripData(initial: Boolean = false) {
        resetStateSubject.onNext(ResetState(initial))
    }

    /**
     * Each reducer maps the previous state to the next one without touching anything else; the
     * base version returns the state unchanged.
     */
    sealed class StateReducer {

        open fun reduce(state: State): State {
            return state
        }

        /**
         * Ignores the previous state entirely; the replacement was built when the reset event was
         * mapped, so its timestamps are from that moment.
         */
        class ResetStatsStateReducer(newState: State) : StateReducer() {

            private val state: State = newState

            override fun reduce(state: State): State {
                return this.state
            }
        }

        class GeoPositionStateReducer(
                private val geoPosition: GeoPosition,
                private val timeMillis: Long) : StateReducer() {

            override fun reduce(state: State): State {

                val now = timeMillis

                // Distance integrates the current sample's speed over the time since the last
                // position event. For example, last change at 10000 ms, now 12000 ms and speed 5
                // add 2 s × 5 = 10 units.
                val distance = state.distance + ((now - state.lastDistanceChangeTimeStamp) / 1000F) * geoPosition.speed

                val elapsedSeconds = (now - state.statsTimeStamp) / 1000F

                var segmentStartTimeStamp = state.segmentStartTimeStamp

                var segmentSpeedDataDistance = state.segmentSpeedDataDistance

                val speedDistanceData = ArrayList<SpeedDistance>()

                speedDistanceData.addAll(state.speedDistanceData)

                // Add one averaged speed point per completed 1000 distance units
                if (1000F + segmentSpeedDataDistance < distance) {

                    // Segment speed is the distance since the last recorded point over the
                    // segment's seconds. For example, recorded 1000, distance 3500 and 250 s give
                    // 2500 / 250 = 10. The loop then adds points at 2000 and 3000, both with speed
                    // 10.
                    val distanceDelta = (distance - segmentSpeedDataDistance)
                    assert(distanceDelta > 0)
                    // Integer division truncates to whole seconds.
                    val segmentSeconds: Long = ((now - segmentStartTimeStamp) / 1000)
                    assert(segmentSeconds > 0)
                    val segmentSpeed = (distanceDelta / segmentSeconds)

                    var nextDistance = segmentSpeedDataDistance
                    while (1000F + nextDistance < distance) {
                        nextDistance += 1000F
                        speedDistanceData.add(SpeedDistance(segmentSpeed, nextDistance))
                    }

                    // Keeps only the 20 most recent points by removing the oldest from the front.
                    while (speedDistanceData.size > 20) {
                        speedDistanceData.removeAt(0)
                    }

                    // The new segment starts at the last recorded point, not at the current
                    // distance, so in the example above the remaining 500 units count toward the
                    // next point.
                    segmentStartTimeStamp = now
                    segmentSpeedDataDistance = nextDistance
                }

                // Now is stored in the fifth position, the same position the altitude reducer
                // fills from lastDistanceChangeTimeStamp, so the next position event integrates
                // from here. Average speed is total distance over seconds since statsTimeStamp.
                return state.copy(
                        false,
                        Math.max(geoPosition.speed, state.maxSpeed),
                        distance,
                        segmentStartTimeStamp,
                        now,
                        statsTimeStamp = state.statsTimeStamp,
                        currentSpeed = geoPosition.speed,
                        avgSpeed = distance / elapsedSeconds,
                        speedDistanceData = speedDistanceData,
                        segmentSpeedDataDistance = segmentSpeedDataDistance,
                        altitudeDistanceData = state.altitudeDistanceData)
            }
        }

        /**
         * Does not change distance and reads state.distance, so altitude points advance only as
         * position events increase the distance.
         */
        class AltitudeStateReducer(private val altitude: Float, timeMillis: Long) : StateReducer() {

            override fun reduce(state: State): State {

                val altitudeDistanceData = ArrayList<AltitudeDistance>()

                var lastAltitudeDataDistance = state.lastAltitudeDataDistance

                // NaN marks a segment with no altitude yet, so the first sample becomes its
                // starting altitude.
                val segmentStartAltitude = if (state.segmentStartAltitude.isNaN()) altitude else state.segmentStartAltitude

                altitudeDistanceData.addAll(state.altitudeDistanceData)

                val nextSegmentStartAltitude: Float

                // Add one averaged altitude point per completed 1000 distance units
                if (1000F + lastAltitudeDataDistance < state.distance) {

                    // Averages only the segment's start and the current sample. For example, start
                    // 100 and now 140 give 120 for every point added in this step.
                    val averageAltitude = (segmentStartAltitude + altitude) / 2F

                    var nextDistance = lastAltitudeDataDistance

                    while (1000F + nextDistance < state.distance) {

                        nextDistance += 1000F
                        altitudeDistanceData.add(AltitudeDistance(averageAltitude, nextDistance))
                    }

                    while (altitudeDistanceData.size > 20) {
                        altitudeDistanceData.removeAt(0)
                    }

                    lastAltitudeDataDistance = nextDistance
                    // The current sample starts the next segment.
                    nextSegmentStartAltitude = altitude
                } else {
                    nextSegmentStartAltitude = segmentStartAltitude
                }

                val highestPoint: Float
                val lowestPoint: Float

                // NaN samples leave the extremes untouched, because Math.max or Math.min with NaN
                // would return NaN and overwrite them.
                if (!altitude.isNaN()) {
                    highestPoint = Math.max(state.highestPoint, altitude)
                    lowestPoint = Math.min(state.lowestPoint, altitude)
                } else {
                    highestPoint = state.highestPoint
                    lowestPoint = state.lowestPoint
                }

                // Copies every field and changes only the altitude-related ones, clearing the
                // initial flag.
                return state.copy(
                        false,
                        state.maxSpeed,
                        state.distance,
                        state.segmentStartTimeStamp,
                        state.lastDistanceChangeTimeStamp, statsTimeStamp = state.statsTimeStamp,
                        currentSpeed = state.currentSpeed,
                        avgSpeed = state.avgSpeed,
                        speedDistanceData = state.speedDistanceData,
                        segmentSpeedDataDistance = state.segmentSpeedDataDistance,
                        highestPoint = highestPoint,
                        lowestPoint = lowestPoint,
                        altitudeDistanceData = altitudeDistanceData,
                        lastAltitudeDataDistance = lastAltitudeDataDistance,
                        segmentStartAltitude = nextSegmentStartAltitude)
            }
        }
    }

    // Initial states are not published
    private object UnresetStateFilter : Predicate<State> {

        override fun test(state: State): Boolean {
            return !state.initial
        }
    }

    /**
     * Accumulator for scan; it delegates entirely to the reducer, so the reducer alone decides the
     * next state.
     */
    private object ReduceStateFunction : BiFunction<State, StateReducer, State> {

        override fun apply(state: State, stateReducer: StateReducer): State {
            return stateReducer.reduce(state)
        }
    }

    /**
     * Returns the state's own list; the getter's distinctUntilChanged then compares successive
     * lists.
     */
    private object SpeedDistanceMapper : Function<State, List<SpeedDistance>> {

        override fun apply(statsState: State): List<SpeedDistance> {
            return statsState.speedDistanceData
        }
    }

    private object AltitudeStatsMapper : Function<State, AltitudeStats> {

        override fun apply(statsState: State): AltitudeStats {
            return AltitudeStats(
                    statsState.highestPoint,
                    statsState.lowestPoint)
        }
    }

    private object ValidStateFilter : Predicate<State> {

        override fun test(statsState: State): Boolean {
            // Altitude stats are published only after both extremes have left their starting
            // values, positive and negative infinity.
            return statsState.lowestPoint != Float.POSITIVE_INFINITY && statsState.highestPoint != Float.NEGATIVE_INFINITY
        }
    }

    /**
     * Returns the state's own list, compared by equals downstream to drop repeats.
     */
    private object AltitudeDistanceMapper : Function<State, List<AltitudeDistance>> {

        override fun apply(it: State): List<AltitudeDistance> {
            return it.altitudeDistanceData
        }
    }
}
