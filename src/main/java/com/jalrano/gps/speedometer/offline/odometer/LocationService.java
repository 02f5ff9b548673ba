/*
 * Runs as a bound Android service that receives fused location fixes from Google Play services and
 * turns each fix into speed, distance, elapsed-time and maximum-speed readings. Binding builds and
 * connects the API client, onConnected then requests updates every 2 s, and onUnbind removes them,
 * disconnects and resets the trip. Each fix goes through onLocationChanged, which converts the
 * speed to km/h, mph and knots and pushes values into the static views of DigitalFragment,
 * AnalogFragment and BottomNavigation, in the unit picked by BottomNavigation's flags. Trip state
 * lives in static fields read by other classes, and an optional notification and alarm tone follow
 * each fix.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Implements the listener and both connection callbacks itself, so the same instance is handed to
 * the client builder and to requestLocationUpdates.
 */
public class LocationService extends Service implements LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Requested update interval of 2000 ms; the fastest interval below lets fixes arrive as often
     * as every 1000 ms when other requests produce them.
     */
    private static final long INTERVAL = 1000 * 2;
    private static final long FASTEST_INTERVAL = 1000 * 1;
    /**
     * Trip distance in kilometres, summed from segment lengths in metres divided by 1000; zeroed
     * by stopLocationUpdates and onUnbind.
     */
    public static double distance = 0d;
    public static boolean showNotification = false;
    /**
     * Latest speed in whole km/h; the alarm check and the notification always use this km/h value,
     * whatever unit is displayed.
     */
    public static int speed = 0;
    /**
     * Elapsed time in whole minutes since DigitalFragment.startTime, recomputed on each fix.
     */
    public static long diff = 0l;
    static Integer maximumSpeed = 0;
    int mphSpeed;
    /**
     * lEnd is the newest fix and lStart the point where the last counted segment ended; both are
     * null until the first fix after binding.
     */
    Location lStart, lEnd ;
    int knot = 0;
    /**
     * Holds each displayed speed in the unit active when it was added; every update method adds
     * one per fix, so values repeat, which leaves the maximum unchanged.
     */
    ArrayList<Integer> maxSpeedList = new ArrayList<Integer>();
    private final IBinder mBinder = new LocalBinder();
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    Location mCurrentLocation;
    private SharedPreference sharedPreferences;
    private ToneGenerator alarmTone;

    public LocationService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // The request must exist before connecting, because onConnected passes it to
        // requestLocationUpdates.
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Connecting is asynchronous; updates start only in onConnected, and a failed connection
        // leaves the service with no fixes.
        mGoogleApiClient.connect();
        sharedPreferences = new SharedPreference(this);
        // The switch is restored without its listener, so the stored choice is read here.
        showNotification = sharedPreferences.getNotification();
        // Full-volume tone on the alarm stream, created on each bind and released in onUnbind.
        alarmTone = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);


        return mBinder;

    }

    @SuppressLint("RestrictedApi")
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            // Without location permission this throws SecurityException, which is ignored, and no
            // fixes arrive.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        } catch (SecurityException e) {
        }
    }

    /**
     * Issues the same request as onConnected, so it needs an already connected client.
     */
    protected void startLocationUpdates() {
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);

        } catch (SecurityException e) {
        }
    }

    protected void stopLocationUpdates() {
        // This needs a connected client, so onUnbind calls it before disconnecting.
        // Before the connection, or after it failed, no updates were requested.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
        // Stopping updates also zeroes the trip distance.
        distance = 0d;
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        try {

            mCurrentLocation = location;


            // On the first fix both ends are the same location, so the first segment adds 0 m;
            // afterwards only lEnd moves here and the update methods bring lStart up to it.
            if (lStart == null) {
                lStart = mCurrentLocation;
                lEnd = mCurrentLocation;
            } else {
                lEnd = mCurrentLocation;
            }

            // m/s to km/h, then km/h to mph and to knots
            speed = (int) (location.getSpeed() * 18 / 5);
            // Example: 10 m/s gives 36 km/h, 36 / 1.609344 = 22.37 so 22 mph, and 36 / 1.852 =
            // 19.44 so 19 knots; the casts truncate.
            mphSpeed = (int) (location.getSpeed() * 18 / 5 / 1.609344);
            knot = (int) (location.getSpeed() * 18 / 5 / 1.852);

            // All three run per fix; whichever first reaches its lStart = lEnd uses up the
            // segment, so the later ones add zero distance, and if an earlier one throws before
            // that step the next one adds the segment instead.
            updateUI();
            updateAnalogUI();
            updateMapUI();

            // Posted on every fix while enabled; the fixed id replaces the previous notification.
            if (showNotification) {
                addNotification();
            }
            // With a stored threshold of 80, a speed of 81 km/h sounds the tone for 1000 ms, and
            // it sounds again on each later fix above 80.
            if (sharedPreferences.getAlarm_Switch() && speed > sharedPreferences.getAlaram()) {
                alarmTone.startTone(ToneGenerator.TONE_CDMA_EMERGENCY_RINGBACK, 1000);
            }
        }catch (Exception e){
            // An exception drops only this fix; later fixes are still handled.
            e.printStackTrace();
        }

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Only the first set flag in the order km/h, mph, knots is used, and nothing changes unless
     * DigitalFragment.p is 0, so with p non-zero this fix adds no distance or time here.
     */
    private void updateUI() {
        try {
            if (BottomNavigation.bool_kmph) {
                if (DigitalFragment.p == 0) {
                    // distanceTo gives metres, so a 1234 m segment adds 1.234 km.
                    distance = distance + (lStart.distanceTo(lEnd) / 1000.00);
                    DigitalFragment.endTime = System.currentTimeMillis();
                    diff = DigitalFragment.endTime - DigitalFragment.startTime;
                    // Truncates to whole minutes: 150000 ms becomes 2, shown as 2 M.
                    diff = TimeUnit.MILLISECONDS.toMinutes(diff);
                    DigitalFragment.time.setText((diff + " M"));
                    DigitalFragment.txt_unit.setText("km/h");
                    maxSpeedList.add(speed);
                    // Collections.max needs a non-empty list, which the add just before
                    // guarantees.
                    maximumSpeed = Collections.max(maxSpeedList);

                    DigitalFragment.txt_maxSpeed.setText(maximumSpeed + " km/h");
                    if (speed > 0.0) {
                        DigitalFragment.speed.setText(new DecimalFormat("#").format(speed));
                        // Speed and time are saved only while moving, so the stored speed keeps
                        // the last non-zero value.
                        sharedPreferences = new SharedPreference(LocationService.this);
                        sharedPreferences.saveSpeed(speed);
                        sharedPreferences.saveTotalTime((int) diff);
                    } else {

                        DigitalFragment.speed.setText("0");
                    }
                    // Pattern #.# keeps at most one decimal: 1.234 km shows as 1.2 km.
                    DigitalFragment.dist.setText(new DecimalFormat("#.#").format(distance) + " km");
                    lStart = lEnd;
                }
            } else if (BottomNavigation.bool_mph) {
                if (DigitalFragment.p == 0) {
                    distance = distance + (lStart.distanceTo(lEnd) / 1000.00);
                    DigitalFragment.endTime = System.currentTimeMillis();
                    diff = DigitalFragment.endTime - DigitalFragment.startTime;
                    diff = TimeUnit.MILLISECONDS.toMinutes(diff);
                    DigitalFragment.time.setText((diff + " M"));
                    DigitalFragment.txt_unit.setText("mph");
                    maxSpeedList.add(mphSpeed);
                    maximumSpeed = Collections.max(maxSpeedList);

                    DigitalFragment.txt_maxSpeed.setText(maximumSpeed + " mph");
                    if (mphSpeed > 0.0) {
                        DigitalFragment.speed.setText(new DecimalFormat("#").format(mphSpeed));
                    } else {

                        DigitalFragment.speed.setText("0");
                    }
                    // distance stays in km and is converted only for display: 5 km shows as 3.1
                    // mi.
                    DigitalFragment.dist.setText(new DecimalFormat("#.#").format(distance / 1.609344) + " mi");
                    lStart = lEnd;
                }

            } else if (BottomNavigation.bool_knot) {
                if (DigitalFragment.p == 0) {
                    distance = distance + (lStart.distanceTo(lEnd) / 1000.00);
                    DigitalFragment.endTime = System.currentTimeMillis();
                    diff = DigitalFragment.endTime - DigitalFragment.startTime;
                    diff = TimeUnit.MILLISECONDS.toMinutes(diff);
                    DigitalFragment.time.setText((diff + " M"));
                    DigitalFragment.txt_unit.setText("knot");
                    maxSpeedList.add(knot);
                    maximumSpeed = Collections.max(maxSpeedList);

                    DigitalFragment.txt_maxSpeed.setText(maximumSpeed + " knot");
                    if (knot > 0.0) {
                        DigitalFragment.speed.setText(new DecimalFormat("#").format(knot));
                    } else {

                        DigitalFragment.speed.setText("0");
                    }
                    // 5 km / 1.852 = 2.70, shown as 2.7 nmi.
                    DigitalFragment.dist.setText(new DecimalFormat("#.#").format(distance / 1.852) + " nmi");
                    lStart = lEnd;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always reports the km/h speed; notify with id 0 replaces the previous notification rather
     * than adding another.
     */
    public void addNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                LocationService.this)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle("SpeedoMeter")
                .setContentText("Current Speed : " + speed);

        Intent notificationIntent = new Intent();
        // With request code 0 and FLAG_UPDATE_CURRENT, each call updates the same PendingIntent
        // instead of creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                LocationService.this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        // Add as notification
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(0, builder.build());
    }

    /**
     * Same gating and arithmetic as updateUI but drives the gauge views; exceptions are swallowed
     * silently, so a missing view just skips this display.
     */
    private void updateAnalogUI() {

        try {

            if (BottomNavigation.bool_kmph) {

                if (DigitalFragment.p == 0) {

                    distance = distance + (lStart.distanceTo(lEnd) / 1000.00);
                    DigitalFragment.endTime = System.currentTimeMillis();
                    diff = DigitalFragment.endTime - DigitalFragment.startTime;
                    diff = TimeUnit.MILLISECONDS.toMinutes(diff);
                    AnalogFragment.time.setText((diff + " M"));

                    maxSpeedList.add(speed);
                    maximumSpeed = Collections.max(maxSpeedList);
                    AnalogFragment.txt_maxSpeed.setText(maximumSpeed + " km/h");
                    if (speed > 0.0) {

                        // The int is formatted with no decimals and parsed back, so the gauge
                        // receives the same whole number as a float.
                        AnalogFragment.speedometer.speedTo(Float.parseFloat(new DecimalFormat("#").format(speed)));
                    } else {
                        AnalogFragment.speedometer.speedTo(0f);
                    }

                    AnalogFragment.dist.setText(new DecimalFormat("#.#").format(distance) + " km");
                    lStart = lEnd;
                }
            } else if (BottomNavigation.bool_mph) {

                if (DigitalFragment.p == 0) {
                    distance = distance + (lStart.distanceTo(lEnd) / 1000.00);
                    DigitalFragment.endTime = System.currentTimeMillis();
                    diff = DigitalFragment.endTime - DigitalFragment.startTime;
                    diff = TimeUnit.MILLISECONDS.toMinutes(diff);
                    AnalogFragment.time.setText((diff + " M"));

                    maxSpeedList.add(mphSpeed);
                    maximumSpeed = Collections.max(maxSpeedList);
                    AnalogFragment.txt_maxSpeed.setText(maximumSpeed + " mph");
                    if (mphSpeed > 0.0) {

                        // Gauges are switched only at non-zero speed; at zero the mph gauge is set
                        // to 0 and visibility stays as it was.
                        AnalogFragment.speedometer.setVisibility(View.GONE);
                        AnalogFragment.mph_speedometer.setVisibility(View.VISIBLE);
                        AnalogFragment.mph_speedometer.speedTo(Float.parseFloat(new DecimalFormat("#").format(mphSpeed)));

                    } else {
                        AnalogFragment.mph_speedometer.speedTo(0f);
                    }
                    AnalogFragment.dist.setText(new DecimalFormat("#.#").format(distance / 1.609344) + " mi");
                    lStart = lEnd;
                }
            } else if (BottomNavigation.bool_knot) {

                if (DigitalFragment.p == 0) {
                    distance = distance + (lStart.distanceTo(lEnd) / 1000.00);
                    DigitalFragment.endTime = System.currentTimeMillis();
                    diff = DigitalFragment.endTime - DigitalFragment.startTime;
                    diff = TimeUnit.MILLISECONDS.toMinutes(diff);
                    AnalogFragment.time.setText((diff + " M"));

                    maxSpeedList.add(knot);
                    maximumSpeed = Collections.max(maxSpeedList);
                    AnalogFragment.txt_maxSpeed.setText(maximumSpeed + " knot");
                    if (knot > 0.0) {

                        // Hides both other gauges so only the knot gauge shows once a non-zero
                        // knot speed arrives.
                        AnalogFragment.speedometer.setVisibility(View.GONE);
                        AnalogFragment.mph_speedometer.setVisibility(View.GONE);
                        AnalogFragment.Knot_speedometer.setVisibility(View.VISIBLE);
                        AnalogFragment.Knot_speedometer.speedTo(Float.parseFloat(new DecimalFormat("#").format(knot)));

                    } else {
                        AnalogFragment.Knot_speedometer.speedTo(0f);
                    }
                    AnalogFragment.dist.setText(new DecimalFormat("#.#").format(distance / 1.852) + " nmi");
                    lStart = lEnd;
                }
            }

        }catch (Exception e){}


    }

    /**
     * Feeds BottomNavigation's labels; the km/h branch also stores the elapsed minutes, and the
     * max list is extended but no maximum label is set here.
     */
    private void updateMapUI() {
        try {
            if (BottomNavigation.bool_kmph) {

                if (DigitalFragment.p == 0) {

                    distance = distance + (lStart.distanceTo(lEnd) / 1000.00);
                    DigitalFragment.endTime = System.currentTimeMillis();
                    diff = DigitalFragment.endTime - DigitalFragment.startTime;
                    diff = TimeUnit.MILLISECONDS.toMinutes(diff);
                    sharedPreferences.saveTotalTime((int) diff);
                    if (sharedPreferences.getTotalTime(diff) != 0) {
                        BottomNavigation.time.setText(String.valueOf(sharedPreferences.getTotalTime(diff)));
                    }
                    // This runs last, so the label ends up showing the minutes just computed.
                    BottomNavigation.time.setText((diff + " M"));

                    maxSpeedList.add(speed);
                    maximumSpeed = Collections.max(maxSpeedList);


                    if (speed > 0.0) {
                        BottomNavigation.txt_currentSpeed.setText(new DecimalFormat("#").format(speed) + " km/h");
                    } else {
                        // At zero speed the label shows a bare 0 with no unit.
                        BottomNavigation.txt_currentSpeed.setText(0 + "");
                    }

                    BottomNavigation.dist.setText(new DecimalFormat("#.#").format(distance) + " km");
                    lStart = lEnd;
                }
            } else if (BottomNavigation.bool_mph) {

                if (DigitalFragment.p == 0) {

                    distance = distance + (lStart.distanceTo(lEnd) / 1000.00);
                    DigitalFragment.endTime = System.currentTimeMillis();
                    diff = DigitalFragment.endTime - DigitalFragment.startTime;
                    diff = TimeUnit.MILLISECONDS.toMinutes(diff);
                    BottomNavigation.time.setText((diff + " M"));

                    maxSpeedList.add(mphSpeed);
                    maximumSpeed = Collections.max(maxSpeedList);


                    if (mphSpeed > 0.0) {
                        BottomNavigation.txt_currentSpeed.setText(new DecimalFormat("#").format(mphSpeed) + " mph");
                    } else {
                        BottomNavigation.txt_currentSpeed.setText(0 + "");
                    }
                    BottomNavigation.dist.setText(new DecimalFormat("#.#").format(distance / 1.609344) + " mi");
                    lStart = lEnd;
                }
            } else if (BottomNavigation.bool_knot) {

                if (DigitalFragment.p == 0) {

                    distance = distance + (lStart.distanceTo(lEnd) / 1000.00);
                    DigitalFragment.endTime = System.currentTimeMillis();
                    diff = DigitalFragment.endTime - DigitalFragment.startTime;
                    diff = TimeUnit.MILLISECONDS.toMinutes(diff);
                    BottomNavigation.time.setText((diff + " M"));

                    maxSpeedList.add(knot);
                    maximumSpeed = Collections.max(maxSpeedList);


                    if (knot > 0.0) {
                        BottomNavigation.txt_currentSpeed.setText(new DecimalFormat("#").format(knot) + " knot");
                    } else {
                        BottomNavigation.txt_currentSpeed.setText(0 + "");
                    }
                    BottomNavigation.dist.setText(new DecimalFormat("#.#").format(distance / 1.852) + " nmi");
                    lStart = lEnd;
                }
            }
        }catch (Exception e){}

    }
    /**
     * Must be called only after onBind, which creates the client.
     */
    public void connect() {
        mGoogleApiClient.connect();
    }

    /**
     * Most recent fix, or null before the first one arrives.
     */
    public Location returnLocation() {
        return mCurrentLocation;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopLocationUpdates();
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        // Clearing both ends makes the first fix after a new bind start a zero-length segment.
        lStart = null;
        lEnd = null;
        distance = 0d;
        // Released here and recreated in onBind, so each bind gets its own tone generator.
        alarmTone.release();


        return super.onUnbind(intent);


    }

    /**
     * Returned from onBind so a client in the same process can get this instance and call connect
     * or returnLocation directly.
     */
    public class LocalBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }


}
