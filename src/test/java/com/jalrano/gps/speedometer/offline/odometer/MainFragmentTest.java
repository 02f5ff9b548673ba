/*
 * Exercises the launcher and MainFragment through Phone taps: the first fragment shown, an empty
 * track store, the drawer's speed-limit item, the permission request, the dial's wrap-around, unit
 * selection and the stored switches.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    Phone phone = new Phone();

    @Test
    public void startShowsMainFragmentOpensTheStoreAndTheDrawerLeadsToTheLimit() {
        NavigationDrawer activity = phone.launch();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainFragment);
        // A fresh database starts with no tracks, which also shows that launch initialised
        // Repository.
        assertEquals(0, Repository.INSTANCE.countTrackInfos());
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_speed_limit, 0);
        assertEquals(SetAlaram.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startAsksForTheLocationPermissionWhenItIsMissing() {
        // The activity is built directly rather than with phone.launch, which would grant the
        // permission first.
        shadowOf(phone.app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        NavigationDrawer activity = org.robolectric.Robolectric.buildActivity(NavigationDrawer.class).setup().get();

        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void dialWrapsBothWays() {
        phone.launch();
        ImageView dial = (ImageView) phone.drawer.get().findViewById(R.id.img_speedoType);

        // Starting at digital (0), previous wraps to map (2), next wraps back to digital (0), and
        // next again reaches analog (1), which Start sends as view_index 1.
        phone.tap(R.id.img_previous);
        assertEquals(R.drawable.map, shadowOf(dial.getDrawable()).getCreatedFromResId());
        phone.tap(R.id.img_next);
        assertEquals(R.drawable.digital, shadowOf(dial.getDrawable()).getCreatedFromResId());
        phone.tap(R.id.img_next);
        assertEquals(R.drawable.analog, shadowOf(dial.getDrawable()).getCreatedFromResId());
        phone.tap(R.id.btn_start);
        assertEquals(1, shadowOf(phone.drawer.get()).getNextStartedActivity().getIntExtra("view_index", -1));
    }

    @Test
    public void oneUnitAtMostAndStartNeedsIt() {
        phone.launch();
        TextView kmph = (TextView) phone.drawer.get().findViewById(R.id.txt_kmph);
        TextView mph = (TextView) phone.drawer.get().findViewById(R.id.txt_mph);
        // km/h is selected when MainFragment opens and is marked red; unselected units are white.
        assertEquals(Color.RED, kmph.getCurrentTextColor());

        phone.tap(R.id.txt_mph);
        assertEquals(Color.WHITE, kmph.getCurrentTextColor());
        assertEquals(Color.RED, mph.getCurrentTextColor());
        phone.tap(R.id.btn_start);
        Intent intent = shadowOf(phone.drawer.get()).getNextStartedActivity();
        assertEquals(BottomNavigation.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("boolmph", false));
        // Only the chosen unit's extra is put in the intent; BottomNavigation reads the missing
        // ones as false.
        assertFalse(intent.hasExtra("boolkmph"));

        // Tapping the selected unit again deselects it and leaves none, so Start then opens
        // nothing.
        phone.tap(R.id.txt_mph);
        assertEquals(Color.WHITE, mph.getCurrentTextColor());
        assertNull(phone.start());
    }

    @Test
    public void switchesAreStoredAndComeBack() {
        phone.launch();
        phone.tap(R.id.switc_speedNotify);
        phone.tap(R.id.speedAlram);
        // The notification tap sets LocationService's static flag at once, not only the stored
        // value.
        assertTrue(LocationService.showNotification);

        // A second launch reads the stored switch states back into the switches.
        phone.launch();
        assertTrue(((Switch) phone.drawer.get().findViewById(R.id.switc_speedNotify)).isChecked());
        assertTrue(((Switch) phone.drawer.get().findViewById(R.id.speedAlram)).isChecked());
        phone.tap(R.id.speedAlram);
        // Turning the alarm switch off is written straight to SharedPreference.
        assertFalse(new SharedPreference(phone.app).getAlarm_Switch());
    }
}
