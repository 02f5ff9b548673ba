/*
 * Each launch grants the location permission and builds a fresh NavigationDrawer; taps go to views
 * of that activity and drain the main looper afterwards. start creates LocationService by hand and
 * registers its binder with the shadow application, so BottomNavigation's bindService connects to
 * that instance. fix stamps each location two seconds after the last one and drains the looper, so
 * listeners run before the caller checks the screens.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Plays the phone's part for the start and the tests, and no more: it launches the app as Android
 * does, taps as a user would, binds LocationService when BottomNavigation asks, and hands fixes to
 * the phone's LocationManager.
 */
class Phone {

    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<NavigationDrawer> drawer;
    ActivityController<BottomNavigation> tracking;
    ServiceController<LocationService> service;
    /**
     * Starts well above zero and only grows, so each fix's time is later than the one before.
     */
    private long fixTime = 1_000_000L;

    NavigationDrawer launch() {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        drawer = Robolectric.buildActivity(NavigationDrawer.class).setup();
        return drawer.get();
    }

    void tap(int id) {
        // Only views in the drawer activity can be tapped; a tap before launch throws because
        // drawer is still null.
        drawer.get().findViewById(id).performClick();
        idle();
    }

    /**
     * Taps Start and, if MainFragment asked for BottomNavigation, opens it with that intent and
     * binds LocationService to it. Returns null when nothing was started.
     */
    BottomNavigation start() {
        tap(R.id.btn_start);
        Intent intent = shadowOf(drawer.get()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        // The service is created before the activity, so its binder is already registered when
        // onCreate calls bindService.
        service = Robolectric.buildService(LocationService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class),
                service.get().onBind(new Intent(app, LocationService.class)));
        tracking = Robolectric.buildActivity(BottomNavigation.class, intent).setup();
        idle();
        return tracking.get();
    }

    /**
     * Closes BottomNavigation; Android then unbinds the service from its last client.
     */
    void close() {
        tracking.destroy();
        service.unbind();
        idle();
    }

    void fix(double latitude, double longitude, float metresPerSecond) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(metresPerSecond);
        // Two seconds per fix; the elapsed-realtime field carries the same time in nanoseconds, so
        // 1,002,000 ms becomes 1,002,000,000,000 ns.
        fixTime += 2000;
        location.setTime(fixTime);
        location.setElapsedRealtimeNanos(fixTime * 1_000_000L);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
