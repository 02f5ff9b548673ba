/*
 * Wraps one private preferences file and gives each stored setting a save and get pair keyed by a
 * constant. Saves use apply, which updates the in-memory values at once and writes to disk in the
 * background, so a get right after a save sees the new value. Getters return 0 or false when
 * nothing has been stored yet.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    private Context context;
    private SharedPreferences sharedPreference;

    private static final String FILE_NAME = "FILE_NAME";
    private static final String TIME = "TIME";
    private static final String ALARM = "ALARM";
    private static final String SPEED_KMPH = "SPEED_KMPH";
    private static final String SPEED_MPH = "SPEED_MPH";
    private static final String SPEED_KNOT = "SPEED_KNOT";
    private static final String ALARAM_SWITCH = "ALARAM_SWITCH";
    private static final String NOTIFICATION = "NOTIFICATION";

    public SharedPreference(Context context) {
        this.context = context;
        sharedPreference = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Overwrites the single stored limit. Because getAlaram also returns 0 when nothing was saved,
     * a saved 0 looks the same as having no limit.
     */
    public void saveAlaram(int speedLimit) {
        sharedPreference.edit().putInt(ALARM, speedLimit).apply();
    }

    public int getAlaram() {
        return sharedPreference.getInt(ALARM, 0);
    }

    /**
     * Speed in km/h goes under SPEED_KMPH; mph and knots have their own keys further down, so each
     * unit keeps a separate value.
     */
    public void saveSpeed(int speed) {
        sharedPreference.edit().putInt(SPEED_KMPH, speed).apply();
    }

    public int getSpeed() {
        return sharedPreference.getInt(SPEED_KMPH, 0);

    }

    public void saveAlarm_Switch(boolean onOFF) {
        sharedPreference.edit().putBoolean(ALARAM_SWITCH, onOFF).apply();
    }

    /**
     * Defaults to false, so the alarm switch on the start screen shows off until the user turns it
     * on once.
     */
    public boolean getAlarm_Switch() {
        return sharedPreference.getBoolean(ALARAM_SWITCH, false);
    }

    public void saveNotification(boolean notify) {
        sharedPreference.edit().putBoolean(NOTIFICATION, notify).apply();
    }

    public boolean getNotification() {
        return sharedPreference.getBoolean(NOTIFICATION, false);
    }

    public void saveTotalTime(int totalTime) {
        sharedPreference.edit().putInt(TIME, totalTime).apply();
    }

    /**
     * Returns the stored TIME value, or 0; the result depends only on what saveTotalTime last
     * stored.
     */
    public int getTotalTime(long diff) {
        return sharedPreference.getInt(TIME, 0);
    }

    public void saveMPHspeed(int speed) {
        sharedPreference.edit().putInt(SPEED_MPH, speed).apply();
    }

    public int getMPHspeed() {
        return sharedPreference.getInt(SPEED_MPH, 0);

    }

    public void saveKnotSpeed(int speed) {
        sharedPreference.edit().putInt(SPEED_KNOT, speed).apply();
    }

    public int getKnotSpeed() {
        return sharedPreference.getInt(SPEED_KNOT, 0);

    }
}
