/*
 * Stores user warnings as rows of one SQLite table and maps rows to and from this object. A static
 * helper, rebuilt when a call brings a different application context, opens the database. findAll
 * reads every row into new entities. save inserts or updates depending on whether the object
 * already has a row id, and delete removes the row with that id. Every column except id is TEXT,
 * so int fields are written as decimal strings and parsed back, with unreadable values becoming 0.
 */
package com.midalin.trade.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Vector;

/**
 * A price/risk/equity/funds/profit warning the user set, kept in the module's local SQLite
 * database (table "v3_warning"). type: 0 price of a quote (choice = its code), 1 risk, 2 equity,
 * 3 funds, 4 floating profit (choice = index into the matching v3_wraning_chose array); validFlag 1
 * while the warning is on.
 */
public class WarningEntity {

	private static final String TABLE = "v3_warning";
	/**
	 * Order matters: onCreate, findAll and save all walk this array by index, so a new column must
	 * be placed at the same index in the value arrays of findAll and save.
	 */
	private static final String[] COLUMNS = { "type", "choice", "condition", "triggerTime", "validFlag",
			"startTime", "endTime", "status", "contractCode", "contractName", "price", "marketName", "unit",
			"entrustType", "direction", "triggerPrice", "quantity", "time", "flag" };

	/**
	 * -1 marks an entity with no row yet; save then inserts it and keeps the new row id.
	 */
	private long id = -1;
	private String type = "0";
	private String choice = "";
	private String condition = "";
	private String triggerTime = "";
	/**
	 * New warnings start switched on.
	 */
	private int validFlag = 1;
	private String startTime = "";
	private String endTime = "";
	private int status;
	private String contractCode = "";
	private String contractName = "";
	private String price = "";
	private String marketName = "";
	private String unit = "";
	private String entrustType = "";
	private String direction = "";
	private String triggerPrice = "";
	private String quantity = "";
	private String time = "";
	private int flag;

	/**
	 * Shared by every entity and every caller; replaced only when db sees a different application
	 * context.
	 */
	private static SQLiteOpenHelper helper;
	private static Context helperContext;

	/**
	 * Synchronized so two threads cannot each build a helper at once; the first writable open of a
	 * new database runs onCreate.
	 */
	private static synchronized SQLiteDatabase db(Context context) {
		// Comparing application contexts lets activities and services that share one application
		// reuse the same helper.
		if (helper == null || helperContext != context.getApplicationContext()) {
			helperContext = context.getApplicationContext();
			helper = new SQLiteOpenHelper(helperContext, "v3_warning.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					// Builds "CREATE TABLE v3_warning (id INTEGER PRIMARY KEY AUTOINCREMENT, type
					// TEXT, choice TEXT, ..., flag TEXT)", one TEXT column per COLUMNS entry in
					// order.
					StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
					for (String column : COLUMNS) {
						sql.append(", ").append(column).append(" TEXT");
					}
					db.execSQL(sql.append(")").toString());
				}

				// The version passed to the helper is 1, so this is not called and an existing
				// database keeps the table as first created.
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return helper.getWritableDatabase();
	}

	/** Every saved warning, oldest first. */
	public static Vector<WarningEntity> findAll(Context context) {
		Vector<WarningEntity> list = new Vector<WarningEntity>();
		// Sorting by the autoincrement id returns warnings in the order they were inserted.
		Cursor c = db(context).query(TABLE, null, null, null, null, null, "id");
		try {
			while (c.moveToNext()) {
				WarningEntity w = new WarningEntity();
				w.id = c.getLong(c.getColumnIndex("id"));
				String[] v = new String[COLUMNS.length];
				for (int i = 0; i < COLUMNS.length; i++) {
					v[i] = c.getString(c.getColumnIndex(COLUMNS[i]));
					// NULL columns become empty strings, so the text getters of entities read here
					// never return null.
					if (v[i] == null) {
						v[i] = "";
					}
				}
				w.type = v[0];
				w.choice = v[1];
				w.condition = v[2];
				w.triggerTime = v[3];
				// toInt maps an empty or non-numeric value to 0, so a row with no validFlag reads
				// as off.
				w.validFlag = toInt(v[4]);
				w.startTime = v[5];
				w.endTime = v[6];
				w.status = toInt(v[7]);
				w.contractCode = v[8];
				w.contractName = v[9];
				w.price = v[10];
				w.marketName = v[11];
				w.unit = v[12];
				w.entrustType = v[13];
				w.direction = v[14];
				w.triggerPrice = v[15];
				w.quantity = v[16];
				w.time = v[17];
				w.flag = toInt(v[18]);
				list.add(w);
			}
		} finally {
			// Closed in finally, so the cursor is released even if reading a row throws.
			c.close();
		}
		return list;
	}

	/** Inserts a new warning or updates this one; returns its id. */
	public long save(Context context) {
		// Values in the same order as COLUMNS; int fields become decimal strings, e.g. validFlag 1
		// is stored as "1".
		String[] v = { type, choice, condition, triggerTime, String.valueOf(validFlag), startTime, endTime,
				String.valueOf(status), contractCode, contractName, price, marketName, unit, entrustType, direction,
				triggerPrice, quantity, time, String.valueOf(flag) };
		ContentValues values = new ContentValues();
		for (int i = 0; i < COLUMNS.length; i++) {
			values.put(COLUMNS[i], v[i]);
		}
		// insert returns -1 when it fails, so after a failed insert id stays -1 and the next save
		// tries to insert again.
		if (id < 0) {
			id = db(context).insert(TABLE, null, values);
		} else {
			// Matches on the remembered id; if that row no longer exists, update changes nothing
			// and no row is recreated.
			db(context).update(TABLE, values, "id = ?", new String[] { String.valueOf(id) });
		}
		return id;
	}

	public void delete(Context context) {
		// For an entity never saved, id is -1, which no autoincrement row has, so nothing is
		// deleted.
		db(context).delete(TABLE, "id = ?", new String[] { String.valueOf(id) });
	}

	/**
	 * Parses a decimal int. Empty text, non-digits, or a number outside the int range throw
	 * NumberFormatException and give 0.
	 */
	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public long getId() { return id; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getChoice() { return choice; }
	public void setChoice(String choice) { this.choice = choice; }
	public String getCondition() { return condition; }
	public void setCondition(String condition) { this.condition = condition; }
	public String getTriggerTime() { return triggerTime; }
	public void setTriggerTime(String triggerTime) { this.triggerTime = triggerTime; }
	public int getValidFlag() { return validFlag; }
	public void setValidFlag(int validFlag) { this.validFlag = validFlag; }
	public String getStartTime() { return startTime; }
	public void setStartTime(String startTime) { this.startTime = startTime; }
	public String getEndTime() { return endTime; }
	public void setEndTime(String endTime) { this.endTime = endTime; }
	public int getStatus() { return status; }
	/**
	 * The fields from status onward have getters only, so inside this class only findAll assigns
	 * them.
	 */
	public String getContractCode() { return contractCode; }
	public String getContractName() { return contractName; }
	public String getPrice() { return price; }
	public String getMarketName() { return marketName; }
	public String getUnit() { return unit; }
	public String getEntrustType() { return entrustType; }
	public String getDirection() { return direction; }
	public String getTriggerPrice() { return triggerPrice; }
	public String getQuantity() { return quantity; }
	public String getTime() { return time; }
	public int getFlag() { return flag; }
}
