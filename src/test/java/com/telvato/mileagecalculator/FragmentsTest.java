/*
 * Tests OneFragment and TwoFragment outside Tracker. host adds the fragment to a bare
 * AppCompatActivity whose intent carries the vehicle id under "VehicleId". Fill-ups are saved
 * straight to the store. The first test follows the intent the card starts into EndFillingActivity
 * by hand, without Nav, and checks what closing stored. The second reads the listed history
 * through Screen.
 */
package com.telvato.mileagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.telvato.mileagecalculator.model.Mileage;
import com.telvato.mileagecalculator.model.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two fill-up fragments, hosted in a plain activity started with a vehicle's "VehicleId". */
@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    private final DatabaseHelper store = new DatabaseHelper(RuntimeEnvironment.getApplication());

    private int vehicle(String number) {
        store.addVehicle(new Vehicle(number, "Car", "l", "km"));
        // Returns the id of the vehicle just added by taking the last entry of getAllVehicles.
        // This relies on that list keeping the order in which vehicles were saved.
        return store.getAllVehicles().get(store.getVehiclesCount() - 1).getvId();
    }

    private static AppCompatActivity host(int vid, Fragment fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppCompatActivity.class);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class,
                intent.putExtra("VehicleId", vid)).setup().get();
        // commitNow attaches the fragment at once, so its views exist when the test reads them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void oneFragmentShowsTheOpenFillUpAndItsCardClosesIt() {
        int vid = vehicle("AB12CD3456");
        Mileage open = FillUpsTest.open(5000);
        open.setvId(vid);
        store.addMileageDetails(open);
        AppCompatActivity activity = host(vid, new OneFragment());
        // The card shows the start date, --- for the missing end, volume, price, initial reading
        // and --- for the final reading.
        assertTrue(Screen.of(activity).contains("1-3-2026\n---\n30.0\n3000\n5000\n---\n"));

        activity.findViewById(R.id.card_view).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The card's intent is built straight into EndFillingActivity, which runs against the same
        // store.
        EndFillingActivity end = Robolectric.buildActivity(EndFillingActivity.class, next).setup().get();
        ((EditText) end.findViewById(R.id.current_reading)).setText("5361");
        end.findViewById(R.id.mileage_calculator).performClick();

        Mileage closed = store.getAllMileage(vid).get(0);
        // Closing keeps the start date and price and adds 5361 - 5000 = 361 km and 12.03.
        assertEquals("1-3-2026", closed.getStartDate());
        assertEquals(3000, closed.getTotalFuelPrice());
        assertEquals(361, closed.getTraveledDistance());
        assertEquals(12.03, closed.getMileage(), 0);
    }

    @Test
    public void twoFragmentListsTheVehiclesClosedFillUps() {
        int vid = vehicle("AB12CD3456");
        int other = vehicle("XY34Z1");
        // This vehicle gets two closed fill-ups and one open one; another vehicle gets one closed
        // fill-up below.
        for (Mileage m : new Mileage[] {FillUpsTest.closed("2-1-2026", 4000, 4300, 10.0),
                FillUpsTest.closed("3-1-2026", 4300, 4661, 12.03), FillUpsTest.open(4661)}) {
            m.setvId(vid);
            store.addMileageDetails(m);
        }
        Mileage others = FillUpsTest.closed("9-9-2026", 100, 200, 3.33);
        others.setvId(other);
        store.addMileageDetails(others);

        String shown = Screen.of(host(vid, new TwoFragment()));
        // Here the fill-up ending at 4300 is listed above the one ending at 4661.
        assertTrue(shown, shown.indexOf("To: 2-1-2026") < shown.indexOf("To: 3-1-2026"));
        assertTrue(shown.contains("Mileage: 12.03"));
        assertFalse(shown.contains("No history to show"));
        // Neither the open fill-up nor the other vehicle's record may appear.
        assertFalse(shown.contains("From: 1-3-2026"));
        assertFalse(shown.contains("To: 9-9-2026"));
    }
}
