/*
 * Drives the fill-up screens the way a user reaches them. Each test saves a vehicle and its
 * fill-ups straight into the store, launches the app through Nav and taps the vehicle's number to
 * land in Tracker. From there, the fab opens the start form and a tap on the open card opens the
 * closing form; Nav.back returns to Tracker once a form finishes. Assertions compare Screen's
 * one-line-per-view text with what each tab and form should show, and read the store to check what
 * was saved. open and closed build the fill-ups that DatabaseHelperTest and FragmentsTest also
 * use.
 */
package com.telvato.mileagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.ListView;

import com.telvato.mileagecalculator.model.Mileage;
import com.telvato.mileagecalculator.model.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A vehicle's fill-ups in Tracker: its two tabs, starting, closing and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class FillUpsTest {

    /**
     * Uses the same application context as the activities, so rows added here are what the app
     * reads.
     */
    private final DatabaseHelper store = new DatabaseHelper(RuntimeEnvironment.getApplication());
    /**
     * The saved vehicle's id, set by openTracker and used for later store lookups.
     */
    private int vid;

    /** Saves a vehicle, starts the app and opens that vehicle's Tracker from the list. */
    private Nav openTracker(String fuelUnit, Mileage... fillUps) {
        store.addVehicle(new Vehicle("AB12CD3456", "Car", fuelUnit, "km"));
        // Each test starts with no vehicles, so the one just saved is at index 0.
        vid = store.getAllVehicles().get(0).getvId();
        for (Mileage m : fillUps) {
            m.setvId(vid);
            store.addMileageDetails(m);
        }
        Nav nav = Nav.launch();
        // Tapping the number in the first row starts Tracker, and nav.open then brings it up as
        // the top activity.
        VehiclesTest.row(nav.top(), 0, R.id.textView).performClick();
        nav.open();
        return nav;
    }

    static Mileage open(int reading) {
        // The arguments are positional. In order they are: start and end date, initial and final
        // reading, volume, total price, distance, mileage, 100.0 (which times 30.0 gives the 3000
        // total), vehicle id, and a last value that is 0 here and 1 in closed. An open fill-up has
        // final reading, distance and mileage at 0.
        return new Mileage("1-3-2026", "0-0-0", reading, 0, 30.0, 3000, 0, 0.0, 100.0, 0, 0);
    }

    static Mileage closed(String end, int from, int to, double mileage) {
        // Distance is to minus from; for example 4300 - 4000 = 300. Mileage is passed in rather
        // than worked out, so the caller chooses the value the screens later show.
        return new Mileage("1-1-2026", end, from, to, 30.0, 3000, to - from, mileage, 100.0, 0, 1);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Returns null when the field has no error, so assertions can tell no error from an empty
        // one.
        return error == null ? null : error.toString();
    }

    @Test
    public void tabsShowTheirHeadingsWhenThereIsNothing() {
        Activity tracker = openTracker("l").top();
        // Recent is the tab shown first. With no open fill-up, it shows only its heading.
        assertTrue(Screen.of(tracker).contains("No details to show"));

        tracker.findViewById(R.id.history).performClick();
        assertTrue(Screen.of(tracker).contains("No history to show"));
    }

    @Test
    public void recentShowsTheOpenFillUpAndHistoryTheClosedNewestFirst() {
        Activity tracker = openTracker("l", closed("2-1-2026", 4000, 4300, 10.0), closed("3-1-2026", 4300, 4661, 12.03),
                open(4661)).top();
        String recent = Screen.of(tracker);
        // Recent lists only the open fill-up, with its missing end date and final reading shown as
        // ---.
        assertTrue(recent, recent.contains("From: 1-3-2026\nTO: ---\nQuantity:30.0 l\nPrice: 3000 Rs\nInitial: 4661\nFinal: ---\n"));
        assertFalse(recent.contains("From: 1-1-2026"));

        tracker.findViewById(R.id.history).performClick();
        String history = Screen.of(tracker);
        assertFalse(history, history.contains("From: 1-3-2026"));
        // This is the fill-up from 4300 to 4661: distance 4661 - 4300 = 361 and the stored 12.03
        // mileage. The units come from the vehicle's "l" fuel unit and "km" distance unit.
        assertTrue(history, history.contains("To: 3-1-2026\nInitial: 4300\nFinal: 4661\nPrice: 3000 Rs\nQuantity: 30.0 l\n"
                + "Distance: 361 km\nMileage: 12.03 km/l\n"));
        // In Tracker's History, the fill-up ending at 4661 is listed above the one ending at 4300.
        assertTrue(history.indexOf("To: 3-1-2026") < history.indexOf("To: 2-1-2026"));
    }

    @Test
    public void startFillUpIsSavedShownAndAllowedOnlyOnce() {
        Nav nav = openTracker("l");
        nav.top().findViewById(R.id.fab).performClick();
        Activity form = nav.open();
        // The hint follows the vehicle's fuel unit: "l" gives Litre here, and "gal" gives Gallon
        // in priceHintFollowsAGallonVehicle.
        assertEquals("Fuel Price per one Litre", ((TextInputLayout) form.findViewById(R.id.fuelPriceLayout)).getHint());

        // Saving with the reading empty sets an error on that field and keeps the form open.
        form.findViewById(R.id.milage_tracker_save).performClick();
        assertEquals("Enter valid Odometer reading", error(form, R.id.v_startReading));
        assertFalse(form.isFinishing());

        type(form, R.id.v_startReading, "5000");
        type(form, R.id.fuelLitrePrice, "100");
        type(form, R.id.fuelFilledAmount, "3000");
        // The volume is derived once amount and price are both in: 3000 / 100 = 30.0, shown with
        // the fuel unit.
        assertTrue(Screen.of(form).contains("30.0 l\n"));
        form.findViewById(R.id.milage_tracker_save).performClick();
        assertEquals("Details saved successfully.", ShadowToast.getTextOfLatestToast());

        // The save finished the form, so Nav.back can return to Tracker, which now shows the new
        // open fill-up.
        Activity tracker = nav.back();
        assertTrue(Screen.of(tracker).contains("Quantity:30.0 l\nPrice: 3000 Rs\nInitial: 5000\n"));
        tracker.findViewById(R.id.fab).performClick();
        // While a fill-up is open, the fab refuses with a toast and starts nothing, so a second
        // open fill-up cannot be begun from here.
        assertEquals("Complete the recent record.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tracker).getNextStartedActivity());
    }

    /**
     * On a phone set to German, with the amount typed before the price. instrumentedPackages only
     * gives this case a sandbox of its own, so the forms' number formats are first made in German.
     */
    @Test
    @Config(qualifiers = "de-rDE", instrumentedPackages = "com.telvato.mileagecalculator.model")
    public void germanFillUpWithTheAmountTypedFirstKeepsItsVolumeAndMileage() {
        Nav nav = openTracker("l");
        nav.top().findViewById(R.id.fab).performClick();
        Activity form = nav.open();
        type(form, R.id.v_startReading, "5000");
        type(form, R.id.fuelFilledAmount, "3050");
        type(form, R.id.fuelLitrePrice, "100");
        form.findViewById(R.id.milage_tracker_save).performClick();
        // 3050 / 100 = 30.5 must come out right even with German number formats and with the
        // amount typed before the price.
        assertEquals(30.5, store.getIncompleteMileage(vid).getFuelVolume(), 0);

        nav.back().findViewById(R.id.card_view).performClick();
        Activity end = nav.open();
        type(end, R.id.current_reading, "5361");
        end.findViewById(R.id.mileage_calculator).performClick();
        // (5361 - 5000) / 30.5 = 11.836..., which is stored as 11.84.
        assertEquals(11.84, store.getAllMileage(vid).get(0).getMileage(), 0);
    }

    @Test
    public void priceHintFollowsAGallonVehicle() {
        Nav nav = openTracker("gal");
        nav.top().findViewById(R.id.fab).performClick();
        Activity form = nav.open();
        assertEquals("Fuel Price per one Gallon", ((TextInputLayout) form.findViewById(R.id.fuelPriceLayout)).getHint());
    }

    @Test
    public void closingStoresDistanceAndMileageAndShowsTheResult() {
        Nav nav = openTracker("l", open(5000));
        nav.top().findViewById(R.id.card_view).performClick();
        Activity end = nav.open();
        // The closing form shows the open fill-up's start date, initial reading, volume and price,
        // one per line.
        assertTrue(Screen.of(end).contains("1-3-2026\n5000\n30.0\n3000\n"));

        type(end, R.id.current_reading, "5000");
        end.findViewById(R.id.mileage_calculator).performClick();
        // An equal final reading is refused: the error is set, and the fill-up stays open in the
        // store.
        assertEquals("Final reading should be grater than Initial reading.", error(end, R.id.current_reading));
        assertNotNull(store.getIncompleteMileage(vid));

        type(end, R.id.current_reading, "5361");
        end.findViewById(R.id.mileage_calculator).performClick();
        // A larger reading closes the fill-up: 5361 - 5000 = 361 km over 30.0 l is 12.0333, stored
        // as 12.03.
        assertNull(store.getIncompleteMileage(vid));
        Mileage stored = store.getAllMileage(vid).get(0);
        assertEquals(361, stored.getTraveledDistance());
        assertEquals(12.03, stored.getMileage(), 0);

        // Closing starts a result screen, a Dialog activity, which Nav opens on top.
        Activity result = nav.open();
        assertTrue(result instanceof Dialog);
        assertTrue(Screen.of(result).contains("Traveled distance: 361 km\n\nMileage: 12.03 km/l"));
        result.findViewById(R.id.okButton).performClick();

        // OK finished the result screen. Back in Tracker, Recent is empty and History holds the
        // closed record.
        Activity tracker = nav.back();
        assertTrue(Screen.of(tracker).contains("No details to show"));
        tracker.findViewById(R.id.history).performClick();
        assertTrue(Screen.of(tracker).contains("Distance: 361 km\nMileage: 12.03 km/l\n"));
    }

    @Test
    public void deletingAClosedFillUpAsksAndOnlyYesRemovesIt() {
        Activity tracker = openTracker("l", closed("2-1-2026", 4000, 4300, 10.0)).top();
        tracker.findViewById(R.id.history).performClick();
        ListView history = (ListView) tracker.findViewById(R.id.simpleListView);

        // The row is built straight from the adapter, as Screen does, and its delete icon opens
        // the confirm dialog.
        history.getAdapter().getView(0, null, history).findViewById(R.id.deleteRecord).performClick();
        VehiclesTest.answer(DialogInterface.BUTTON_NEGATIVE);
        // NO leaves the record in the store.
        assertEquals(1, store.getAllMileage(vid).size());

        history.getAdapter().getView(0, null, history).findViewById(R.id.deleteRecord).performClick();
        VehiclesTest.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, store.getAllMileage(vid).size());
        // After YES, the History tab shows its empty heading again.
        assertTrue(Screen.of(tracker).contains("No history to show"));
    }
}
