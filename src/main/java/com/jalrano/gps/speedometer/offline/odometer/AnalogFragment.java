/*
 * Inflates the analog layout and puts its three text views and three gauges in static fields, so
 * code outside the fragment can write to them without holding the fragment. The fields are filled
 * only once onCreateView has run.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.anastr.speedviewlib.SpeedView;

/**
 * Analog screen: one gauge per unit, of which the km/h one shows at first. LocationService writes
 * the readings straight into its static views and shows the gauge of the chosen unit.
 */
public class AnalogFragment extends Fragment {

    public static TextView time, txt_maxSpeed, dist;
    /**
     * Each inflation overwrites these, so they always refer to the most recently created view.
     */
    public static SpeedView speedometer, mph_speedometer, Knot_speedometer;

    public AnalogFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_analog, container, false);
        time = rootView.findViewById(R.id.txt_time);
        txt_maxSpeed = rootView.findViewById(R.id.txt_maxSpeed);
        dist = rootView.findViewById(R.id.txt_dist);
        speedometer = rootView.findViewById(R.id.speedometer);
        mph_speedometer = rootView.findViewById(R.id.mph_speedometer);
        Knot_speedometer = rootView.findViewById(R.id.knot_speedometer);
        return rootView;
    }
}
