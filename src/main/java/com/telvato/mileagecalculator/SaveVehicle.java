/*
 * Form for adding a vehicle or editing a stored one: a registration number plus spinners for
 * vehicle type, fuel unit and distance unit. A positive "vId" extra switches to update mode, loads
 * that vehicle into the form and relabels the button. The spinner listeners copy each selection
 * into a field, turning unit labels into short codes. The button validates the number before
 * calling addVehicle or updateVehicle and closing the screen.
 */
package com.telvato.mileagecalculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.telvato.mileagecalculator.model.Vehicle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SaveVehicle extends AppCompatActivity {

    EditText vNo;
    Spinner vehicleType, fuelUnit, distanceUnit;
    Button v_save;
    boolean update;
    String vehicle_Type, fuel_Unit, distance_Unit;
    int vId;
    DatabaseHelper db = new DatabaseHelper(this);
    public static final Pattern VALID_NUMBER = Pattern.compile(
            "^[a-z]{2}[0-9]{2}[a-z]{1,2}[0-9]{1,4}$", Pattern.CASE_INSENSITIVE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_vehicle);

        NativeExpressAdView adView = findViewById(R.id.native1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        vNo = findViewById(R.id.v_no);
        vehicleType = findViewById(R.id.vehicleType);
        distanceUnit = findViewById(R.id.distanceUnit);
        fuelUnit = findViewById(R.id.fuelUnit);
        v_save = findViewById(R.id.v_save);

        // A missing extra gives 0, which keeps the screen in add mode; only ids above 0 are
        // loaded.
        vId = getIntent().getIntExtra("vId", 0);
        if (vId > 0) {
            // Runs before the spinner listeners are attached. A Spinner reports its current
            // selection to its listener once laid out, so the fields below receive the restored or
            // default choices even if the user never touches them.
            loadVehicle(vId);
            update = true;
            v_save.setText("Update");
        } else
            v_save.setText("Save");

        vehicleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Stored as the label shown, such as "Bike" or "Car", the same strings loadVehicle
                // compares against.
                vehicle_Type = vehicleType.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        //get distance unit
        distanceUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Spinner labels are stored as short codes; loadVehicle matches these same codes
                // when it restores the selection.
                distance_Unit = distanceUnit.getSelectedItem().toString();
                if (distance_Unit.equals("Kilometers"))
                    distance_Unit = "km";
                else if (distance_Unit.equals("Miles"))
                    distance_Unit = "mi";
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        //get fuel unit
        fuelUnit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                fuel_Unit = fuelUnit.getSelectedItem().toString();
                // Litres becomes "l", the code StartFillingActivity tests Tracker.fUnit against;
                // any other label is kept as written.
                if (fuel_Unit.equals("Litres"))
                    fuel_Unit = "l";
                else if (fuel_Unit.equals("Gallons"))
                    fuel_Unit = "gal";
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        v_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndSaveVehicle();
            }
        });
    }

    public void validateAndSaveVehicle() {
        // Uppercased and stripped of all whitespace, so " mh 12 ab 1234" becomes "MH12AB1234"
        // before the pattern check.
        String vNum = vNo.getText().toString().toUpperCase();
        vNum = vNum.replaceAll("\\s+", "");

        // An empty string would also fail checkNumber, and both cases show the same error.
        if (vNum.equals("")) {
            vNo.setError("Enter a valid vehicle number");
        } else {
            if (!checkNumber(vNum)) {
                vNo.setError("Enter a valid vehicle number");
            } else {
                if (!update) {
                    Vehicle vehicle = new Vehicle(vNum, vehicle_Type, fuel_Unit, distance_Unit);
                    // The add path reports success or failure from addVehicle's result but closes
                    // the screen either way.
                    boolean added = db.addVehicle(vehicle);
                    if (added)
                        Toast.makeText(getApplicationContext(), "Vehicle added successfully.", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getApplicationContext(), "Unable to save vehicle.", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (update) {
                    Vehicle vehicle = new Vehicle(vId, vNum, vehicle_Type, fuel_Unit, distance_Unit);
                    db.updateVehicle(vehicle);
                    Toast.makeText(getApplicationContext(), "Vehicle Updated successfully.", Toast.LENGTH_SHORT).show();
                    update = false;
                    finish();
                }
            }
        }
    }

    /**
     * Positions 0 and 1 assume each spinner lists Bike then Car, Litres then Gallons, and
     * Kilometers then Miles. A stored value matching neither leaves that spinner at its default.
     * The views must already be found in onCreate before this runs.
     */
    public void loadVehicle(int vId) {
        Vehicle vehicle = db.getVehicle(vId);
        vNo.setText(vehicle.getvRegNO());

        if (vehicle.getType().equals("Bike"))
            vehicleType.setSelection(0);
        else if (vehicle.getType().equals("Car"))
            vehicleType.setSelection(1);

        if (vehicle.getFuelUnit().equals("l"))
            fuelUnit.setSelection(0);
        else if (vehicle.getFuelUnit().equals("gal"))
            fuelUnit.setSelection(1);

        if (vehicle.getDistanceUnit().equals("km"))
            distanceUnit.setSelection(0);
        else if (vehicle.getDistanceUnit().equals("mi"))
            distanceUnit.setSelection(1);
    }

    /**
     * Accepts the whole string only: two letters, two digits, one or two letters, then one to four
     * digits. "MH12AB1234" matches, while "MH12AB12345" (five final digits) and "MH1AB12" (one
     * digit after the first letters) do not.
     */
    public boolean checkNumber(String number) {
        Pattern pattern = Pattern.compile("^[a-zA-Z]{2}[0-9]{2}[a-zA-Z]{1,2}[0-9]{1,4}$");
        Matcher matcher = pattern.matcher(number);
        return matcher.matches();
    }

    /**
     * Removes every run of whitespace, the same step validateAndSaveVehicle applies inline.
     */
    public String removeSpaces(String st) {
        return st.replaceAll("\\s+", "");
    }
}
