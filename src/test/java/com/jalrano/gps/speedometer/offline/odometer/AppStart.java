/*
 * Drives Phone through the steps a user would take, reading its settings from system properties:
 * unit defaults to kmph, dial to 0, notify to false, and fixes to a file under src/test/resources.
 * After Start it reports which screen is visible. For each fix it then prints the text of every
 * static view that LocationService writes, the reading of whichever analog gauge is visible, and
 * the text of the first posted notification.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;

import com.github.anastr.speedviewlib.SpeedView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start, run by the README's command; not a test. The phone (Phone) launches the app,
 * taps the unit (-Dunit=kmph|mph|knot), the dial (-Ddial=0|1|2, digital, analog, map) and, with
 * -Dnotify=true, the notification switch, then Start; it feeds each fix of -Dfixes (a line each:
 * latitude longitude speed-in-m/s) and prints what the three screens show, and the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        phone.launch();
        String unit = System.getProperty("unit", "kmph");
        // kmph needs no tap because it is already selected when MainFragment opens; any value
        // other than mph is taken as knot.
        if (!unit.equals("kmph")) {
            phone.tap(unit.equals("mph") ? R.id.txt_mph : R.id.txt_knot);
        }
        // Each img_next tap moves the dial one step, so dial=2 taps twice; zero or negative values
        // tap nothing.
        for (int i = Integer.getInteger("dial", 0); i > 0; i--) {
            phone.tap(R.id.img_next);
        }
        if (Boolean.getBoolean("notify")) {
            phone.tap(R.id.switc_speedNotify);
        }
        BottomNavigation tracking = phone.start();
        System.out.println("Tracking shows the " + (tracking.screens[0].isVisible() ? "digital screen"
                : tracking.screens[1].isVisible() ? "analog screen" : "map bar"));
        NotificationManager notifications = phone.app.getSystemService(NotificationManager.class);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("fixes", "src/test/resources/fixes.txt")))) {
            // Splits on runs of whitespace. A line with fewer than three fields throws, and so
            // does a blank line, since parsing an empty field fails.
            String[] fix = line.trim().split("\\s+");
            phone.fix(Double.parseDouble(fix[0]), Double.parseDouble(fix[1]), Float.parseFloat(fix[2]));
            // Checks the km/h gauge, then the mph gauge; when neither is visible, the knot gauge
            // is read without checking it.
            SpeedView gauge = AnalogFragment.speedometer.getVisibility() == View.VISIBLE ? AnalogFragment.speedometer
                    : AnalogFragment.mph_speedometer.getVisibility() == View.VISIBLE ? AnalogFragment.mph_speedometer
                    : AnalogFragment.Knot_speedometer;
            // Only the first notification is printed, or none when the manager holds no
            // notification.
            Notification notification = shadowOf(notifications).size() == 0 ? null : shadowOf(notifications).getNotification(0);
            System.out.println("fix " + line.trim() + "\n  digital: " + DigitalFragment.speed.getText() + " "
                    + DigitalFragment.txt_unit.getText() + ", max " + DigitalFragment.txt_maxSpeed.getText() + ", "
                    + DigitalFragment.time.getText() + ", " + DigitalFragment.dist.getText()
                    + "\n  analog:  gauge at " + gauge.getSpeed() + ", max " + AnalogFragment.txt_maxSpeed.getText() + ", "
                    + AnalogFragment.time.getText() + ", " + AnalogFragment.dist.getText()
                    + "\n  map bar: " + BottomNavigation.time.getText() + ", " + BottomNavigation.txt_currentSpeed.getText()
                    + ", " + BottomNavigation.dist.getText()
                    + "\n  notification: " + (notification == null ? "none" : shadowOf(notification).getContentText()));
        }
    }
}
