/*
 * Creates and rebuilds the schema through SQLCipher's open helper: two tables with identical
 * columns, one for drugs and one for favourites. getInstance hands out one shared helper. onCreate
 * runs when the database file is first made, and onUpgrade wipes and recreates both tables when
 * DB_VERSION rises.
 */
package com.galtelio.mdilite.Database;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import static com.galtelio.mdilite.Other.CONSTANTS.*;

public class DBHandler extends SQLiteOpenHelper {
    /**
     * Set lazily by getInstance from the first context passed to it; contexts passed on later
     * calls are ignored.
     */
    private static DBHandler instance;

    /**
     * Same eleven TEXT columns as the drug table, after an autoincrement integer ID.
     */
    private static final String CREATE_FAV_TABLE =
            "create table " + FAV_TABLE_NAME + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + GENERIC + " TEXT, " + BRAND + " TEXT, " + TYPE + " TEXT, " + DOSAGEFORM + " TEXT, " + SHELF + " TEXT, " + SIZE + " TEXT, " + SCHEDULE + " TEXT, " + COUNTRY + " TEXT, " + MANU + " TEXT, " + IMPORTER + " TEXT, " + PHONE + " TEXT)";

    private static final String CREATE_DRUG_TABLE =
            "create table " + DRUG_TABLE_NAME + "(" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + GENERIC + " TEXT, " + BRAND + " TEXT, " + TYPE + " TEXT, " + DOSAGEFORM + " TEXT, " + SHELF + " TEXT, " + SIZE + " TEXT, " + SCHEDULE + " TEXT, " + COUNTRY + " TEXT, " + MANU + " TEXT, " + IMPORTER + " TEXT, " + PHONE + " TEXT)";

    private static final String DROP_DRUG_TABLE = "DROP TABLE IF EXISTS " + DRUG_TABLE_NAME;
    private static final String DROP_FAV_TABLE = "DROP TABLE IF EXISTS "+FAV_TABLE_NAME;

    public static synchronized DBHandler getInstance(Context context) {

        if (instance == null)
            instance = new DBHandler(context);

        return instance;
    }

    public DBHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_DRUG_TABLE);
        db.execSQL(CREATE_FAV_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped first, so every stored drug and favourite row is lost before
        // onCreate rebuilds them empty.
        db.execSQL(DROP_DRUG_TABLE);
        db.execSQL(DROP_FAV_TABLE);
        onCreate(db);
    }

}
