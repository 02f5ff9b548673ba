/*
 * Screen where the user types a speed limit and turns the alarm on with a toggle; the limit is
 * stored through SharedPreference under its alarm key. The toolbar's back arrow opens
 * NavigationDrawer and finishes this activity, and a banner ad is loaded on creation.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SetAlaram extends AppCompatActivity {
    EditText edit_alram;
    SharedPreference sharedPreference;

    int alaram;
    TimePicker alarmTimePicker;
    PendingIntent pendingIntent;
    AlarmManager alarmManager;

    public static String TEXT_VALUE_KEY = "textvalue";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_alaram);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Starts NavigationDrawer explicitly and then finishes, so this screen is removed from the
        // back stack instead of staying underneath the new one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetAlaram.this, NavigationDrawer.class);
                startActivity(intent);
                finish();
            }
        });

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);


        edit_alram = findViewById(R.id.et_alaram);
        sharedPreference = new SharedPreference(this);


    }


    /**
     * Acts only when the toggle becomes checked. Unchecking it does nothing here, so the stored
     * limit and the alarm switch in SharedPreference keep their values. An empty field shows a
     * prompt and saves nothing.
     */
    public void OnToggleClicked(View view) {
        if (((ToggleButton) view).isChecked()) {
            if (edit_alram.getText().length() == 0)
            {
                Toast.makeText(this, "Please Set Speed Limit", Toast.LENGTH_SHORT).show();
            } else {
                Log.i("else", "else");
                // The text is read as a whole number, for example 80, and overwrites any earlier
                // limit.
                alaram = Integer.parseInt(edit_alram.getText().toString());
                sharedPreference.saveAlaram(alaram);
                Toast.makeText(this, "ALARM ON", Toast.LENGTH_SHORT).show();


            }
        }
    }


}
