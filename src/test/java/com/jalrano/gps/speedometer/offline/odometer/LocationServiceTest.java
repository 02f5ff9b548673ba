/*
 * Feeds GPS fixes through Phone and checks what LocationService writes: the readings on all three
 * screens in each unit, the stored values, the notification switch, the speed alarm, the newest
 * location for bound clients, and the trip reset on close.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import com.github.anastr.speedviewlib.SpeedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    Phone phone = new Phone();

    @Test
    public void kmphReadingsReachAllThreeScreens() {
        phone.launch();
        phone.start();
        phone.fix(0, 0, 0f);
        assertEquals("0", BottomNavigation.txt_currentSpeed.getText().toString());
        // Moves the trip start back three minutes so the next reading shows 3 M.
        DigitalFragment.startTime -= 3 * 60 * 1000;
        // Worked numbers: 20 m/s is 20 × 3.6 = 72 km/h, and 0.01 degree of longitude at the
        // equator is about 1.113 km, shown as 1.1 km.
        phone.fix(0, 0.01, 20f);

        assertEquals("72", DigitalFragment.speed.getText().toString());
        assertEquals("km/h", DigitalFragment.txt_unit.getText().toString());
        assertEquals("72 km/h", DigitalFragment.txt_maxSpeed.getText().toString());
        assertEquals("3 M", DigitalFragment.time.getText().toString());
        assertEquals("1.1 km", DigitalFragment.dist.getText().toString());
        assertEquals(72f, AnalogFragment.speedometer.getSpeed(), 0f);
        assertEquals("72 km/h", AnalogFragment.txt_maxSpeed.getText().toString());
        assertEquals("3 M", AnalogFragment.time.getText().toString());
        assertEquals("1.1 km", AnalogFragment.dist.getText().toString());
        assertEquals("72 km/h", BottomNavigation.txt_currentSpeed.getText().toString());
        assertEquals("3 M", BottomNavigation.time.getText().toString());
        assertEquals("1.1 km", BottomNavigation.dist.getText().toString());
        SharedPreference preference = new SharedPreference(phone.app);
        // SharedPreference ends up with 72 from getSpeed and 3, the minutes, from getTotalTime(0).
        assertEquals(72, preference.getSpeed());
        assertEquals(3, preference.getTotalTime(0));
    }

    @Test
    public void mphAndKnotsShowOnTheirOwnGaugeWhichStopsAtZero() {
        int[] units = {R.id.txt_mph, R.id.txt_knot};
        // Worked numbers for 20 m/s: about 44.7 mph and 38.9 knots, shown as 44 and 38, so speeds
        // are cut rather than rounded. The 1.113 km step is 0.69 mi and 0.60 nmi, shown as 0.7 and
        // 0.6, so distance is rounded to one decimal.
        String[] speeds = {"44", "38"}, labels = {" mph", " knot"}, distances = {"0.7 mi", "0.6 nmi"};
        for (int i = 0; i < units.length; i++) {
            phone.launch();
            phone.tap(units[i]);
            phone.start();
            phone.fix(0, 0, 20f);
            SpeedView gauge = i == 0 ? AnalogFragment.mph_speedometer : AnalogFragment.Knot_speedometer;

            assertEquals(speeds[i], DigitalFragment.speed.getText().toString());
            assertEquals(speeds[i] + labels[i], DigitalFragment.txt_maxSpeed.getText().toString());
            assertEquals(speeds[i] + labels[i], BottomNavigation.txt_currentSpeed.getText().toString());
            assertEquals(View.GONE, AnalogFragment.speedometer.getVisibility());
            assertEquals(View.VISIBLE, gauge.getVisibility());
            assertEquals(Float.parseFloat(speeds[i]), gauge.getSpeed(), 0f);
            // A 0 m/s fix must drop the gauge to 0, while the max text keeps the earlier top
            // speed.
            phone.fix(0, 0.01, 0f);
            assertEquals(0f, gauge.getSpeed(), 0f);
            assertEquals(distances[i], DigitalFragment.dist.getText().toString());
            assertEquals(distances[i], AnalogFragment.dist.getText().toString());
            assertEquals(distances[i], BottomNavigation.dist.getText().toString());
            assertEquals(speeds[i] + labels[i], AnalogFragment.txt_maxSpeed.getText().toString());
            // Closing resets the trip distance before the next unit's pass, so 0.6 nmi counts only
            // that pass's step.
            phone.close();
        }
    }

    @Test
    public void notificationFollowsTheStoredSwitchAcrossARestart() {
        NotificationManager manager = phone.app.getSystemService(NotificationManager.class);
        phone.launch();
        phone.start();
        phone.fix(0, 0, 10f);
        assertEquals(0, shadowOf(manager).size());
        phone.close();

        // The switch is tapped while tracking is closed, then LocationService's static flag is
        // cleared, so only the stored setting read on the next launch can turn notifications back
        // on.
        phone.tap(R.id.switc_speedNotify);
        LocationService.showNotification = false;
        phone.launch();
        phone.start();
        phone.fix(0, 0, 10f);
        // Both fixes share one notification: the count stays 1 and the text follows the latest
        // speed, 20 m/s = 72 km/h.
        phone.fix(0, 0, 20f);
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Current Speed : 72",
                shadowOf(shadowOf(manager).getNotification(0)).getContentText().toString());
    }

    @Test
    public void alarmSoundsOnlyAboveTheLimit() {
        // Limit 50: 10 m/s is 36 km/h, below it, and plays nothing; 20 m/s is 72 km/h, above it,
        // and plays one tone.
        new SharedPreference(phone.app).saveAlaram(50);
        phone.launch();
        phone.tap(R.id.speedAlram);
        phone.start();
        phone.fix(0, 0, 10f);
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        phone.fix(0, 0, 20f);
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void boundClientsGetTheNewestFixAndClosingResetsTheTripEvenBeforeConnecting() {
        phone.launch();
        LocationService service = phone.start().locationService;
        assertSame(phone.service.get(), service);
        assertNull(service.returnLocation());
        phone.fix(0, 0, 10f);
        phone.fix(0, 0.01, 10f);
        assertEquals(0.01, service.returnLocation().getLongitude(), 0);

        phone.close();
        assertEquals(0d, LocationService.distance, 0);
        // After close the service gets no more fixes, so returnLocation keeps the last one.
        phone.fix(0, 0.02, 30f);
        assertEquals(0.01, service.returnLocation().getLongitude(), 0);

        // A service that is bound and unbound before any activity connects must not throw on
        // unbind.
        LocationService early = Robolectric.buildService(LocationService.class).create().get();
        early.onBind(new Intent(phone.app, LocationService.class));
        early.onUnbind(new Intent(phone.app, LocationService.class));
    }
}
