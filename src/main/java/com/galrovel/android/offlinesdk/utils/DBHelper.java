/*
 * Keeps orders waiting to be reported, and stored session times, in one SQLite database. Every
 * static method reaches it through db(), which hands out a shared writable connection. Every
 * column value goes in as TEXT, so callers pass numbers such as payTime as strings. Rows written
 * by insertItemIntoOrderTable are read back as maps by queryOrderTable and deleted one at a time
 * by removeItemFromOrderTable.
 */
package com.galrovel.android.offlinesdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK 数据库：待上报订单表、残余会话时长表
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "galrovel_sdk.db";
	private static final int DB_VERSION = 1;

	private static final String TABLE_ORDER = "order_table";
	private static final String TABLE_SESSION_END_TIME = "session_end_time_table";
	// 订单表的列，同时是 queryOrderTable 返回的 Map 的 key
	private static final String[] ORDER_COLUMNS = { "id", "uid", "money", "payType", "result", "payTime" };

	// 每个应用一个实例，主线程与上报线程共用同一连接
	private static DBHelper instance;
	/**
	 * Kept so db() can tell whether the cached helper still belongs to the current application.
	 */
	private final Context appContext;

	private DBHelper(Context appContext) {
		super(appContext, DB_NAME, null, DB_VERSION);
		this.appContext = appContext;
	}

	/**
	 * The first getWritableDatabase call creates the file and runs onCreate. A new helper is made
	 * whenever the application context differs, as with a fresh Application per Robolectric test.
	 * synchronized stops two threads from each creating a helper.
	 */
	private static synchronized SQLiteDatabase db(Context context) {
		if (instance == null || instance.appContext != context.getApplicationContext()) {
			instance = new DBHelper(context.getApplicationContext());
		}
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is the primary key, so the table holds at most one row per order id.
		db.execSQL("CREATE TABLE " + TABLE_ORDER
				+ " (id TEXT PRIMARY KEY, uid TEXT, money TEXT, payType TEXT, result TEXT, payTime TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_SESSION_END_TIME
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, startTime TEXT, endTime TEXT, uid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 保存一笔待上报的订单 */
	public static void insertItemIntoOrderTable(Context context, String id, String uid, String money,
			String payType, String result, String payTime) {
		// The values must stay in ORDER_COLUMNS order, because the loop pairs them with the column
		// names by index.
		String[] values = { id, uid, money, payType, result, payTime };
		ContentValues row = new ContentValues();
		for (int i = 0; i < ORDER_COLUMNS.length; i++) {
			row.put(ORDER_COLUMNS[i], values[i]);
		}
		// With CONFLICT_REPLACE, saving the same order id again overwrites the earlier row instead
		// of failing.
		db(context).insertWithOnConflict(TABLE_ORDER, null, row, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** 全部待上报的订单 */
	public static List<Map<String, String>> queryOrderTable(Context context) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// The projection is ORDER_COLUMNS, so cursor index i matches ORDER_COLUMNS[i]. NULL
		// columns come back as null map values, and an empty table gives an empty list.
		Cursor cursor = db(context).query(TABLE_ORDER, ORDER_COLUMNS, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				Map<String, String> item = new HashMap<String, String>();
				for (int i = 0; i < ORDER_COLUMNS.length; i++) {
					item.put(ORDER_COLUMNS[i], cursor.getString(i));
				}
				list.add(item);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/** 删除已上报的订单 */
	public static void removeItemFromOrderTable(Context context, String id) {
		// An unknown id deletes nothing and raises no error.
		db(context).delete(TABLE_ORDER, "id = ?", new String[] { id });
	}

	/** 保存异常退出时残余的会话时长 */
	public static void insertItemIntoSessionEndTimeTable(Context context, String startTime, String endTime,
			String uid) {
		ContentValues row = new ContentValues();
		row.put("startTime", startTime);
		row.put("endTime", endTime);
		row.put("uid", uid);
		// There is no uniqueness rule here. Each call adds a row with a new autoincrement _id,
		// even when the values are identical.
		db(context).insert(TABLE_SESSION_END_TIME, null, row);
	}
}
