/*
 * Tests the vehicle list and the vehicle form, starting from the launcher. Each test may seed the
 * store first, then launches the app through Nav, which lands on MainActivity. It then drives rows
 * and the form and checks the toast, Screen's text and the store. row and answer are shared with
 * FillUpsTest for tapping a list row and answering a delete dialog.
 */
package com.telvato.mileagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.telvato.mileagecalculator.model.Mileage;
import com.telvato.mileagecalculator.model.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The vehicle list and the vehicle form, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {

    private final DatabaseHelper store = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Builds the row's view from the adapter and finds the child by id, so a click reaches the
     * listener the adapter set for that row.
     */
    static View row(Activity list, int position, int id) {
        ListView view = (ListView) list.findViewById(R.id.listView);
        return view.getAdapter().getView(position, null, view).findViewById(id);
    }

    /** Opens the form from the list's fab, fills it in and saves; returns the form. */
    static Activity addVehicle(Nav nav, String number, int type, int fuelUnit, int distanceUnit) {
        nav.top().findViewById(R.id.fab).performClick();
        Activity form = nav.open();
        ((EditText) form.findViewById(R.id.v_no)).setText(number);
        ((Spinner) form.findViewById(R.id.vehicleType)).setSelection(type);
        ((Spinner) form.findViewById(R.id.fuelUnit)).setSelection(fuelUnit);
        ((Spinner) form.findViewById(R.id.distanceUnit)).setSelection(distanceUnit);
        // Runs queued main-thread work from the spinner selections before Save is clicked.
        Nav.idle();
        form.findViewById(R.id.v_save).performClick();
        return form;
    }

    @Test
    public void appStartsAtTheEmptyVehicleList() {
        Nav nav = Nav.launch();

        // The launcher has finished, and the vehicle list is on top.
        assertTrue(nav.top() instanceof MainActivity);
        assertTrue(HomeActivity.hObj.isFinishing());
        assertTrue(Screen.of(nav.top()).contains("No vehicles added"));
    }

    @Test
    public void addedVehicleIsListedWithItsUnits() {
        Nav nav = Nav.launch();
        // Type 1 is stored as Car, and fuel and distance choices 0 and 0 as "l" and "km". The
        // typed number is saved upper-case with its spaces removed.
        addVehicle(nav, "ab 12 cd 3456", 1, 0, 0);

        assertEquals("Vehicle added successfully.", ShadowToast.getTextOfLatestToast());
        String list = Screen.of(nav.back());
        assertTrue(list, list.contains("AB12CD3456\nCar\n"));
        assertFalse(list.contains("No vehicles added"));
        Vehicle saved = store.getAllVehicles().get(0);
        assertEquals("l", saved.getFuelUnit());
        assertEquals("km", saved.getDistanceUnit());
    }

    @Test
    public void emptyOrInvalidNumberShowsTheErrorAndSavesNothing() {
        Nav nav = Nav.launch();
        // A blank number and a malformed one get the same error. Each form is finished by hand so
        // that Nav.back can return to the list.
        for (String number : new String[] {"  ", "AB1CD12"}) {
            Activity form = addVehicle(nav, number, 0, 0, 0);
            assertEquals("Enter a valid vehicle number",
                    ((EditText) form.findViewById(R.id.v_no)).getError().toString());
            assertFalse(form.isFinishing());
            form.finish();
            nav.back();
        }
        assertEquals(0, store.getVehiclesCount());
    }

    @Test
    public void secondVehicleWithTheSameNumberIsRefused() {
        // The same number is already stored, so the save is refused and the count stays at 1.
        store.addVehicle(new Vehicle("AB12CD3456", "Car", "l", "km"));
        Nav nav = Nav.launch();
        addVehicle(nav, "AB12CD3456", 0, 1, 1);

        assertEquals("Unable to save vehicle.", ShadowToast.getTextOfLatestToast());
        nav.back();
        assertEquals(1, store.getVehiclesCount());
    }

    @Test
    public void tapOnTheNumberOpensTrackerForThatVehicle() {
        store.addVehicle(new Vehicle("AB12CD3456", "Car", "l", "km"));
        Nav nav = Nav.launch();
        row(nav.top(), 0, R.id.textView).performClick();

        Activity tracker = nav.open();
        assertTrue(tracker instanceof Tracker);
        // Tracker receives the id of the tapped vehicle.
        assertEquals(store.getAllVehicles().get(0).getvId(), ((Tracker) tracker).vid);
        assertTrue(Screen.of(tracker).contains("AB12CD3456\nRECENT\n"));
    }

    @Test
    public void editFillsTheFormAndUpdateChangesTheList() {
        store.addVehicle(new Vehicle("AB12CD3456", "Car", "gal", "mi"));
        Nav nav = Nav.launch();
        row(nav.top(), 0, R.id.edit).performClick();
        Activity form = nav.open();

        String filled = Screen.of(form);
        // The form opens filled with the number, the type and the unit names, and the save button
        // reads Update.
        assertTrue(filled, filled.contains("AB12CD3456\nCar\nGallons\nMiles\nUpdate\n"));
        ((EditText) form.findViewById(R.id.v_no)).setText("XY34Z1");
        ((Spinner) form.findViewById(R.id.vehicleType)).setSelection(0);
        Nav.idle();
        form.findViewById(R.id.v_save).performClick();

        assertEquals("Vehicle Updated successfully.", ShadowToast.getTextOfLatestToast());
        String list = Screen.of(nav.back());
        // Type 0 is Bike. The list shows the new number and no longer the old one.
        assertTrue(list, list.contains("XY34Z1\nBike\n"));
        assertFalse(list.contains("AB12CD3456"));
    }

    @Test
    public void deleteAsksAndOnlyYesRemovesTheVehicleAndItsFillUps() {
        store.addVehicle(new Vehicle("AB12CD3456", "Car", "l", "km"));
        int vid = store.getAllVehicles().get(0).getvId();
        // An open fill-up for the vehicle, so the test can show that deleting the vehicle removes
        // its fill-ups too.
        store.addMileageDetails(new Mileage("1-1-2026", "0-0-0", 5000, 0, 30, 3000, 0, 0.0, 100, vid, 0));
        Nav nav = Nav.launch();

        row(nav.top(), 0, R.id.delete).performClick();
        // NO leaves both the vehicle and its open fill-up.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, store.getVehiclesCount());
        assertNotNull(store.getIncompleteMileage(vid));

        row(nav.top(), 0, R.id.delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, store.getVehiclesCount());
        assertNull(store.getIncompleteMileage(vid));
        assertTrue(Screen.of(nav.top()).contains("No vehicles added"));
    }

    /** Presses a button of the confirm dialog that is showing. */
    static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Checks that the dialog is still up before pressing its button.
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Runs the work the click queued, such as the list refresh, before the test asserts.
        Nav.idle();
    }
}
