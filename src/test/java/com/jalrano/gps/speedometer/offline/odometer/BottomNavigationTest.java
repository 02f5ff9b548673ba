/*
 * Checks that choosing knots and moving the dial once starts tracking on the analog screen with
 * only the knot flag set. It then checks that picking the map and digital items in the bottom bar
 * switches the fragments' and map bar's visibility.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomNavigationTest {

    Phone phone = new Phone();

    @Test
    public void showsTheChosenScreenInTheChosenUnitAndSwitches() {
        phone.launch();
        phone.tap(R.id.txt_knot);
        phone.tap(R.id.img_next);
        BottomNavigation activity = phone.start();

        assertTrue(BottomNavigation.bool_knot);
        assertFalse(BottomNavigation.bool_kmph || BottomNavigation.bool_mph);
        assertTrue(activity.screens[1].isVisible());
        assertFalse(activity.screens[0].isVisible());
        // Index 1 leaves the map bar GONE, since only index 2 shows it.
        assertEquals(View.GONE, activity.findViewById(R.id.map).getVisibility());

        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_map);
        // Fragment show/hide is committed asynchronously, so the main looper is drained before
        // visibility is checked.
        Phone.idle();
        assertFalse(activity.screens[0].isVisible() || activity.screens[1].isVisible());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map).getVisibility());
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_digital);
        Phone.idle();
        assertTrue(activity.screens[0].isVisible());
    }
}
