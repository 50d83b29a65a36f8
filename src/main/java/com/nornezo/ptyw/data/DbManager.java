/*
 * Static access point to one SQLite database shared across the process, opened lazily by
 * DatabaseHolder through PtywDbHelper. Each public operation does its database work under one
 * ReentrantLock, so calls from different threads run one at a time. Errors are swallowed and
 * surface as a false result, a zero count, an empty list, null, or nothing at all for the save
 * methods.
 */
package com.nornezo.ptyw.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DbManager 
{	
	/**
	 * Reentrant, so queryVideoHistory can hold it while calling rawQuery, which takes it again.
	 */
	private static Lock lock = new ReentrantLock();   
	
	private static class DatabaseHolder 
	{
	    private static SQLiteDatabase database = null;
	    private static String dbName = "ptywdata.db";
	    private static int version = 1;
	    
	    public static SQLiteDatabase getDatabase(Context context)
	    {
	    	// Opens the database once and then returns the cached instance; PtywDbHelper gets
	    	// version 1, and SQLiteOpenHelper runs onCreate or onUpgrade from that.
	    	if (database  == null) 
	    	{
	    		synchronized(SQLiteDatabase.class)
	    		{
	    			PtywDbHelper dbHelper = new PtywDbHelper(context, dbName, null, version);
	    			database = dbHelper.getWritableDatabase();				
	    		}
	    	}
	    	
	    	return database;
	    }
	    
	    public static void setDbName(String name)
	    {
	    	dbName = name;
	    }
	}
	
	/**
	 * The name is read only when the database is next opened; a change made while it is open takes
	 * effect after closeDatabase.
	 */
	public static void setDbName(String name)
	{
		DatabaseHolder.setDbName(name);
	}
	
	/**
	 * Runs one statement with no bound arguments; the result is false only if it throws, and true
	 * when no database is available.
	 */
	public static boolean execSql(String sql, Context context)
	{
		boolean result = true;
		
		lock.lock();

		try
		{
			SQLiteDatabase db = DatabaseHolder.getDatabase(context);
			
			if (db != null)
			{
				 db.execSQL(sql);
			}
		}
		catch(Exception e)
		{
			result = false;
		}
		
		lock.unlock();		
		return result;
	}	
	
	/**
	 * Inserts all tasks in one transaction, so on an exception the transaction is never marked
	 * successful, no rows are stored, and the result is false.
	 */
	public static boolean insertUploadList(List<UploadTask> uploadList, Context context)
	{
		lock.lock();
		boolean result = false;
		
		try
		{
			SQLiteDatabase db = DatabaseHolder.getDatabase(context);

			if (db != null)
			{
				db.beginTransaction();

				try
				{					
					for (UploadTask uploadItem : uploadList)
					{
						// Passing null for _id lets AUTOINCREMENT assign it; path is stored in the
						// drr column.
						db.execSQL("INSERT INTO uploadlist VALUES(null, ?, ?)", new Object[]{uploadItem.path, uploadItem.status});						
					}
					
					db.setTransactionSuccessful();
				}
				finally
				{
					db.endTransaction();
				}	
				
				result = true;
			}
			else
			{
				result = true;
			}
		}
		catch(Exception e)
		{
			
		}
		
		lock.unlock();
		
		return result;
	}
	
	public static boolean deleteUploadByStatus(String status, Context context)
	{
		boolean result = true;
		
		lock.lock();

		try
		{
			SQLiteDatabase db = DatabaseHolder.getDatabase(context);
			
			if (db != null)
			{
				 // Removes every row whose status compares at least equal to the argument; for
				 // example "2" removes rows with status 2, 3 and above.
				 db.delete("uploadlist", "status >= ?", new String[]{status});
				 result = true;
			}
		}
		catch(Exception e)
		{
			result = false;
		}
		
		lock.unlock();
		
		return result;
	}
	
	/**
	 * Wraps each upload row in a new UploadTask, in cursor order; the list is empty, not null,
	 * when the query fails. The cursor is read after rawQuery has released the lock.
	 */
	public static List<UploadTask> queryUploadList(Context context)
	{
		
		List<UploadTask> list = new ArrayList<UploadTask>();
		
		Cursor cursor = rawQuery("SELECT * FROM uploadlist", context);
		
		if (cursor != null)
		{
			while (cursor.moveToNext()) 
			{
				UploadTask item = new UploadTask();				
				item.id = cursor.getInt(cursor.getColumnIndex("_id"));
				item.path = cursor.getString(cursor.getColumnIndex("drr"));
				item.status = cursor.getString(cursor.getColumnIndex("status"));
				list.add(item);
			}
			
			cursor.close();
		}	
		
		return list;
	}

	/**
	 * Returns a cursor the caller must close, or null when there is no database or the query
	 * throws; the lock covers only starting the query.
	 */
	public static Cursor rawQuery(String sql, Context context)
	{
		Cursor cursor = null;
		
        lock.lock();
        
		try
		{
			SQLiteDatabase db = DatabaseHolder.getDatabase(context);

			if (db != null)
			{				
				cursor = db.rawQuery(sql, null);
			}
			
		}
		catch(Exception e)
		{
		}
		
		lock.unlock();
		
		return cursor;
	}
	
	/**
	 * Returns the number of upload rows, or 0 if counting fails.
	 */
	public static int countUploadList(Context context)
	{
		int countNum = 0;
		
		lock.lock();	
		
		try
		{
			SQLiteDatabase db = DatabaseHolder.getDatabase(context);
			
			if (db != null)
			{
				String sql = "select count(*)from uploadlist";
			    Cursor cursor = db.rawQuery(sql,null);  
			    cursor.moveToFirst();   
			    countNum= cursor.getInt(0);			    
			    cursor.close();
			}
		}
		catch(Exception e)
		{
			
		}
		
		lock.unlock();
		
		return countNum; 
	}
	
	/**
	 * 保存视频数据
	 * @param history
	 * @param context
	 */
	public static void saveVideoHistory(HistoryItem history, Context context)
	{		
		lock.lock();
		
		try
		{
			SQLiteDatabase db = DatabaseHolder.getDatabase(context);

			if (db != null)
			{			
				// The unique index on videoId makes this an upsert: an existing row with the same
				// id is removed and a new row with a fresh _id is written. Values follow the
				// column order, playTime before seriesIndex.
				db.execSQL("REPLACE INTO videoHistory VALUES(null, ?, ?, ? ,?, ?, ?, ?, ?, ? ,?)", new Object[]{history.id, history.source, history.title, history.rateName, history.rateCode, 
						history.seriesCode, history.icon, history.cateId, history.playTime , history.seriesIndex});	
				
			}
		}
		catch(Exception e)
		{
			
		}
		
		lock.unlock();
	}
	
	/**
	 * 保存视频数据列表
	 * @param videoHistoryList
	 * @param context
	 */
	public static void saveVideoHistoryList(ArrayList<HistoryItem> videoHistoryList, Context context)
	{
		lock.lock();
		
		try
		{			
			SQLiteDatabase db = DatabaseHolder.getDatabase(context);
			
			if (db != null)
			{
				// All items go in one transaction, so an exception partway through leaves none of
				// them stored.
				db.beginTransaction();

				try
				{					
					for (HistoryItem history : videoHistoryList)
					{
						db.execSQL("REPLACE INTO videoHistory VALUES(null, ?, ?, ? ,?, ?, ?, ?, ?, ? ,?)", new Object[]{history.id, history.source, history.title, history.rateName, history.rateCode, 
								history.seriesCode, history.icon, history.cateId, history.playTime , history.seriesIndex});	
					}
					
					db.setTransactionSuccessful();
				}
				finally
				{
					db.endTransaction();
				}
			}
		}
		catch(Exception e)
		{
			
		}
		
		lock.unlock();
	}
	
	/**
	 * 查询视频数据
	 * @param videoId
	 * @param context
	 * @return
	 */
	public static HistoryItem queryVideoHistory(String videoId, Context context)
	{
		lock.lock();
		HistoryItem item = new HistoryItem();
		
		// quotes are doubled so the id stays inside the SQL string literal
		Cursor cursor = rawQuery("SELECT * FROM videoHistory " + "WHERE " + "videoId ='" + String.valueOf(videoId).replace("'", "''") + "'", context);
		if (cursor != null)
		{
			// At most one row can match because videoId is uniquely indexed.
			while (cursor.moveToNext()) 
			{				
				item.source = cursor.getString(cursor.getColumnIndex("source"));
				item.id = cursor.getString(cursor.getColumnIndex("videoId"));
				item.title = cursor.getString(cursor.getColumnIndex("title"));
				item.rateName = cursor.getString(cursor.getColumnIndex("rateName"));
				item.rateCode = cursor.getString(cursor.getColumnIndex("rateCode"));
				item.seriesCode = cursor.getString(cursor.getColumnIndex("seriesCode"));
				item.icon = cursor.getString(cursor.getColumnIndex("icon"));
				item.cateId = cursor.getInt(cursor.getColumnIndex("cateId"));
				item.seriesIndex = cursor.getInt(cursor.getColumnIndex("seriesIndex"));
				item.playTime = cursor.getInt(cursor.getColumnIndex("playTime"));
			}
			
			cursor.close();
		}
		
		lock.unlock();
		
		// No matching row leaves item.id null, which becomes a null result.
		return (item.id == null) ? null : item;
	}
	
	public static void closeDatabase(Context context)
	{
		lock.lock();	
		
		try
		{
			// Fetching through the holder opens the database if it was closed, only to close it;
			// clearing the reference makes the next call reopen it.
			SQLiteDatabase db = DatabaseHolder.getDatabase(context);
			
			if (db != null)
			{
				db.close();
				DatabaseHolder.database = null;
			}
		}
		catch(Exception e)
		{
			
		}
		
		lock.unlock();
	}

}
