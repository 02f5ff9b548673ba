/*
 * Builds the start screen of the speedometer. It loads a banner ad, restores two switches from
 * SharedPreference, lets the user cycle a preview image through three clock styles, and lets the
 * user pick one speed unit by tapping one of three labels. The three unit flags are shared by the
 * label listeners and the start button; at most one of them is true, and the selected label is
 * drawn red while the others are white. The start button passes the clock index and the chosen
 * unit flag to BottomNavigation. Switch changes are written straight back to SharedPreference, and
 * the notification switch also sets a static flag on LocationService.
 */
package com.jalrano.gps.speedometer.offline.odometer;

import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainFragment extends Fragment {

    Fragment fragment;

    FragmentManager fragmentManager;

    /**
     * Drawables for the clock styles. An entry's position is the index sent as view_index, so 0 is
     * digital, 1 analog and 2 map; reordering the array changes what the next screen is told.
     */
    int[] Clock_type = new int[]{
            R.drawable.digital, R.drawable.analog, R.drawable.map

    };

    SharedPreference sharedPreference;
    Switch simpleSwitch,speedAlaram;
    Boolean switchState;
    ImageView clock, previous, next;
    Button btn_start;
    TextView textview_kmph, textView_mph, txt_knot,txt_clockname;

    /**
     * currentImage stays in 0..Clock_type.length-1, and viewIndex copies it for the start intent.
     */
    int currentImage = 0;
    /**
     * Starts true to match the red highlight that the km/h label gets in onCreateView, so km/h is
     * the default unit.
     */
    Boolean bool_kmph = true;
    Boolean bool_mph = false;
    Boolean bool_knot = false;


    /**
     * Only the start button reads this. It stays 0, the digital style, until one of the arrow
     * listeners sets it.
     */
    int viewIndex = 0;

    LocationManager locationManager;


    public MainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);


        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        sharedPreference = new SharedPreference(getContext());
        sharedPreference.getAlarm_Switch();
        sharedPreference.getNotification();
        Log.i("alaram", String.valueOf(sharedPreference.getAlarm_Switch()));
        Log.i("alaram", String.valueOf(sharedPreference.getNotification()));

        fragmentManager = getActivity().getSupportFragmentManager();
        simpleSwitch = rootView.findViewById(R.id.switc_speedNotify);
        speedAlaram = rootView.findViewById(R.id.speedAlram);


        switchState = simpleSwitch.isChecked();
        // The stored values are applied before any change listener is attached below, so restoring
        // them neither writes back to SharedPreference nor touches
        // LocationService.showNotification.
        simpleSwitch.setChecked(sharedPreference.getNotification());
        speedAlaram.setChecked(sharedPreference.getAlarm_Switch());

        clock = rootView.findViewById(R.id.img_speedoType);
        previous = rootView.findViewById(R.id.img_previous);
        next = rootView.findViewById(R.id.img_next);
        btn_start = rootView.findViewById(R.id.btn_start);
        textview_kmph = rootView.findViewById(R.id.txt_kmph);
        // Paints the default selection, which must agree with bool_kmph starting as true.
        textview_kmph.setTextColor(Color.RED);
        textview_kmph.setShadowLayer(50, 0, 0, Color.RED);
        textView_mph = rootView.findViewById(R.id.txt_mph);
        txt_knot = rootView.findViewById(R.id.txt_knot);
        // Tapping the selected km/h label clears all three flags and leaves no unit, so the start
        // button does nothing until a unit is picked again. Tapping it while unselected selects
        // km/h and whitens the other two labels.
        textview_kmph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bool_kmph) {
                    textview_kmph.setTextColor(Color.WHITE);
                    textview_kmph.setShadowLayer(50, 0, 0, Color.WHITE);
                    bool_kmph = false;
                    bool_mph = false;
                    bool_knot = false;
                    Log.i("LOG", "mph" + bool_mph + "kmph" +  "knot" + bool_knot);
                } else if (!bool_kmph) {
                    textview_kmph.setTextColor(Color.RED);
                    textview_kmph.setShadowLayer(50, 0, 0, Color.RED);
                    bool_kmph = true;
                    bool_mph = false;
                    bool_knot = false;
                    textView_mph.setTextColor(Color.WHITE);
                    textView_mph.setShadowLayer(50, 0, 0, Color.WHITE);
                    txt_knot.setShadowLayer(50, 0, 0, Color.WHITE);
                    txt_knot.setTextColor(Color.WHITE);
                    Log.i("LOG", "mph" + bool_mph + "kmph" + bool_kmph + "knot" + bool_knot
                    );
                }

            }
        });
        // Same toggle as the km/h label, for mph: selecting it clears km/h and knot and whitens
        // their labels, while deselecting it leaves no unit chosen.
        textView_mph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (bool_mph) {
                    textView_mph.setTextColor(Color.WHITE);
                    textView_mph.setShadowLayer(50, 0, 0, Color.WHITE);
                    bool_mph = false;
                    bool_kmph = false;
                    bool_knot = false;
                    Log.i("LOG", "mph" + bool_mph + "kmph" + bool_kmph  + "knot" + bool_knot
                    );
                } else if (!bool_mph) {
                    textView_mph.setTextColor(Color.RED);
                    textView_mph.setShadowLayer(50, 0, 0, Color.RED);
                    bool_mph = true;
                    bool_kmph = false;
                    bool_knot = false;
                    textview_kmph.setTextColor(Color.WHITE);
                    textview_kmph.setShadowLayer(50, 0, 0, Color.WHITE);
                    txt_knot.setShadowLayer(50, 0, 0, Color.WHITE);
                    txt_knot.setTextColor(Color.WHITE);
                    Log.i("LOG", "mph" + bool_mph + "kmph" + bool_kmph + "knot" + bool_knot
                    );
                }

            }
        });
        // Same toggle for knots. The selecting branch sets every label's colour and shadow itself,
        // red for knot and white for the other two.
        txt_knot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bool_knot) {
                    txt_knot.setTextColor(Color.WHITE);
                    txt_knot.setShadowLayer(50, 0, 0, Color.WHITE);
                    bool_mph = false;
                    bool_kmph = false;
                    bool_knot = false;
                    Log.i("LOG", "mph" + bool_mph + "kmph"  + "Knot" + bool_knot
                    );
                } else if (!bool_knot) {

                    textView_mph.setTextColor(Color.WHITE);

                    bool_mph = false;
                    bool_kmph = false;
                    bool_knot = true;
                    textview_kmph.setTextColor(Color.WHITE);
                    txt_knot.setTextColor(Color.RED);
                    textview_kmph.setShadowLayer(50, 0, 0, Color.WHITE);
                    textView_mph.setShadowLayer(50, 0, 0, Color.WHITE);
                    txt_knot.setShadowLayer(50, 0, 0, Color.RED);
                    Log.i("LOG", "mph" + bool_mph + "kmph" + bool_kmph +  bool_knot + "Knot"
                    );
                }

            }
        });

        simpleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                sharedPreference.saveNotification(isChecked);
                // Besides storing the choice, sets the static flag on LocationService, so code
                // there that reads the flag sees the change at once.
                LocationService.showNotification = isChecked;
            }
        });
        speedAlaram.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only stores the on/off flag; the speed limit it goes with is saved separately by
                // SetAlaram.
                sharedPreference.saveAlarm_Switch(isChecked);
            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImage = currentImage - 1;
                // Adding the length before the modulo keeps the index non-negative: from 0 it
                // becomes -1, then (-1 + 3) % 3 = 2, wrapping round to the map style.
                currentImage = (currentImage + Clock_type.length) % Clock_type.length;
                viewIndex = currentImage;
                clock.setImageResource(Clock_type[currentImage]);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImage = currentImage + 1;
                // Wraps forward: from 2 it becomes 3, then 3 % 3 = 0, back to the digital style.
                currentImage = currentImage % Clock_type.length;
                viewIndex = currentImage;
                clock.setImageResource(Clock_type[currentImage]);
            }
        });

        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), BottomNavigation.class);
                // view_index is sent with every started intent, plus exactly one of boolkmph,
                // boolmph or boolknot, so the receiving screen has to check which unit key is
                // present.
                intent.putExtra("view_index", viewIndex);

                // Only starts when one speed unit is selected
                if (bool_kmph) {
                    intent.putExtra("boolkmph", bool_kmph);

                    startActivity(intent);


                } else if (bool_mph) {
                    intent.putExtra("boolmph", bool_mph);

                    startActivity(intent);
                } else if (bool_knot) {
                    intent.putExtra("boolknot", bool_knot);

                    startActivity(intent);
                }

            }

        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        sharedPreference.getAlarm_Switch();
        sharedPreference.getNotification();


    }
}
