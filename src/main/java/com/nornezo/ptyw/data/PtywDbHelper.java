/*
 * Defines the schema of DbManager's database: an upload queue table and a video history table with
 * a unique index on videoId. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the
 * version number rises.
 */
package com.nornezo.ptyw.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PtywDbHelper extends SQLiteOpenHelper 
{
	private Context context;
	
	public PtywDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) 
	{
		super(context, name, factory, version);	
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		createTables(db);
	}

	/**
	 * Upgrading drops both tables, losing their rows, and rebuilds them from scratch.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		try
		{
			db.execSQL("drop table if EXISTS " + "uploadlist");
			db.execSQL("drop table if EXISTS " + "videoHistory");
			
		}
		catch(Exception e)
		{
			
		}
		
		createTables(db);
	}

	public void createTables(SQLiteDatabase db)
	{
	    String sql = "CREATE TABLE IF NOT EXISTS uploadlist(_id INTEGER PRIMARY KEY AUTOINCREMENT, drr TEXT , status INTEGER)"; 
		db.execSQL(sql);
		
	    sql = "CREATE TABLE IF NOT EXISTS videoHistory(_id INTEGER PRIMARY KEY AUTOINCREMENT, videoId TEXT, source TEXT, title TEXT, rateName TEXT, rateCode TEXT, seriesCode TEXT, icon TEXT , cateId INTEGER, playTime INTEGER, seriesIndex INTEGER)"; 
		db.execSQL(sql);
		
		// Has no IF NOT EXISTS; onCreate and onUpgrade reach it only on a new or just-dropped
		// videoHistory table, whose index was dropped along with it.
		sql = "CREATE UNIQUE INDEX videoHistory_idx ON videoHistory(videoId)"; 
		db.execSQL(sql);
		
	}
}
