/*
 * Shows the vehicle's open fill-up record, the one getIncompleteMileage returns, as a card whose
 * end date and final reading read "---". When there is no such record it shows a heading instead.
 * The vehicle id comes from the hosting activity's "VehicleId" extra, or -1 if that extra is
 * absent. The floating button starts StartFillingActivity to open a new record, and tapping the
 * card passes the open record's values to EndFillingActivity; the card is filled once, in
 * onCreateView.
 */
package com.telvato.mileagecalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvato.mileagecalculator.model.Mileage;

public class OneFragment extends Fragment {

    FloatingActionButton fab;
    int vid;
    int finitialReading, finalReading, distance, mid;
    String endDate;
    double fvolume, lprice, mileage11;
    TextView tvhead, start_date, end_date, price, fuel, start_reading, end_reading;
    Mileage mileage;
    DatabaseHelper db;
    CardView card_view;

    public OneFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_one, container, false);

        tvhead = rootView.findViewById(R.id.tvhead);
        tvhead.setVisibility(View.GONE);

        card_view = rootView.findViewById(R.id.card_view);

        fab = rootView.findViewById(R.id.fab);
        start_date = rootView.findViewById(R.id.start_date);
        end_date = rootView.findViewById(R.id.endDate);
        price = rootView.findViewById(R.id.price);
        fuel = rootView.findViewById(R.id.fuel);
        start_reading = rootView.findViewById(R.id.start_reading);
        end_reading = rootView.findViewById(R.id.end_reading);

        // A final local so the floating button's listener can capture it.
        final int vid = getActivity().getIntent().getIntExtra("VehicleId", -1);

        DatabaseHelper db = new DatabaseHelper(getContext());

        mileage = db.getIncompleteMileage(vid);

        // A null result means no open record, so the heading is shown and the card hidden.
        if (mileage == null) {
                tvhead.setVisibility(View.VISIBLE);
                card_view.setVisibility(View.GONE);
        } else {
            tvhead.setVisibility(View.GONE);
            card_view.setVisibility(View.VISIBLE);

            start_date.setText(mileage.getStartDate());
            end_date.setText("---");
            // Concatenating with an empty string turns the number into text; an int passed
            // straight to setText would be read as a string resource id.
            fuel.setText(mileage.getFuelVolume() + "");
            price.setText(mileage.getTotalFuelPrice() + "");
            start_reading.setText(mileage.getInitialReading() + "");
            end_reading.setText("---");
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), StartFillingActivity.class);
                // The key "vid" is the one StartFillingActivity reads, with a default of -1.
                i.putExtra("vid", vid);
                startActivity(i);
            }
        });

        // Set even when mileage is null, but the card is hidden then, so this listener can only
        // run with a record present.
        card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), EndFillingActivity.class);
                // The record's own values are handed on, in the types EndFillingActivity reads.
                i.putExtra("StartDate", mileage.getStartDate());
                i.putExtra("totalPrice", mileage.getTotalFuelPrice());
                i.putExtra("volume", mileage.getFuelVolume());
                i.putExtra("startReading", mileage.getInitialReading());
                i.putExtra("litrePrice", mileage.getFuelPricePerLiter());
                i.putExtra("mId", mileage.getMId());
                i.putExtra("vId", mileage.getvId());
                startActivity(i);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
