/*
 * Shows the result of a finished fill on a small screen without a title bar: it reads the distance
 * and mileage extras that EndFillingActivity sends and closes when OK is tapped.
 */
package com.telvato.mileagecalculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class Dialog extends AppCompatActivity {
    TextView mileageResult;
    Button okButton;
    int vid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog);
        mileageResult = findViewById(R.id.milageResult);
            vid = getIntent().getIntExtra("VehicleId", 0);
        int distance = getIntent().getIntExtra("distance",0);
        double mileage = getIntent().getDoubleExtra("mileage",0);
        // Units come from Tracker's static dUnit and fUnit fields, so mileage reads as distance
        // unit per fuel unit. A missing extra is shown as 0.
        mileageResult.setText(Html.fromHtml("Traveled distance: " + "<b>"+ distance + " " + Tracker.dUnit + "</b><p>Mileage: "+ "<b>"+ mileage + " " + Tracker.dUnit + "/" + Tracker.fUnit + "</b></P>"));
        okButton = findViewById(R.id.okButton);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            finish();
            }
        });

    }

}
