/*
 * Lists every fuel record of the vehicle whose id the host activity received as the VehicleId
 * extra, in the order getAllMileage returns them. onCreateView inflates the layout, looks up the
 * list and the empty-state text, loads the records and, unless the result is null, hands copies of
 * them to MyAdapter1.
 */
package com.telvato.mileagecalculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvato.mileagecalculator.model.Mileage;

import java.util.ArrayList;
import java.util.List;

public class TwoFragment extends Fragment {
    MyAdapter1 myAdapter;
    TextView tvhead;
    ListView simpleList;
    List<Mileage> mList = new ArrayList<Mileage>();
    ArrayList<Mileage> list = new ArrayList<Mileage>();
    DatabaseHelper db = new DatabaseHelper(getContext());

    public TwoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_two, container, false);

        simpleList = view.findViewById(R.id.simpleListView);
        tvhead = view.findViewById(R.id.tvhead);

        // -1 is used when the host intent lacks the extra, and that id goes to the query
        // unchanged.
        int vid = getActivity().getIntent().getIntExtra("VehicleId",-1);
        DatabaseHelper db = new DatabaseHelper(getContext());
        mList = db.getAllMileage(vid);

        // With a null result startAdapter is skipped and tvhead keeps its layout visibility.
        if(mList!=null) {
            startAdapter();
        }
        return view;
    }

    public void startAdapter(){

        // tvhead shows only when the vehicle has no records.
        if(mList.size()>0)
            tvhead.setVisibility(View.GONE);
        else
            tvhead.setVisibility(View.VISIBLE);

        // Unlike Tracker.startAdapter, the copied list is not reversed before it reaches the
        // adapter.
        list.clear();
        for (Mileage cn : mList) {
            list.add(new Mileage(cn.getMId(), cn.getStartDate(), cn.getEndDate(), cn.getInitialReading(), cn.getFinalReading(), cn.getFuelVolume(), cn.getTotalFuelPrice(), cn.getTraveledDistance(), cn.getMileage(), cn.getFuelPricePerLiter(), cn.getvId(), cn.getCompleted()));
        }
        myAdapter = new MyAdapter1(getContext(), R.layout.list_view_items1, list);
        simpleList.setAdapter(myAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
