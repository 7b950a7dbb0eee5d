/*
 * Opens words.db and fills it from the words raw resource, which is comma-separated text with one
 * row per line. A new database gets its table from WordsTable.onCreate and then has every line
 * inserted. A version change drops and recreates the table through WordsTable.onUpgrade and loads
 * the same lines again, so rows are rebuilt from the resource, not migrated. Both paths read the
 * whole file into a list first, then insert it inside one transaction.
 */
package com.elvonix.dsq.eng.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvonix.dsq.eng.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class WordsDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "words.db";
    /**
     * Raising this number makes the next open run onUpgrade, which replaces every row with the
     * resource's current contents.
     */
    private static final int DATABASE_VERSION = 7;
    /**
     * Used only to reach the raw resource holding the word list.
     */
    private final Context myContext;

    public WordsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The table must exist before the inserts below. A read error is only printed, and any
        // lines read before it are still inserted.
        WordsTable.onCreate(database);
        String line;
        String csvSplitDivider = ",";
        BufferedReader br = null;
        InputStream is = null;

        List<String> data = new ArrayList<String>();

        try {
            is = myContext.getResources().openRawResource(R.raw.words);
            // Closing br in the finally block also closes the resource stream it wraps.
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                data.add(line);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            database.beginTransaction();
            for (String words : data) {
                // Values are split at every comma with no quoting, so no value may contain a
                // comma. Each line needs at least 14 fields, and any beyond the 14th are ignored.
                // String.split drops trailing empty strings, so a line that ends in empty fields
                // yields fewer entries.
                String lineData[] = words.split(csvSplitDivider);
                ContentValues values = new ContentValues();
                // Field order is category, the correct word, three wrong words, then translations
                // in the order ru, it, de, pt, es, fr, ja, zh, tr.
                String category = lineData[0];
                String word1 = lineData[1];
                String word2 = lineData[2];
                String word3 = lineData[3];
                String word4 = lineData[4];
                String translate_ru = lineData[5];
                String translate_it = lineData[6];
                String translate_de = lineData[7];
                String translate_pt = lineData[8];
                String translate_es = lineData[9];
                String translate_fr = lineData[10];
                String translate_ja = lineData[11];
                String translate_zh = lineData[12];
                String translate_tr = lineData[13];
                values.put(WordsTable.COLUMN_CATEGORY, category);
                values.put(WordsTable.COLUMN_WORD_CORRECT, word1);
                values.put(WordsTable.COLUMN_WORD_WRONG1, word2);
                values.put(WordsTable.COLUMN_WORD_WRONG2, word3);
                values.put(WordsTable.COLUMN_WORD_WRONG3, word4);
                values.put(WordsTable.COLUMN_WORD_RU, translate_ru);
                values.put(WordsTable.COLUMN_WORD_IT, translate_it);
                values.put(WordsTable.COLUMN_WORD_DE, translate_de);
                values.put(WordsTable.COLUMN_WORD_PT, translate_pt);
                values.put(WordsTable.COLUMN_WORD_ES, translate_es);
                values.put(WordsTable.COLUMN_WORD_FR, translate_fr);
                values.put(WordsTable.COLUMN_WORD_JA, translate_ja);
                values.put(WordsTable.COLUMN_WORD_ZH, translate_zh);
                values.put(WordsTable.COLUMN_WORD_TR, translate_tr);
                if (values != null)
                    database.insert(WordsTable.TABLE_WORDS, null, values);
            }
            // If an SQLException escapes before this call, endTransaction in the finally block
            // rolls back every insert from this pass.
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            return;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops and recreates the table whatever oldVersion is, then repeats onCreate's load step
        // for step. A change to the file layout has to be made in both methods.
        WordsTable.onUpgrade(db, oldVersion, newVersion);
        String line;
        String csvSplitDivider = ",";
        BufferedReader br = null;
        InputStream is = null;

        List<String> data = new ArrayList<String>();

        try {
            is = myContext.getResources().openRawResource(R.raw.words);
            br = new BufferedReader(new InputStreamReader(is));
            while ((line = br.readLine()) != null) {
                data.add(line);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            db.beginTransaction();
            for (String words : data) {
                // Uses the same 14-field comma layout as onCreate.
                String lineData[] = words.split(csvSplitDivider);
                ContentValues values = new ContentValues();
                String category = lineData[0];
                String word1 = lineData[1];
                String word2 = lineData[2];
                String word3 = lineData[3];
                String word4 = lineData[4];
                String translate_ru = lineData[5];
                String translate_it = lineData[6];
                String translate_de = lineData[7];
                String translate_pt = lineData[8];
                String translate_es = lineData[9];
                String translate_fr = lineData[10];
                String translate_ja = lineData[11];
                String translate_zh = lineData[12];
                String translate_tr = lineData[13];
                values.put(WordsTable.COLUMN_CATEGORY, category);
                values.put(WordsTable.COLUMN_WORD_CORRECT, word1);
                values.put(WordsTable.COLUMN_WORD_WRONG1, word2);
                values.put(WordsTable.COLUMN_WORD_WRONG2, word3);
                values.put(WordsTable.COLUMN_WORD_WRONG3, word4);
                values.put(WordsTable.COLUMN_WORD_RU, translate_ru);
                values.put(WordsTable.COLUMN_WORD_IT, translate_it);
                values.put(WordsTable.COLUMN_WORD_DE, translate_de);
                values.put(WordsTable.COLUMN_WORD_PT, translate_pt);
                values.put(WordsTable.COLUMN_WORD_ES, translate_es);
                values.put(WordsTable.COLUMN_WORD_FR, translate_fr);
                values.put(WordsTable.COLUMN_WORD_JA, translate_ja);
                values.put(WordsTable.COLUMN_WORD_ZH, translate_zh);
                values.put(WordsTable.COLUMN_WORD_TR, translate_tr);
                if (values != null)
                    db.insert(WordsTable.TABLE_WORDS, null, values);
            }
            // Commits the reload as one unit. If an SQLException comes first, the rollback leaves
            // the recreated table with no rows, because the recreate ran outside the transaction.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            return;
        } finally {
            db.endTransaction();
        }
    }
}
