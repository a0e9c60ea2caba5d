/*
 * Stores vehicles and their fuel-fill mileage records in a local SQLite database through
 * SQLiteOpenHelper, which creates the two tables the first time the database is opened. A vehicle
 * row has an id and a unique registration number. A mileage row points to its vehicle through
 * vehicle_id and carries a completed flag: 0 while a fill is open, 1 once the final reading is
 * saved. getIncompleteMileage reads a vehicle's open record and updateMileage rewrites a row by
 * mid, as EndFillingActivity does with completed set to 1, after which getAllMileage lists that
 * record. Every read maps cursor columns by name onto model setters.
 */
package com.telvato.mileagecalculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telvato.mileagecalculator.model.Mileage;
import com.telvato.mileagecalculator.model.Vehicle;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

	// Logcat tag
	private static final String LOG = "DatabaseHelper";

	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "mileagetracker";

	// Table Names
	private static final String TABLE_VEHICLE = "vehicle";
	private static final String TABLE_MILEAGE = "mileage";


	// Vehicle table column names
	private static final String KEY_V_ID = "id";
	private static final String KEY_V_TYPE = "type";
	/**
	 * Declared UNIQUE in the vehicle table, so inserting a second vehicle with the same
	 * registration number fails.
	 */
	private static final String KEY_REG_NO = "reg_no";
	private static final String KEY_F_UNIT = "fuelUnit";
	private static final String KEY_D_UNIT = "distanceUnit";

	// Mileage table column names
	private static final String KEY_M_ID = "mid";
	private static final String KEY_START_DATE = "start_date";
	private static final String KEY_END_DATE = "end_date";
	private static final String KEY_INITIAL_READING = "initial_reading";
	private static final String KEY_FINAL_READING = "final_reading";
	private static final String KEY_FUEL_VOLUME = "fuel_volume";
	private static final String KEY_TOTAL_FUEL_PRICE = "total_fuel_price";
	private static final String KEY_TRAVELED_DISTANCE = "traveled_distance";
	private static final String KEY_MILEAGE_KMS = "mileage_kms";
	private static final String KEY_FUEL_PRICE_LITER = "fuel_price_liter";
	private static final String KEY_VEHICLE_ID = "vehicle_id";
	/**
	 * Holds 0 for an open record and 1 for a completed one. The queries below compare it with the
	 * text literals '0' and '1', and SQLite converts these to numbers before comparing them with
	 * the INTEGER column.
	 */
	private static final String KEY_COMPLETED = "completed";

	// Table Create Statements
	private static final String CREATE_TABLE_VEHICLE = "CREATE TABLE "
			+ TABLE_VEHICLE + "(" + KEY_V_ID + " INTEGER PRIMARY KEY," + KEY_REG_NO
			+ " TEXT UNIQUE," + KEY_V_TYPE + " TEXT," + KEY_F_UNIT + " TEXT,"
			+ KEY_D_UNIT + " TEXT" + ")";

	/**
	 * fuel_volume, mileage_kms and fuel_price_liter are TEXT columns although the model passes
	 * doubles. SQLite stores such values as text, and Cursor.getDouble converts them back when
	 * they are read, so 25.0 is stored as "25.0" and read back as 25.0.
	 */
	private static final String CREATE_TABLE_MILEAGE = "CREATE TABLE "
			+ TABLE_MILEAGE + "(" + KEY_M_ID + " INTEGER PRIMARY KEY," +
			KEY_START_DATE + " TEXT," + KEY_END_DATE + " TEXT," +
			KEY_INITIAL_READING + " INTEGER," + KEY_FINAL_READING + " INTEGER," +
			KEY_FUEL_VOLUME + " TEXT," + KEY_TOTAL_FUEL_PRICE + " INTEGER," + KEY_TRAVELED_DISTANCE + " INTEGER," +
			KEY_MILEAGE_KMS + " TEXT," + KEY_FUEL_PRICE_LITER + " TEXT," + KEY_VEHICLE_ID + " INTEGER,"
			+ KEY_COMPLETED + " INTEGER" + ")";

	/**
	 * Only records the name and version here; the file is opened lazily on the first
	 * getReadableDatabase or getWritableDatabase call, and that call runs onCreate if the file
	 * does not exist yet.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Runs once, when the database file is first created, and builds both tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_VEHICLE);
		db.execSQL(CREATE_TABLE_MILEAGE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops both tables without migrating them, so all rows are lost before onCreate rebuilds
		// an empty schema.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_VEHICLE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MILEAGE);
		onCreate(db);
	}

/*
 * Creating a vehicle
 */

	public boolean addVehicle(Vehicle v) {
		// Inserts one vehicle and lets SQLite assign its id. Returns false when insert reports -1,
		// for example when the registration number is already taken.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_REG_NO, v.getvRegNO());
		values.put(KEY_V_TYPE, v.getType());
		values.put(KEY_F_UNIT, v.getFuelUnit());
		values.put(KEY_D_UNIT, v.getDistanceUnit());

		long id = db.insert(TABLE_VEHICLE, null, values);
		boolean inserted;

		if (id != -1) {
			System.out.print("data inserted");
			inserted = true;
		} else {
			System.out.print("data not inserted");
			inserted = false;
		}
		db.close(); // Closing database connection
		return inserted;
	}

	/**
	 * Reads the single row whose id matches and copies each column onto a new Vehicle. The caller
	 * must pass an existing id, because columns are read straight after moveToFirst.
	 */
	public Vehicle getVehicle(long vehicle_id) {
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "SELECT  * FROM " + TABLE_VEHICLE + " WHERE "
				+ KEY_V_ID + " = " + vehicle_id;

		Log.e(LOG, selectQuery);

		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null)
			c.moveToFirst();

		Vehicle vehicle = new Vehicle();
		vehicle.setvId(c.getInt(c.getColumnIndex(KEY_V_ID)));
		vehicle.setvRegNO((c.getString(c.getColumnIndex(KEY_REG_NO))));
		vehicle.setType(c.getString(c.getColumnIndex(KEY_V_TYPE)));
		vehicle.setFuelUnit(c.getString(c.getColumnIndex(KEY_F_UNIT)));
		vehicle.setDistanceUnit(c.getString(c.getColumnIndex(KEY_D_UNIT)));
		c.close();

		return vehicle;
	}

	/**
	 * Returns every vehicle in cursor order. When the table is empty, moveToFirst returns false,
	 * the loop is skipped and the list stays empty.
	 */
	public List<Vehicle> getAllVehicles() {
		List<Vehicle> vehicles = new ArrayList<Vehicle>();
		String selectQuery = "SELECT  * FROM " + TABLE_VEHICLE;

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		if (c.moveToFirst()) {
			do {
				Vehicle vehicle = new Vehicle();
				vehicle.setvId(c.getInt(c.getColumnIndex(KEY_V_ID)));
				vehicle.setvRegNO(c.getString(c.getColumnIndex(KEY_REG_NO)));
				vehicle.setType(c.getString(c.getColumnIndex(KEY_V_TYPE)));
				vehicle.setFuelUnit(c.getString(c.getColumnIndex(KEY_F_UNIT)));
				vehicle.setDistanceUnit(c.getString(c.getColumnIndex(KEY_D_UNIT)));
				vehicles.add(vehicle);

			} while (c.moveToNext());
		}
		c.close();
		return vehicles;
	}

	//getting number of vechiles in the table
	public int getVehiclesCount() {
		// Counts by fetching every row and asking the cursor for its size, so the result always
		// equals getAllVehicles().size().
		String countQuery = "SELECT  * FROM " + TABLE_VEHICLE;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

//updating a vehicle
	public int updateVehicle(Vehicle vehicle) {
		// Rewrites only reg_no and type for the row with the vehicle's id, so the fuel and
		// distance units keep their stored values. Returns the number of rows changed, which is 0
		// when no row has that id.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_REG_NO, vehicle.getvRegNO());
		values.put(KEY_V_TYPE, vehicle.getType());

		// updating row
		return db.update(TABLE_VEHICLE, values, KEY_V_ID + " = ?",
				new String[]{String.valueOf(vehicle.getvId())});
	}

	//Deleting a vehicle and its mileage records
	public void deleteVehicle(long vehicle_id) {
		// Deletes the vehicle row first, then every mileage row whose vehicle_id matches. The
		// schema declares no foreign key, so only this second delete removes the records.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_VEHICLE, KEY_V_ID + " = ?", new String[]{String.valueOf(vehicle_id)});
		db.delete(TABLE_MILEAGE,  KEY_VEHICLE_ID + " = ?", new String[] { String.valueOf(vehicle_id)});

	}


/*
 * Tracking mileage functions
 */

	public void addMileageDetails(Mileage m) {
		// Inserts a full mileage row, including the completed flag the caller supplies. Unlike
		// addVehicle it returns nothing and only prints whether insert returned -1.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_START_DATE, m.getStartDate());
		values.put(KEY_END_DATE, m.getEndDate());
		values.put(KEY_INITIAL_READING, m.getInitialReading());
		values.put(KEY_FINAL_READING, m.getFinalReading());
		values.put(KEY_FUEL_VOLUME, m.getFuelVolume());
		values.put(KEY_TOTAL_FUEL_PRICE, m.getTotalFuelPrice());
		values.put(KEY_TRAVELED_DISTANCE, m.getTraveledDistance());
		values.put(KEY_MILEAGE_KMS, m.getMileage());
		values.put(KEY_FUEL_PRICE_LITER, m.getFuelPricePerLiter());
		values.put(KEY_VEHICLE_ID, m.getvId());
		values.put(KEY_COMPLETED, m.getCompleted());

		long id = db.insert(TABLE_MILEAGE, null, values);

		if (id != -1) {
			System.out.print("data inserted");
		} else {
			System.out.print("data not inserted");
		}

		db.close(); // Closing database connection
	}

	/**
	 * Lists only the completed records (completed = 1) of the given vehicle, in cursor order. A
	 * vehicle's open record is left out here and is read through getIncompleteMileage instead.
	 */
	public List<Mileage> getAllMileage(int vehicle_id) {
		List<Mileage> mileage = new ArrayList<Mileage>();
		String selectQuery = "SELECT  * FROM " + TABLE_MILEAGE + " WHERE "
				+ KEY_VEHICLE_ID + " = " + vehicle_id + " AND " + KEY_COMPLETED +" = '1'";

		Log.e(LOG, selectQuery);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		if (c.moveToFirst()) {
			do {
				Mileage m = new Mileage();
				m.setMId(c.getInt(c.getColumnIndex(KEY_M_ID)));
				m.setStartDate(c.getString(c.getColumnIndex(KEY_START_DATE)));
				m.setEndDate(c.getString(c.getColumnIndex(KEY_END_DATE)));
				m.setInitialReading(c.getInt(c.getColumnIndex(KEY_INITIAL_READING)));
				m.setFinalReading(c.getInt(c.getColumnIndex(KEY_FINAL_READING)));
				m.setFuelVolume(c.getDouble(c.getColumnIndex(KEY_FUEL_VOLUME)));
				m.setTotalFuelPrice(c.getInt(c.getColumnIndex(KEY_TOTAL_FUEL_PRICE)));
				m.setTraveledDistance(c.getInt(c.getColumnIndex(KEY_TRAVELED_DISTANCE)));
				m.setMileage(c.getDouble(c.getColumnIndex(KEY_MILEAGE_KMS)));
				m.setFuelPricePerLiter(c.getDouble(c.getColumnIndex(KEY_FUEL_PRICE_LITER)));
				m.setvId(c.getInt(c.getColumnIndex(KEY_VEHICLE_ID)));
				m.setCompleted(c.getInt(c.getColumnIndex(KEY_COMPLETED)));

				mileage.add(m);

			} while (c.moveToNext());
		}
		c.close();
		return mileage;
	}

	/**
	 * Returns the vehicle's open record (completed = 0) only when exactly one exists. With no open
	 * record, or with two or more, it returns null, so callers must check for null.
	 */
	public Mileage getIncompleteMileage(int vehicle_id) {
		Mileage mileage = new Mileage();
		String selectQuery = "SELECT  * FROM " + TABLE_MILEAGE + " WHERE "
				+ KEY_VEHICLE_ID + " = " + vehicle_id + " AND " + KEY_COMPLETED
				+ " = '0'";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);

		if (c != null) {
			c.moveToFirst();
			// The row count is checked after moveToFirst, so when there are zero rows no column is
			// ever read.
			if (c.getCount() == 1) {
				mileage.setMId(c.getInt(c.getColumnIndex(KEY_M_ID)));
				mileage.setStartDate(c.getString(c.getColumnIndex(KEY_START_DATE)));
				mileage.setEndDate(c.getString(c.getColumnIndex(KEY_END_DATE)));
				mileage.setInitialReading(c.getInt(c.getColumnIndex(KEY_INITIAL_READING)));
				mileage.setFinalReading(c.getInt(c.getColumnIndex(KEY_FINAL_READING)));
				mileage.setFuelVolume(c.getDouble(c.getColumnIndex(KEY_FUEL_VOLUME)));
				mileage.setTotalFuelPrice(c.getInt(c.getColumnIndex(KEY_TOTAL_FUEL_PRICE)));
				mileage.setTraveledDistance(c.getInt(c.getColumnIndex(KEY_TRAVELED_DISTANCE)));
				mileage.setMileage(c.getDouble(c.getColumnIndex(KEY_MILEAGE_KMS)));
				mileage.setFuelPricePerLiter(c.getDouble(c.getColumnIndex(KEY_FUEL_PRICE_LITER)));
				mileage.setvId(c.getInt(c.getColumnIndex(KEY_VEHICLE_ID)));
				mileage.setCompleted(c.getInt(c.getColumnIndex(KEY_COMPLETED)));

			} else {
				mileage = null;

			}
			c.close();
		}
		return mileage;
	}

	/**
	 * Overwrites every column of the row whose mid matches, including vehicle_id and completed, so
	 * the Mileage passed in must carry all values, not just the changed ones. Returns the number
	 * of rows updated, which is 0 for an unknown mid.
	 */
	public int updateMileage(Mileage mileage) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(KEY_START_DATE, mileage.getStartDate());
		values.put(KEY_END_DATE, mileage.getEndDate());
		values.put(KEY_INITIAL_READING, mileage.getInitialReading());
		values.put(KEY_FINAL_READING, mileage.getFinalReading());
		values.put(KEY_FUEL_VOLUME,  mileage.getFuelVolume());
		values.put(KEY_TOTAL_FUEL_PRICE, mileage.getTotalFuelPrice());
		values.put(KEY_TRAVELED_DISTANCE, mileage.getTraveledDistance());
		values.put(KEY_MILEAGE_KMS, mileage.getMileage());
		values.put(KEY_FUEL_PRICE_LITER, mileage.getFuelPricePerLiter());
		values.put(KEY_VEHICLE_ID,  mileage.getvId());
		values.put(KEY_COMPLETED, mileage.getCompleted());

		return db.update(TABLE_MILEAGE, values, KEY_M_ID + " = ?",
				new String[] { String.valueOf(mileage.getMId()) });
	}

	// delete mileage record
	public void deleteMileage(int  mId) {
		// Removes one record by mid and leaves the vehicle and its other records untouched.
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_MILEAGE, KEY_M_ID + " = ?", new String[] { String.valueOf(mId) });
	}
}
