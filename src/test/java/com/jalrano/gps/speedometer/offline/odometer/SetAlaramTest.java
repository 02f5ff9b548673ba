/*
 * Checks when SetAlaram saves a speed limit, and that its toolbar's navigation button starts
 * NavigationDrawer and finishes SetAlaram.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class SetAlaramTest {

    @Test
    public void limitIsSavedOnlyWhenTypedAndTurnedOn() {
        SetAlaram activity = Robolectric.buildActivity(SetAlaram.class).setup().get();
        SharedPreference preference = new SharedPreference(activity);
        EditText limit = activity.findViewById(R.id.et_alaram);

        // With the field empty nothing is turned on: a toast asks for a limit and the stored value
        // stays 0.
        activity.findViewById(R.id.toggle_alaram).performClick();
        assertEquals("Please Set Speed Limit", ShadowToast.getTextOfLatestToast());
        assertEquals(0, preference.getAlaram());

        // The toggle flips on every click, so this click turns it back off, and the next one, with
        // 90 typed, turns it on and saves the limit.
        activity.findViewById(R.id.toggle_alaram).performClick();
        limit.setText("90");
        activity.findViewById(R.id.toggle_alaram).performClick();
        assertEquals("ALARM ON", ShadowToast.getTextOfLatestToast());
        assertEquals(90, preference.getAlaram());
        // This click turns the toggle off, so 120 is not saved and 90 stays.
        limit.setText("120");
        activity.findViewById(R.id.toggle_alaram).performClick();
        assertEquals(90, preference.getAlaram());
    }

    @Test
    public void upArrowOpensTheDrawerAndCloses() {
        SetAlaram activity = Robolectric.buildActivity(SetAlaram.class).setup().get();

        ((Toolbar) activity.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        assertEquals(NavigationDrawer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
