/*
 * Records the start of a fill-up: date, starting odometer reading, price per fuel unit and amount
 * paid. The volume bought is derived as amount divided by unit price, rounded to two decimals, and
 * shown as the amount is typed. On save the fields are checked in order and parsed, then stored
 * through addMileageDetails as a Mileage whose end-side values are zero, and the screen closes.
 * The vehicle id arrives as the "vid" extra (-1 if absent), and the unit label comes from
 * Tracker.fUnit.
 */
package com.telvato.mileagecalculator;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.telvato.mileagecalculator.model.Mileage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class StartFillingActivity extends AppCompatActivity {

    EditText v_startReading, fuelLitrePrice, fuelFilledAmount;
    TextView fuelStartDate;
    LinearLayout lstartDate;
    Button milage_tracker_save;
    TextView fuelVolume;
    DatabaseHelper db = new DatabaseHelper(this);
    /**
     * m1Month is zero-based, as Calendar and DatePicker use it, and is shifted by one only when
     * the date text is built.
     */
    int vid, startReading, totalPrice,m1Year, m1Month, m1Day;
    double volume, litrePrice;
    String startDate;
    TextInputLayout fLitrePrice;
    /**
     * At most two fraction digits and no forced leading zero: 0.5 formats as ".5", which
     * parseDouble still reads. The decimal point is fixed, whatever the device's locale.
     */
    private static DecimalFormat df2 = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_filling);

        NativeExpressAdView adView = findViewById(R.id.native1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        vid = getIntent().getIntExtra("vid", -1);

        v_startReading = findViewById(R.id.v_startReading);
        fuelLitrePrice = findViewById(R.id.fuelLitrePrice);
        fLitrePrice = findViewById(R.id.fuelPriceLayout);
        // Any unit other than "l" gets the Gallon hint.
        if (Tracker.fUnit.equals("l"))
            fLitrePrice.setHint("Fuel Price per one Litre");
        else
            fLitrePrice.setHint("Fuel Price per one Gallon");

        fuelFilledAmount = findViewById(R.id.fuelFilledAmount);
        lstartDate = findViewById(R.id.startDate);
        fuelVolume = findViewById(R.id.fuelVolume);
        milage_tracker_save = findViewById(R.id.milage_tracker_save);
        fuelStartDate = findViewById(R.id.fueStartDate);

        Calendar c = Calendar.getInstance();
        m1Year = c.get(Calendar.YEAR);
        m1Month = c.get(Calendar.MONTH);
        m1Day = c.get(Calendar.DAY_OF_MONTH);
        // Day-month-year with no zero padding; the month gets one added because Calendar counts
        // from 0. startDate keeps the same text for saving.
        fuelStartDate.setText(m1Day + "-" + (m1Month + 1) + "-" + m1Year);
        startDate = m1Day + "-" + (m1Month + 1) + "-" + m1Year;

        fuelStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogStartDate();
            }
        });

        // The row around the date text opens the same picker, so a tap anywhere on it works.
        lstartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogStartDate();
            }
        });

        milage_tracker_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });

        fuelFilledAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count > 0 means characters were inserted. A pure deletion does not recompute, so
                // the shown volume stays as it was.
                if (count > 0)
                    calculate();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void dialogStartDate() {
        // Opens at the last chosen date. On confirm it updates the shown text, the m1 fields and
        // startDate together so they stay in step.
        DatePickerDialog datePickerDialog = new DatePickerDialog(StartFillingActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                fuelStartDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                m1Year = year;
                m1Month = monthOfYear;
                m1Day = dayOfMonth;

                startDate = m1Day + "-" + (m1Month + 1) + "-" + m1Year;
            }
        },
                m1Year, m1Month, m1Day);
        datePickerDialog.show();
    }

    public void validate() {
        // Checks run in order and only the first empty field gets an error; no range check is made
        // here.
        if (v_startReading.getText().toString().equals("")) {
            v_startReading.setError("Enter valid Odometer reading");
        } else if (fuelLitrePrice.getText().toString().equals("")) {
            fuelLitrePrice.setError("Enter valid price");
        } else if (fuelFilledAmount.getText().toString().equals(""))
            fuelFilledAmount.setError("Enter valid amount");
        else if (fuelStartDate.equals(""))
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        else {
            startReading = Integer.parseInt(v_startReading.getText().toString());
            if (startReading == 0)
                startReading = 1;
            // Parsed at float precision and then widened, so an entry of "0.1" is stored as
            // 0.10000000149011612.
            litrePrice = Float.parseFloat(fuelLitrePrice.getText().toString());
            // The amount must be a whole number; text such as "12.5" makes parseInt throw
            // NumberFormatException.
            totalPrice = Integer.parseInt(fuelFilledAmount.getText().toString());
            // The price is known to be non-empty at this point, so calculate does not return early
            // and volume reflects the current fields.
            calculate();

            // End date, final reading, distance and mileage are saved as zero placeholders. Volume
            // is worked out again from the amount and price as they stand now.
            Mileage mileage = new Mileage(startDate, "0" + "-" + "0" + "-" + "0", startReading, 0, volume, totalPrice, 0, 0.0, litrePrice, vid, 0);

            Toast.makeText(getApplicationContext(), "Details saved successfully.", Toast.LENGTH_SHORT).show();
            db.addMileageDetails(mileage);
            finish();
        }
    }

    /**
     * Worked example: amount 500 and price 96.5 give 5.1813..., which df2 formats as "5.18" and
     * parses back to 5.18. The result lands in the volume field that validate saves.
     */
    public void calculate() {
        // the volume can only be computed once a price has been entered
        if (fuelLitrePrice.getText().toString().equals(""))
            return;
        int amount = Integer.parseInt(fuelFilledAmount.getText().toString());
        double lprice = Double.parseDouble(fuelLitrePrice.getText().toString());
        volume = amount / lprice;
        volume = Double.parseDouble(df2.format(volume));

        // Shows, for example, "5.18 l" when the unit code is "l".
        fuelVolume.setText(volume + " " + Tracker.fUnit);
    }
}
