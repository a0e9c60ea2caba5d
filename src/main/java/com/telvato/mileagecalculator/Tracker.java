/*
 * Shows the fuel records of one vehicle, whose id, registration and units arrive as intent extras,
 * in one of two modes: a card for the record DatabaseHelper reports as incomplete, or a list of
 * all its records. recentJob and historyJob each reload from a new DatabaseHelper and toggle the
 * shared views, the selection colours and the allow flag. The click handlers set in onCreate
 * switch between the two modes, so initView must run before either of them. Tapping the card
 * passes the incomplete record to EndFillingActivity, while the button opens StartFillingActivity
 * only when no incomplete record exists.
 */
package com.telvato.mileagecalculator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.telvato.mileagecalculator.model.Mileage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracker  extends AppCompatActivity {

    DatabaseHelper db;
    ListView simpleList;
    /**
     * recb and hisb only get their background colour swapped, marking which of recent and history,
     * the two clickable labels, is selected.
     */
    TextView v_head,tv_head, start_date, end_date, price, fuel, start_reading, end_reading,recb,hisb,recent,history;
    CardView cardView;
    MyAdapter1 myAdapter;
    String vehicleNO,vtype;
    int vid;
    /**
     * Record shown on the card; recentJob sets it, null when the vehicle has no incomplete record,
     * and the card click reads it.
     */
    Mileage mileage;
    List<Mileage> mList = new ArrayList<Mileage>();
    ArrayList<Mileage> list = new ArrayList<Mileage>();
    /**
     * True only when the last recentJob found no incomplete record; it gates the floating button.
     */
    boolean allow;
    /**
     * Static handles set in onCreate that let other classes reach this instance and the units of
     * the shown vehicle; fUnit labels the fuel quantity on the card.
     */
    public static Tracker tracker;
    public static String dUnit,fUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker=this;
        setContentView(R.layout.activity_tracker);

        NativeExpressAdView adView = findViewById(R.id.native1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        vehicleNO = getIntent().getStringExtra("VehicleNo");
        // Upper-casing happens before initView, which puts vehicleNO in the header.
        vehicleNO=vehicleNO.toUpperCase();
        vtype = getIntent().getStringExtra("Vtype");
        // vid defaults to 0 when the extra is absent, and it keys every database query in this
        // class.
        vid = getIntent().getIntExtra("VehicleId", 0);

        fUnit = getIntent().getStringExtra("fUnit");
        dUnit = getIntent().getStringExtra("dUnit");

        final FloatingActionButton fab = findViewById(R.id.fab);
        // initView must run before recentJob, which writes into the views that initView looks up.
        initView();
        recentJob();

        recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fab.setVisibility(View.VISIBLE);
                recentJob();
            }
        });

        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button in history mode means a new record can only be started from
                // the recent view.
                fab.setVisibility(View.GONE);
                historyJob();
            }
        });

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the fields of the record recentJob last loaded into extras for
                // EndFillingActivity.
                Intent i =new Intent(Tracker.this,EndFillingActivity.class);
                i.putExtra("StartDate",mileage.getStartDate());
                i.putExtra("totalPrice",mileage.getTotalFuelPrice());
                i.putExtra("volume",mileage.getFuelVolume());
                i.putExtra("startReading",mileage.getInitialReading());
                i.putExtra("litrePrice",mileage.getFuelPricePerLiter());
                i.putExtra("mId",mileage.getMId());
                i.putExtra("vId",mileage.getvId());
                startActivity(i);
                overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // allow is refreshed by every recentJob, so after a restart or a delete it
                // reflects the current database.
                if(allow){
                    Intent i = new Intent(Tracker.this, StartFillingActivity.class);
                    i.putExtra("vid", vid);
                    startActivity(i);
                    overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);
                }else{
                    Toast.makeText(getApplicationContext(), "Complete the recent record." ,Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void initView(){
        v_head = findViewById(R.id.v_head);
        v_head.setText(vehicleNO);
        tv_head = findViewById(R.id.tv_head);
        start_date = findViewById(R.id.start_date);
        end_date = findViewById(R.id.endDate);
        price = findViewById(R.id.price);
        fuel = findViewById(R.id.fuel);
        start_reading = findViewById(R.id.start_reading);
        end_reading = findViewById(R.id.end_reading);
        simpleList = findViewById(R.id.simpleListView);
        recb = findViewById(R.id.recb);
        hisb = findViewById(R.id.hisb);
        recent = findViewById(R.id.recent);
        history = findViewById(R.id.history);
        cardView= findViewById(R.id.card_view);
        // The card starts hidden; only recentJob with an incomplete record shows it.
        cardView.setVisibility(View.GONE);
    }

    public void recentJob(){

        recb.setBackgroundResource(R.color.white);
        hisb.setBackgroundResource(R.color.colorPrimary);
        tv_head.setText("No details to show");
        // Hiding the list and presetting the empty-state text first means the null branch only
        // needs to show tv_head.
        simpleList.setVisibility(View.GONE);

        DatabaseHelper db = new DatabaseHelper(this);
        mileage = db.getIncompleteMileage(vid);

        // This branch leaves the card's visibility alone, so the card is hidden here only if it
        // was hidden before, which onRestart arranges by calling historyJob first.
        if (mileage == null) {
            tv_head.setVisibility(View.VISIBLE);
            allow=true;
        } else {
            allow=false;
            tv_head.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
            start_date.setText("From: " + mileage.getStartDate());
            end_date.setText("TO: ---");
            fuel.setText("Quantity:" + mileage.getFuelVolume() + " " + fUnit);
            price.setText("Price: " + mileage.getTotalFuelPrice() + " Rs");
            start_reading.setText("Initial: " + mileage.getInitialReading());
            end_reading.setText("Final: ---");
        }
    }

    public void historyJob(){

        recb.setBackgroundResource(R.color.colorPrimary);
        hisb.setBackgroundResource(R.color.white);
        tv_head.setText("No history to show");

        DatabaseHelper db = new DatabaseHelper(this);
        mList = db.getAllMileage(vid);

        // A null result and an empty list both end with tv_head showing, the empty case through
        // startAdapter.
        if (mList == null) {
            tv_head.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
        } else {
            cardView.setVisibility(View.GONE);
            startAdapter();
        }
    }

    public void startAdapter(){

        // When the list is empty the ListView keeps whatever visibility it had, which is gone
        // after recentJob.
        if(mList.size()>0) {
            tv_head.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            simpleList.setVisibility(View.VISIBLE);
        }else{
            tv_head.setVisibility(View.VISIBLE);
        }

        // Copies each record into list and then reverses it, so records that getAllMileage returns
        // as A, B, C are shown as C, B, A.
        list.clear();
        for (Mileage cn : mList) {
            list.add(new Mileage(cn.getMId(), cn.getStartDate(), cn.getEndDate(), cn.getInitialReading(), cn.getFinalReading(), cn.getFuelVolume(), cn.getTotalFuelPrice(), cn.getTraveledDistance(), cn.getMileage(), cn.getFuelPricePerLiter(), cn.getvId(), cn.getCompleted()));
        }

        Collections.reverse(list);
        myAdapter = new MyAdapter1(this, R.layout.list_view_items1, list);
        simpleList.setAdapter(myAdapter);
    }

    /**
     * Asks for confirmation; only YES calls deleteRecord with the captured id, and NO just cancels
     * the dialog.
     */
    public void deleteMileage(final int id) {
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
        alertDialog.setTitle( "Confirm Delete..." );
        alertDialog.setMessage( "Are you sure you want delete this record" );
        alertDialog.setIcon( R.drawable.delete );
        alertDialog.setPositiveButton( "YES", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                deleteRecord(id);
            }
        } );

        alertDialog.setNegativeButton( "NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        } );

        alertDialog.show();
    }

    public void deleteRecord(int mId) {
        DatabaseHelper db = new DatabaseHelper(this);
        db.deleteMileage(mId);
        // recentJob runs first to refresh allow, then historyJob hides the card and lists the
        // remaining records, leaving the history view shown.
        recentJob();
        historyJob();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Order matters: historyJob hides the card, then recentJob shows it again only if an
        // incomplete record remains and leaves the recent mode selected. The interstitial is shown
        // only while HomeActivity.hObj is set.
        historyJob();
        recentJob();
        if(  HomeActivity.hObj!=null){
            HomeActivity.hObj.mInterstitialAd.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.animator.slide_in_right,R.animator.slide_out_left);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
