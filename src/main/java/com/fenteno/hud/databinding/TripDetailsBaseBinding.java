/*
 * Holds the ten views of a trip statistics block and a slot for a TriplogViewModel. Average speed,
 * max speed and distance each have a value view, a unit view and a LinearLayout, and max speed
 * also has a label. There is no binding logic here: the constructor passes the component, root and
 * local field count to TripLogBigStatsBinding and stores the views for subclasses to fill.
 */
package com.fenteno.hud.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenteno.hud.triplog.TriplogViewModel;

/**
 * Base of the triplog_big_stats binding: average speed, max speed and distance, each a value and
 * its unit.
 */
public abstract class TripDetailsBaseBinding extends TripLogBigStatsBinding {
    /**
     * Never assigned in this class, so it stays null until a subclass stores a model.
     */
    protected TriplogViewModel viewModel;

    public final LinearLayout avgSpeedLayout;
    public final TextView avgSpeedUnit;
    public final TextView avgSpeedValue;
    public final LinearLayout distanceLayout;
    public final TextView distanceUnit;
    public final TextView distanceValue;
    public final TextView maxSpeedLabel;
    public final LinearLayout maxSpeedLayout;
    public final TextView maxSpeedUnit;
    public final TextView maxSpeedValue;

    /**
     * Parameters are in alphabetical order, so maxSpeedLabel sits between distanceValue and
     * maxSpeedLayout. Subclasses pass views by position and must keep that order.
     */
    protected TripDetailsBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout avgSpeedLayout, TextView avgSpeedUnit, TextView avgSpeedValue,
            LinearLayout distanceLayout, TextView distanceUnit, TextView distanceValue,
            TextView maxSpeedLabel, LinearLayout maxSpeedLayout, TextView maxSpeedUnit,
            TextView maxSpeedValue) {
        // The local field count is passed on unchanged. It sizes how many observables a subclass
        // can register.
        super(bindingComponent, root, localFieldCount);
        this.avgSpeedLayout = avgSpeedLayout;
        this.avgSpeedUnit = avgSpeedUnit;
        this.avgSpeedValue = avgSpeedValue;
        this.distanceLayout = distanceLayout;
        this.distanceUnit = distanceUnit;
        this.distanceValue = distanceValue;
        this.maxSpeedLabel = maxSpeedLabel;
        this.maxSpeedLayout = maxSpeedLayout;
        this.maxSpeedUnit = maxSpeedUnit;
        this.maxSpeedValue = maxSpeedValue;
    }
}
