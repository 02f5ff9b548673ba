/*
 * Reads the unit flags and screen index from the launching intent, restarts the trip clock, then
 * adds both fragments in one synchronous commit before showing one of them. Both fragments and the
 * map bar stay created for the activity's life, and showScreen only toggles their visibility. The
 * bound LocationService reference is filled asynchronously by the connection and cleared on
 * disconnect; onDestroy unbinds.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

/**
 * Tracking screen opened by MainFragment's Start. It creates the digital and analog screens and the
 * map bar at once, since LocationService writes to all of them on every fix, shows the one chosen by
 * "view_index" (its bottom bar switches them), and keeps LocationService bound while it is open.
 */
public class BottomNavigation extends AppCompatActivity {

    /**
     * The unit chosen in MainFragment. At most one is true.
     */
    public static boolean bool_kmph, bool_mph, bool_knot;
    /**
     * The map screen's bar.
     */
    public static TextView time, txt_currentSpeed, dist;

    /**
     * Index 0 is the digital screen, 1 the analog one; index 2, the map, is the bar alone.
     */
    Fragment[] screens = new Fragment[]{new DigitalFragment(), new AnalogFragment()};
    View map;
    /**
     * Null until onServiceConnected runs, which happens after bindService returns, and again after
     * a disconnect; code reading it must allow for that.
     */
    LocationService locationService;

    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            locationService = ((LocationService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_navigation);

        Intent intent = getIntent();
        bool_kmph = intent.getBooleanExtra("boolkmph", false);
        bool_mph = intent.getBooleanExtra("boolmph", false);
        bool_knot = intent.getBooleanExtra("boolknot", false);
        // Restarts the trip clock each time this screen is created, so elapsed time counts from
        // here.
        DigitalFragment.startTime = System.currentTimeMillis();

        time = findViewById(R.id.txt_time);
        txt_currentSpeed = findViewById(R.id.txt_currentSpeed);
        dist = findViewById(R.id.txt_dist);
        map = findViewById(R.id.map);

        // commitNow adds both fragments synchronously, so the show/hide transaction in showScreen
        // acts on fragments that are already added.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, screens[0])
                .add(R.id.container, screens[1])
                .commitNow();
        // Defaults to 0, the digital screen. The same value picks the bottom bar's checked item
        // below, so it must be a valid menu position.
        int viewIndex = intent.getIntExtra("view_index", 0);
        showScreen(viewIndex);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.getMenu().getItem(viewIndex).setChecked(true);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // The item's order, not its id, is used as the screen index, so the menu's orders
                // must run 0, 1, 2 in screen order.
                showScreen(item.getOrder());
                return true;
            }
        });

        bindService(new Intent(this, LocationService.class), connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Index 0 or 1 shows that fragment and hides the other; any other value hides both, and only 2
     * shows the map view. Example: showScreen(2) hides screens[0] and screens[1] and makes map
     * VISIBLE.
     */
    void showScreen(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < screens.length; i++) {
            if (i == index) {
                transaction.show(screens[i]);
            } else {
                transaction.hide(screens[i]);
            }
        }
        transaction.commit();
        map.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }
}
