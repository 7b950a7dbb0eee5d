/*
 * Defines the words table: its name, its fifteen column names, the column list for full-row
 * queries, and the SQL that creates it. onCreate runs that SQL. onUpgrade discards the table with
 * all its rows and creates it again, and reloading the rows is left to the caller.
 */
package com.elvonix.dsq.eng.data.database;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class WordsTable {

    public static final String TABLE_WORDS = "words";

    // Table columns
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_WORD_CORRECT = "correct";
    public static final String COLUMN_WORD_WRONG1 = "wrong1";
    public static final String COLUMN_WORD_WRONG2 = "wrong2";
    public static final String COLUMN_WORD_WRONG3 = "wrong3";
    public static final String COLUMN_WORD_RU = "ru";
    public static final String COLUMN_WORD_IT = "it";
    public static final String COLUMN_WORD_DE = "de";
    public static final String COLUMN_WORD_PT = "pt";
    public static final String COLUMN_WORD_ES = "es";
    public static final String COLUMN_WORD_FR = "fr";
    public static final String COLUMN_WORD_JA = "ja";
    public static final String COLUMN_WORD_ZH = "zh";
    public static final String COLUMN_WORD_TR = "tr";

    /**
     * Callers read these columns by position, so the first six entries must keep this order. tr is
     * last, at position 14, and cursorToWords takes it as the translation when this list is used.
     */
    public static final String[] ALL_COLUMNS = {COLUMN_ID,
            COLUMN_CATEGORY,
            COLUMN_WORD_CORRECT,
            COLUMN_WORD_WRONG1,
            COLUMN_WORD_WRONG2,
            COLUMN_WORD_WRONG3,
            COLUMN_WORD_RU,
            COLUMN_WORD_IT,
            COLUMN_WORD_DE,
            COLUMN_WORD_PT,
            COLUMN_WORD_ES,
            COLUMN_WORD_FR,
            COLUMN_WORD_JA,
            COLUMN_WORD_ZH,
            COLUMN_WORD_TR};

    // Database creation SQL statement
    private static final String DATABASE_CREATE = "create table "
            + TABLE_WORDS + "("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_CATEGORY + " text not null, "
            + COLUMN_WORD_CORRECT + " text not null,"
            + COLUMN_WORD_WRONG1 + " text not null,"
            + COLUMN_WORD_WRONG2 + " text not null,"
            + COLUMN_WORD_WRONG3 + " text not null,"
            + COLUMN_WORD_RU + " text not null,"
            + COLUMN_WORD_IT + " text not null,"
            + COLUMN_WORD_DE + " text not null,"
            + COLUMN_WORD_PT + " text not null,"
            + COLUMN_WORD_ES + " text not null,"
            + COLUMN_WORD_FR + " text not null,"
            + COLUMN_WORD_JA + " text not null,"
            + COLUMN_WORD_ZH + " text not null,"
            + COLUMN_WORD_TR + " text not null"
            + ");";

    /**
     * The statement has no if-not-exists clause, so it fails if the table already exists. Every
     * column except the id is not null, so each insert must supply all of them.
     */
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        Log.w(WordsTable.class.getName(), "Upgrading database from version "
                + oldVersion + " to " + newVersion
                + ", which will destroy all old data");
        // IF EXISTS stops the drop from failing when the table is absent, so onCreate can follow
        // in either case.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_WORDS);
        onCreate(database);
    }
}
