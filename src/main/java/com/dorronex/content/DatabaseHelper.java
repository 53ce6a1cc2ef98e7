/*
 * Gives the app a SQLiteOpenHelper whose database file comes from an asset of the same name. The
 * constructor runs the copy right after the super call. SQLiteOpenHelper opens nothing until
 * getReadableDatabase or getWritableDatabase is called, so the first open finds the copied file
 * already in place.
 */
package com.dorronex.content;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database bundled in assets under the same name. The asset is copied to the app's
 * database path the first time, before the database is opened, so onCreate and onUpgrade have
 * nothing to do.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
		// This is the same path the super class will open for this name, so the copied file is the
		// one the helper uses.
		File databaseFile = context.getDatabasePath(name);
		// An existing file is never overwritten, so the asset is read only while no file exists at
		// this path.
		if (!databaseFile.exists()) {
			copyDatabase(context, name, databaseFile);
		}
	}

	private void copyDatabase(Context context, String name, File databaseFile) {
		try {
			// The databases folder may not exist on first run, and FileOutputStream cannot create
			// missing parent folders.
			databaseFile.getParentFile().mkdirs();
			InputStream input = context.getAssets().open(name);
			OutputStream output = new FileOutputStream(databaseFile);
			byte[] buffer = new byte[4096];
			int length;
			while ((length = input.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
			output.close();
			input.close();
		} catch (IOException e) {
			// Any IOException, such as a missing asset, leaves the constructor as a
			// SQLiteException.
			throw new SQLiteException("Could not copy the bundled " + name, e);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
