/*
 * Inflates the digital layout and stores its five text views in static fields for outside code to
 * write to. The trip times kept here are static too, shared by whoever sets and reads them.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Digital screen. LocationService writes the readings straight into its static views, and keeps
 * the trip's start and latest fix times here.
 */
public class DigitalFragment extends Fragment {

    /**
     * LocationService updates the screens only while this is 0.
     */
    public static int p = 0;
    /**
     * BottomNavigation sets startTime to the current clock each time it is created.
     */
    public static long startTime, endTime;
    public static TextView time, txt_unit, txt_maxSpeed, speed, dist;

    public DigitalFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_digital, container, false);
        // Overwritten on each inflation, so these refer to the latest view.
        time = rootView.findViewById(R.id.txt_time);
        txt_unit = rootView.findViewById(R.id.txt_unit);
        txt_maxSpeed = rootView.findViewById(R.id.txt_maxSpeed);
        speed = rootView.findViewById(R.id.txt_speed);
        dist = rootView.findViewById(R.id.txt_dist);
        return rootView;
    }
}
