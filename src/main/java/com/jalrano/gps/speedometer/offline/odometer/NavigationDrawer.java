/*
 * Sets up the toolbar and drawer toggle, initialises Repository with the application context, and
 * requests the location permission only when it is not already granted. On a fresh start it shows
 * MainFragment. A drawer tap either starts SetAlaram or replaces the content with a new
 * MainFragment, then closes the drawer.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Launcher activity: shows MainFragment, and its drawer leads to MainFragment and to SetAlaram.
 * At start it opens the track store and asks for the location permission that LocationService
 * needs.
 */
public class NavigationDrawer extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Runs on every creation, before MainFragment is committed, so the store is ready by the
        // time the fragment runs.
        Repository.INSTANCE.init(getApplicationContext());
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1. The request is asynchronous, so onCreate carries on whether or not
            // the user grants it.
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        // On recreation the fragment manager restores MainFragment itself; replacing it again
        // would build a second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MainFragment()).commit();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.nav_speed_limit) {
            startActivity(new Intent(this, SetAlaram.class));
        } else {
            // Every item other than the speed-limit one, including any unknown item, shows a fresh
            // MainFragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MainFragment()).commit();
        }
        drawer.closeDrawers();
        return true;
    }
}
