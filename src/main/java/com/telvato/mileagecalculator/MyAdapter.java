/*
 * Backs a vehicle list with one card row per Vehicle, showing its registration number in upper
 * case and its type. Tapping the edit or delete icon calls the edit or deleteVehicle method on
 * MainActivity's static mObj, so mObj must be set before the list is used. Tapping the
 * registration number opens Tracker for that vehicle, passing its id, number, type and units as
 * extras.
 */
package com.telvato.mileagecalculator;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvato.mileagecalculator.model.Vehicle;

import java.util.ArrayList;

public class MyAdapter extends ArrayAdapter<Vehicle> {
  ArrayList<Vehicle> list = new ArrayList<Vehicle>();
  

  public MyAdapter(Context context, int textViewResourceId, ArrayList<Vehicle> objects) {
    super(context, textViewResourceId, objects);
    this.list = objects;
  }

  /**
   * Holds the row's views and is stored as the row's tag; vTypeImg is never assigned here.
   */
  static class ViewHolder {
	  ImageView vTypeImg;
      ImageView editImg, deleteImg;
      TextView vType, regNo;
      CardView card_view;
  }

  @Override
  public int getCount() {
    return super.getCount();
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    View row;
    // Every call inflates a fresh row and ignores convertView, so no row is ever recycled.
    final ViewHolder holder = new ViewHolder();

    // A new row is inflated for every position
    LayoutInflater mInflater = (LayoutInflater) 
            getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row = mInflater.inflate(R.layout.list_view_items,null);
    
        holder.editImg = row.findViewById(R.id.edit);
        holder.deleteImg = row.findViewById(R.id.delete);
        holder.card_view = row.findViewById(R.id.card_view);
        holder.regNo = row.findViewById(R.id.textView);
        holder.vType = row.findViewById(R.id.textView1);
    row.setTag(holder);

  // Get the current item from ListView
    final Vehicle vehicle = this.getItem(position);
    // Set the holder's text
              holder.regNo.setText(vehicle.getvRegNO().toUpperCase());
              holder.vType.setText(vehicle.getType());
          
              holder.editImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				// Passes only the id, while delete passes the whole Vehicle.
				MainActivity.mObj.edit(vehicle.getvId());
				}
			});

              holder.deleteImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				MainActivity.mObj.deleteVehicle(vehicle);
				}
			});
              // The extras carry the registration number as stored, not the upper-cased text shown
              // on the row.
              holder.regNo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				 Intent i = new Intent(getContext(), Tracker.class);
				  i.putExtra("VehicleId",vehicle.getvId());
	   	         i.putExtra("VehicleNo", vehicle.getvRegNO());
	   	         i.putExtra("Vtype", vehicle.getType());
	   	         i.putExtra("fUnit", vehicle.getFuelUnit());
	   	         i.putExtra("dUnit", vehicle.getDistanceUnit());
	   	         getContext().startActivity(i);	
				   
				}
			});
    return row;
  }

}
