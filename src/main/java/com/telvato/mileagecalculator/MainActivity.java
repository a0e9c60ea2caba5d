/*
 * Shows the saved vehicles from DatabaseHelper and routes the actions on them. The fab and edit
 * both open SaveVehicle; edit also passes the vehicle's id as the "vId" extra. Delete removes a
 * vehicle only after the user confirms. showVehicles rebuilds the list from a fresh query each
 * time it runs: on create, after a confirmed delete and on restart.
 */
package com.telvato.mileagecalculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvato.mileagecalculator.model.Vehicle;

import java.util.ArrayList;

/**
 * Lists the saved vehicles. The fab adds one; each row's icons edit or delete it through mObj.
 */
public class MainActivity extends AppCompatActivity {

    public static MainActivity mObj;
    /**
     * The helper gets this activity as its context while the instance is being built, before
     * onCreate runs.
     */
    DatabaseHelper db = new DatabaseHelper(this);
    ListView listView;
    TextView heading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mObj is static, so each new MainActivity replaces the previous one there.
        mObj = this;
        setContentView(R.layout.activity_main);

        listView = findViewById(R.id.listView);
        heading = findViewById(R.id.heading);
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SaveVehicle.class));
            }
        });

        // This needs listView and heading to have been found above, since showVehicles uses both.
        showVehicles();
    }

    public void showVehicles() {
        // The empty-state heading shows only when the store has no vehicles. With one or more it
        // is GONE, so it takes no space above the list.
        if (db.getVehiclesCount() == 0)
            heading.setVisibility(View.VISIBLE);
        else
            heading.setVisibility(View.GONE);
        // Each call sets a new adapter over a new ArrayList of the query result, so the list
        // always reflects the store's current contents.
        listView.setAdapter(new MyAdapter(this, R.layout.list_view_items,
                new ArrayList<Vehicle>(db.getAllVehicles())));
    }

    /**
     * Opens SaveVehicle in edit mode for this vehicle.
     */
    public void edit(int vId) {
        Intent i = new Intent(this, SaveVehicle.class);
        // The fab starts the same screen without this extra. With the extra, the form opens filled
        // with this vehicle, as VehiclesTest checks.
        i.putExtra("vId", vId);
        startActivity(i);
    }

    /**
     * Asks for confirmation; only YES deletes the vehicle with its records.
     */
    public void deleteVehicle(final Vehicle vehicle) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Confirm Delete...");
        alertDialog.setMessage("Are you sure you want delete this vehicle");
        alertDialog.setIcon(R.drawable.delete);
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // The delete is by id and the list is rebuilt right after, so both the row and the
                // empty heading update as soon as the dialog closes.
                db.deleteVehicle(vehicle.getvId());
                showVehicles();
            }
        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // NO only closes the dialog, and the store is left as it was.
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reads the list again after SaveVehicle or Tracker closes.
        showVehicles();
    }
}
