/*
 * Turns each Mileage record into a card row showing its dates, readings, fuel quantity, price,
 * distance and mileage. The units come from the static Tracker.fUnit and Tracker.dUnit. Every
 * getView call inflates a fresh row, shades odd positions and binds a delete icon that passes the
 * record's id to Tracker.tracker.deleteMileage.
 */
package com.telvato.mileagecalculator;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvato.mileagecalculator.model.Mileage;

import java.util.ArrayList;

public class MyAdapter1 extends ArrayAdapter<Mileage> {
    ArrayList<Mileage> list = new ArrayList<Mileage>();
    public MyAdapter1(Context context, int textViewResourceId,
                      ArrayList<Mileage> objects) {
        super(context, textViewResourceId, objects);
        this.list = objects;
    }
    @Override
    public int getCount() {
        // Delegates to ArrayAdapter, so the row count is the size of the list handed to the
        // constructor.
        return super.getCount();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();

        // A new row is inflated on every call, with no parent and whatever convertView holds, so
        // no state carries over from an earlier row.
        View rowView = ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.list_view_items1, null);

        holder.card_view = rowView.findViewById(R.id.card_view);
        holder.startDate = rowView.findViewById(R.id.start_date);
        holder.endDate = rowView.findViewById(R.id.endDate);
        holder.initialReading = rowView.findViewById(R.id.start_reading);
        holder.finalReading = rowView.findViewById(R.id.end_reading);
        holder.price = rowView.findViewById(R.id.price);
        holder.fuel = rowView.findViewById(R.id.fuel);
        holder.distance = rowView.findViewById(R.id.distance);
        holder.mileage = rowView.findViewById(R.id.mileage);
        holder.deleteRecord = rowView.findViewById(R.id.deleteRecord);

        // Odd positions (1, 3, 5, ...) get the light green background. Even rows keep the layout's
        // own colour, which needs no reset because the row was just inflated.
        if(position%2==1){
            holder.card_view.setBackgroundColor(Color.parseColor("#d6f7b2"));
        }

        rowView.setTag(holder);

        // Declared final so the delete listener below can capture this row's record.
        final Mileage mileage = getItem(position);
        holder.startDate.setText("From: " + mileage.getStartDate());
        holder.endDate.setText("To: " + mileage.getEndDate());
        holder.initialReading.setText("Initial: " + mileage.getInitialReading());
        holder.finalReading.setText("Final: " + mileage.getFinalReading());
        holder.fuel.setText("Quantity: " + mileage.getFuelVolume() + " " + Tracker.fUnit);
        holder.price.setText("Price: " + mileage.getTotalFuelPrice() + " Rs");
        holder.distance.setText("Distance: " + mileage.getTraveledDistance() + " " + Tracker.dUnit);
        // With the unit codes set in SaveVehicle, this reads for example "Mileage: 12.5 km/l",
        // with the number printed as getMileage returns it.
        holder.mileage.setText("Mileage: " + mileage.getMileage() + " " + Tracker.dUnit + "/" + Tracker.fUnit);

        holder.deleteRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id goes to Tracker; the adapter does not drop the item from its own
                // list here.
                Tracker.tracker.deleteMileage(mileage.getMId());
            }
        });

        return rowView;
    }

    static class ViewHolder {
        CardView card_view;
        TextView startDate, endDate, initialReading, finalReading,price, fuel,
                distance, mileage;
        ImageView deleteRecord;
    }
}
