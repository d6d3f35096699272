/*
 * Serves a prebuilt database: createDataBase copies the bundled asset to the app's database path
 * once, and the helper then opens that file as version 1. It never makes or changes tables, since
 * onCreate and onUpgrade are empty. So createDataBase must run before the first open; otherwise
 * the open leaves a file at that path and the copy is skipped.
 */
package com.elnevan.deresaw_hadiths.Common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the hadith database that ships in the app's assets, copied to the app's database path on
 * first run.
 */
public class DB_05 extends SQLiteOpenHelper {

    private static final String DB_NAME = "hadiths.db";
    private final Context context;

    public DB_05(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    /**
     * Copies the bundled database unless a copy is already there.
     */
    public void createDataBase() throws IOException {
        File db = context.getDatabasePath(DB_NAME);
        if (db.exists()) {
            return;
        }
        // FileOutputStream cannot make missing folders, so they are made first.
        db.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(db)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
