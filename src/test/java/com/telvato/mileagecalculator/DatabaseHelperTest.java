/*
 * Checks three DatabaseHelper queries against fill-ups saved straight into the store under vehicle
 * ids 1 and 2, without saving any vehicle. Each test relies on starting with no fill-ups saved.
 */
package com.telvato.mileagecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvato.mileagecalculator.model.Mileage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store's rules that the fill-up jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    private final DatabaseHelper store = new DatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * Sets the vehicle id before saving, since FillUpsTest.open and closed leave it at 0.
     */
    private void add(int vid, Mileage m) {
        m.setvId(vid);
        store.addMileageDetails(m);
    }

    @Test
    public void incompleteMileageIsNullForNoneAndForTwoOpen() {
        // With no fill-up, the open one is null and with exactly one open it is returned. A second
        // open fill-up makes the query give null rather than pick one.
        assertNull(store.getIncompleteMileage(1));
        add(1, FillUpsTest.open(5000));
        assertEquals(5000, store.getIncompleteMileage(1).getInitialReading());
        add(1, FillUpsTest.open(6000));
        assertNull(store.getIncompleteMileage(1));
    }

    @Test
    public void allMileageGivesOnlyTheVehiclesClosedOnes() {
        add(1, FillUpsTest.open(5000));
        // Vehicle 1 has one open and one closed fill-up; vehicle 2 has one closed. Only vehicle
        // 1's closed record, ending at 4300, may come back.
        add(1, FillUpsTest.closed("2-1-2026", 4000, 4300, 10.0));
        add(2, FillUpsTest.closed("3-1-2026", 100, 200, 3.33));

        assertEquals(1, store.getAllMileage(1).size());
        assertEquals(4300, store.getAllMileage(1).get(0).getFinalReading());
    }

    @Test
    public void deleteVehicleRemovesOnlyThatVehiclesFillUps() {
        add(1, FillUpsTest.closed("2-1-2026", 4000, 4300, 10.0));
        add(2, FillUpsTest.closed("3-1-2026", 100, 200, 3.33));
        // Vehicle 2's record must survive the delete of vehicle 1.
        store.deleteVehicle(1);

        assertEquals(0, store.getAllMileage(1).size());
        assertEquals(1, store.getAllMileage(2).size());
    }
}
