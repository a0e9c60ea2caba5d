/*
 * Completes an open fuel-fill record. It receives the record's start values as intent extras,
 * displays them, and lets the user pick an end date (today by default) and type the current
 * odometer reading. calculate turns the two readings and the fuel volume into a distance and a
 * mileage. saveToDb then rewrites the same database row, found by mId, as completed, opens Dialog
 * with the results and finishes this screen.
 */
package com.telvato.mileagecalculator;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.telvato.mileagecalculator.model.Mileage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class EndFillingActivity extends AppCompatActivity {
	DatabaseHelper db = new DatabaseHelper(this);
	/**
	 * Keeps at most two decimals, e.g. 12.3456 is formatted as "12.35", with a point in every locale.
	 */
	static private DecimalFormat df2 = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));
	/**
	 * The chosen end date; m1Month is zero-based, as Calendar and DatePicker give it, and is shown
	 * plus one.
	 */
	int m1Year, m1Month, m1Day;
	Button mileage_calculator;
	TextView fuelEndDate, fuel_volume, fuel_price, fuel_filled_date,
			initial_reading;
	EditText current_reading;
	LinearLayout endFilling;
	String startDate, endDate;

	double volume, mileage, lprice;
	double fvolume;
	int price, initialReading, finalReading, finitialReading, distance,
			vid, mid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_end_filling);

		NativeExpressAdView adView = findViewById(R.id.native1);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);

		mileage_calculator = findViewById(R.id.mileage_calculator);
		fuelEndDate = findViewById(R.id.fuelEndDate);
		fuel_volume = findViewById(R.id.fuel_volume);
		fuel_price = findViewById(R.id.fuel_price);
		fuel_filled_date = findViewById(R.id.fuel_filled_date);
		initial_reading = findViewById(R.id.initial_reading);
		endFilling = findViewById(R.id.endFilling);

		/* getting values from the intent */
		startDate = getIntent().getStringExtra("StartDate");
		// Each value falls back to 0 when its extra is absent. A mid of 0 then matches no row, and
		// updateMileage changes nothing.
		price = getIntent().getIntExtra("totalPrice", 0);
		volume = getIntent().getDoubleExtra("volume", 0);
		initialReading = getIntent().getIntExtra("startReading", 0);
		lprice = getIntent().getDoubleExtra("litrePrice", 0);
		vid = getIntent().getIntExtra("vId", 0);
		mid = getIntent().getIntExtra("mId", 0);




		fuel_volume.setText("" + volume);
		fuel_price.setText("" + price);
		fuel_filled_date.setText(startDate);
		initial_reading.setText("" + initialReading);
		current_reading = findViewById(R.id.current_reading);

		/* Setting end filling date */
		final Calendar c = Calendar.getInstance();
		m1Year = c.get(Calendar.YEAR);
		m1Month = c.get(Calendar.MONTH);
		m1Day = c.get(Calendar.DAY_OF_MONTH);
		fuelEndDate.setText(m1Day + "-" + (m1Month + 1) + "-" + m1Year);
		// Kept as day-month-year without zero padding, so a month index of 0 is written as 1.
		endDate = m1Day + "-" + (m1Month + 1) + "-" + m1Year;

		fuelEndDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogEndDate();
			}
		});

		endFilling.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogEndDate();
			}
		});

		mileage_calculator.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calculate();
			}
		});

	}

	/**
	 * Opens the picker at the last chosen date. Picking a date updates both the displayed text and
	 * endDate, which saveToDb stores.
	 */
	public void dialogEndDate() {
		DatePickerDialog datePickerDialog = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datePicker, int year,
							int month, int day) {
						fuelEndDate.setText(day + "-" + (month + 1) + "-" + year);
						m1Year = year;
						m1Month = month;
						m1Day = day;
						endDate = m1Day + "-" + (m1Month + 1) + "-" + m1Year;
					}
				}, m1Year, m1Month, m1Day);

		datePickerDialog.show();

	}

	/**
	 * Checks the typed final reading and, if it is greater than the initial one, computes the
	 * distance and mileage and hands off to saveToDb. Otherwise it marks the input field with an
	 * error.
	 */
	public void calculate() {

		String cReading = current_reading.getText().toString();
		if (cReading.equals("")) {
			current_reading.setError("Final reading should not be empty");
		} else {
			finalReading = Integer.parseInt(cReading);

		}

		// The initial reading is parsed back from the text set in onCreate, so it equals the
		// startReading extra.
		finitialReading = Integer.parseInt(initial_reading.getText().toString());
		fvolume = Double.parseDouble(fuel_volume.getText().toString());

		// Example: initial 12000 and final 12350 give a distance of 350. With a volume of 27.0
		// that is 12.962..., which df2 rounds to 12.96.
		if (finalReading > finitialReading) {
			distance = finalReading - finitialReading;
			mileage = distance / volume;
			mileage = Double.parseDouble(df2.format(mileage));

			saveToDb();
		} else {
			current_reading.setError("Final reading should be grater than Initial reading.");
		}
	}

	public void saveToDb() {
		// Only a positive mileage is saved; after the check above, distance is positive, so this
		// holds for any positive volume.
		if (mileage > 0) {
			// Reuses mid so that the update rewrites the record that was opened earlier, and
			// passes 1 so that it is stored as completed.
			Mileage m = new Mileage(mid, startDate, endDate, initialReading,
					finalReading, volume, price, distance, mileage, lprice, vid,
					1);
			db.updateMileage(m);



			Intent i = new Intent(EndFillingActivity.this, Dialog.class);
			i.putExtra("distance", distance);
			i.putExtra("mileage", mileage);
			i.putExtra("VehicleId", vid);
			startActivity(i);
			// Finishing here means that Back from Dialog does not return to this screen.
			finish();
		}
	}

	@Override
	public void onRestart() {

		super.onRestart();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

}
