package com.MiteDex.WFHelperEn;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The dictionary ships as the asset dict_en.db. The first open copies it into the app's database
 * folder; later opens reuse that copy.
 */
public class AnyDBAdapter {
	private static final String DATABASE_NAME = "dict_en.db";
	
	private final Context context;
	private SQLiteDatabase db;
	
	public AnyDBAdapter(Context context) {
		this.context = context;
	}
	
	public void open() {
		File file = context.getDatabasePath(DATABASE_NAME);
		if(!file.exists()) {
			copyDatabase(file);
		}
		db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}
	
	private void copyDatabase(File file) {
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(DATABASE_NAME);
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int length;
			while((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} catch (IOException e) {
			file.delete();
			throw new RuntimeException("Could not copy the dictionary", e);
		}
	}
	
	public Cursor ExampleSelect(String sql) {
		return db.rawQuery(sql, null);
	}
	
	/** Also called when the activity goes before LoadDB has opened the database. */
	public void close() {
		if(db != null) {
			db.close();
		}
	}
}
