/*
 * Reads the content table through DatabaseHelper: categories, titles, an _id/title cursor and one
 * title's content. Each method opens a readable database first; all but queryTitle close their
 * cursor and the helper before returning, so the lists they return need no cleanup.
 */
package com.dorronex.content;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class DatabaseAdapter {

	private static String DB_NAME = "database.sqlite";
	private SQLiteDatabase database;
	private DatabaseHelper helper;

	public DatabaseAdapter(Context context) {
		helper = new DatabaseHelper(context, DB_NAME, null, 1);
	}

	/**
	 * Yields the distinct categories sorted in natural String order, where uppercase letters come
	 * before lowercase; an empty table gives an empty list.
	 */
	public ArrayList<String> queryCategories() throws SQLiteException {
		database = helper.getReadableDatabase();
		ArrayList<String> result = new ArrayList<String>();
		Cursor cursor = database.rawQuery("SELECT DISTINCT category FROM 'content_table'", new String[0]);
		// moveToFirst is false on an empty result, so the do-while never reads a missing row.
		if (cursor.moveToFirst()) {
			do {
				result.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		sortResult(result);
		cursor.close();
		helper.close();
		return result;
	}

	public ArrayList<String> queryTitles(String category) {
		database = helper.getReadableDatabase();
		ArrayList<String> result = new ArrayList<String>();
		Cursor cursor;
		// A null category lists every title; otherwise LIKE compares ASCII letters
		// case-insensitively and treats any % or _ in the category as wildcards.
		if (category != null) {
			cursor = database.rawQuery("SELECT title FROM 'content_table' WHERE category LIKE ?", new String[] { category });
		} else {
			cursor = database.rawQuery("SELECT title FROM 'content_table'", new String[0]);
		}
		if (cursor.moveToFirst()) {
			do {
				result.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		sortResult(result);
		cursor.close();
		helper.close();
		return result;
	}

	/**
	 * The helper stays open here, and the caller owns the returned cursor and must close it.
	 */
	public Cursor queryTitle(String category) {
		database = helper.getReadableDatabase();
		Cursor cursor;
		if (category != null) {
			cursor = database.rawQuery("SELECT _id,title FROM 'content_table' WHERE category LIKE ?", new String[] { category });
		} else {
			cursor = database.rawQuery("SELECT _id,title FROM 'content_table'", new String[0]);
		}
		
		Log.e("count", String.valueOf(cursor.getCount()));
		return cursor;
	}

	/**
	 * Reads only the first matching row, so the title must match at least one row.
	 */
	public String queryContent(String title) {
		database = helper.getReadableDatabase();
		Cursor cursor = database.rawQuery("SELECT content FROM 'content_table' WHERE title LIKE ? ", new String[] { title });
		cursor.moveToFirst();
		String result = cursor.getString(0);
		cursor.close();
		helper.close();
		return result;
	}

	private void sortResult(ArrayList<String> list) {
		Collections.sort(list);
	}
	
}
