/*
 * Reads and writes quiz words in the SQLite table described by WordsTable, using a database handle
 * obtained from WordsDbHelper. Call open or openReadOnly before any other method, because every
 * query goes through the database field they set. Rows become Words objects by fixed column
 * position, and the chosen language adds one translation column. getWordsTranslate builds a quiz
 * entry from one row's correct word and translation, and uses the correct words of other rows in
 * the same category as the wrong choices.
 */
package com.elvonix.dsq.eng.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.elvonix.dsq.eng.data.model.Words;
import com.elvonix.dsq.eng.utils.LanguageCodes;
import com.elvonix.dsq.eng.utils.RandomHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class WordsDao {

    // Database fields
    private SQLiteDatabase database;
    private WordsDbHelper dbHelper;

    public WordsDao(Context context) {
        dbHelper = new WordsDbHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void openReadOnly() throws SQLException {
        database = dbHelper.getReadableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Inserts a row holding only the category, then reads that row back by the id the insert
     * returned and maps it with the full column list.
     */
    public Words createWords(String category) {
        ContentValues values = new ContentValues();
        values.put(WordsTable.COLUMN_CATEGORY, category);
        long insertId = database.insert(WordsTable.TABLE_WORDS, null,
                values);
        Cursor cursor = database.query(WordsTable.TABLE_WORDS,
                WordsTable.ALL_COLUMNS, WordsTable.COLUMN_ID + " = "
                        + insertId, null, null, null, null);
        cursor.moveToFirst();
        Words newWords = cursorToWords(cursor, WordsTable.ALL_COLUMNS);
        cursor.close();
        return newWords;
    }

    /**
     * Only the id of the given object is read, and the row with that id is deleted.
     */
    public void deleteWords(Words words) {
        long id = words.getId();
        System.out.println("Comment deleted with id: " + id);
        database.delete(WordsTable.TABLE_WORDS, WordsTable.COLUMN_ID
                + " = " + id, null);
    }

    /**
     * An empty table gives an empty list, because moveToFirst on an empty cursor leaves it after
     * the last row and the loop never runs.
     */
    public List<Words> getAllWords() {
        List<Words> wordlist = new ArrayList<Words>();

        Cursor cursor = database.query(WordsTable.TABLE_WORDS,
                WordsTable.ALL_COLUMNS, null, null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Words words = cursorToWords(cursor, WordsTable.ALL_COLUMNS);
            wordlist.add(words);
            cursor.moveToNext();
        }

        cursor.close();
        return wordlist;
    }

    /**
     * Maps only the first row and returns its toString, so the table needs at least one row.
     */
    public String getAllWordsStr() {

        Cursor cursor = database.query(WordsTable.TABLE_WORDS,
                WordsTable.ALL_COLUMNS, null, null, null, null, null);

        cursor.moveToFirst();
        Words words = cursorToWords(cursor, WordsTable.ALL_COLUMNS);

        cursor.close();

        return words.toString();

    }

    /**
     * Selects the six base columns plus the column for lang, if that language has one.
     * cursorToWords fills the translation from that extra column, or with an empty string when
     * there is none.
     */
    public Words getWords(int id, LanguageCodes lang) {
        Words words = new Words();
        String[] queryCols = getQueryColumns(lang);

        Cursor cursor = database.query(WordsTable.TABLE_WORDS, queryCols, WordsTable.COLUMN_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);


        if (cursor != null) {
            cursor.moveToFirst();

            words = cursorToWords(cursor, queryCols);
        }
        cursor.close();

        return words;

    }

    /**
     * The correct word and the translation come from the first query. The three wrong words are
     * the correct words of other rows in the same category, chosen by random row position. If no
     * category was read, an empty Words is returned.
     */
    public Words getWordsTranslate(int id, LanguageCodes lang) {
        Words words = new Words();
        String[] queryCols = getQueryColumns(lang);

        Long currentId = null;
        String currentCategory = null;
        String correctW = "";
        String translateW = "";

        Cursor cursor = database.query(WordsTable.TABLE_WORDS, queryCols, WordsTable.COLUMN_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);


        if (cursor != null) {
            cursor.moveToFirst();

            currentId = cursor.getLong(0);
            currentCategory = cursor.getString(1);
            correctW = cursor.getString(2);
            // Example: for RU the last column is ru at index 6, so it is read. For a language with
            // no column, the last column is wrong3 at index 5, so the translation stays empty.
            int lastElementIndex = queryCols.length - 1;
            int lastColIndex = cursor.getColumnIndex(queryCols[lastElementIndex]);
            if (lastColIndex != -1 && lastColIndex != 5)
                translateW = cursor.getString(lastColIndex);
            else
                translateW = "";
        }
        cursor.close();

        // Generate other wrong words
        if (currentCategory != null) {
            // Only positions 0 and 2 are read from these rows, so the fourth column has no effect
            // on the result.
            queryCols = getQueryColumnsTranslate(lang);

            Cursor cursor2 = database.query(WordsTable.TABLE_WORDS, queryCols,
                    WordsTable.COLUMN_CATEGORY + "=?",
                    new String[]{currentCategory}, null, null, null);

            if (cursor2 != null) {

                // The set drops duplicates, so the numbers used for the wrong words differ from
                // each other. They are row positions, from 0. The current word's own row is
                // dropped from them below, and the first three left are used.
                int minNum = 0;
                int maxNum = cursor2.getCount();
                int numbersNeeded = 4;
                // Four positions are drawn and three are used, so three are left even after the
                // current word's position is removed.
                Set<Integer> randomIntArr = RandomHelper.randIntSet(minNum, maxNum - 1, numbersNeeded);

                String[] originalWords = new String[maxNum];

                // loop through all rows and adding to list
                cursor2.moveToFirst();
                int i = 0;
                while (!cursor2.isAfterLast()) {
                    originalWords[i] = cursor2.getString(2);
                    // remove(i) boxes i, because Set only has remove(Object). It drops the
                    // position value itself, not an element at an index.
                    if (cursor2.getLong(0) == currentId) {
                        randomIntArr.remove(i);
                    }
                    cursor2.moveToNext();
                    i++;
                }
                // Example: for positions {0, 3, 5, 7} with the current word at 3, the set becomes
                // {0, 5, 7}. If nothing is removed, the set's iteration order decides which three
                // are used.
                Integer[] selectedIds = randomIntArr.toArray(new Integer[randomIntArr.size()]);

                // Assign to the struct
                words.setId(currentId);
                words.setCorrectWord(correctW);
                words.setWrongWord1(originalWords[selectedIds[0]]);
                words.setWrongWord2(originalWords[selectedIds[1]]);
                words.setWrongWord3(originalWords[selectedIds[2]]);
                words.setWordTranslate(translateW);
            }
            cursor2.close();
        }


        return words;

    }

    /**
     * Returns the ids of all rows whose category equals level, as ints cast from the stored longs.
     */
    public List<Integer> getIdByLevel(String level) {

        List<Words> wordlist = new ArrayList<Words>();
        List<Integer> listId = new ArrayList<>();

        Cursor cursor = database.query(WordsTable.TABLE_WORDS,
                WordsTable.ALL_COLUMNS, WordsTable.COLUMN_CATEGORY + "=?",
                new String[]{level}, null, null,
                null);

        // loop through all rows and adding to list
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Words words = cursorToWords(cursor, WordsTable.ALL_COLUMNS);
            wordlist.add(words);
            cursor.moveToNext();
        }

        // closing cursor
        cursor.close();

        for (Words w : wordlist) {
            listId.add((int) w.getId());
        }

        return listId;
    }

    /**
     * Counts rows by fetching all of them and reading the cursor's size. The literal table name
     * matches WordsTable.TABLE_WORDS.
     */
    public int getWordsCount() {
        String countQuery = "SELECT  * FROM words";
        Cursor cursor = database.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Reads by position, so the cursor's columns must start with id, category, correct, wrong1,
     * wrong2, wrong3, and position 1 is skipped. When the last requested column sits at position
     * 5, no language column was selected. With ALL_COLUMNS the last column is tr at position 14,
     * so that column becomes the translation.
     */
    private Words cursorToWords(Cursor cursor, String[] colsNames) {
        Words words = new Words();
        words.setId(cursor.getLong(0));
        words.setCorrectWord(cursor.getString(2));
        words.setWrongWord1(cursor.getString(3));
        words.setWrongWord2(cursor.getString(4));
        words.setWrongWord3(cursor.getString(5));
        int lastElementIndex = colsNames.length - 1;
        int lastColIndex = cursor.getColumnIndex(colsNames[lastElementIndex]);
        if (lastColIndex != -1 && lastColIndex != 5)
            words.setWordTranslate(cursor.getString(lastColIndex));
        else
            words.setWordTranslate("");
        return words;
    }

    /**
     * The order of the returned columns matches the positions that cursorToWords and
     * getWordsTranslate read.
     */
    private String[] getQueryColumns(LanguageCodes lang) {
        String[] allColumns;

        String langColName = getLangColumnName(lang);
        if (langColName != null)
            allColumns = new String[]{WordsTable.COLUMN_ID,
                WordsTable.COLUMN_CATEGORY,
                WordsTable.COLUMN_WORD_CORRECT,
                WordsTable.COLUMN_WORD_WRONG1,
                WordsTable.COLUMN_WORD_WRONG2,
                WordsTable.COLUMN_WORD_WRONG3,
                langColName};
        else
            allColumns = new String[]{WordsTable.COLUMN_ID,
                WordsTable.COLUMN_CATEGORY,
                WordsTable.COLUMN_WORD_CORRECT,
                WordsTable.COLUMN_WORD_WRONG1,
                WordsTable.COLUMN_WORD_WRONG2,
                WordsTable.COLUMN_WORD_WRONG3};
        return allColumns;
    }

    /**
     * The fourth column is the lang column, or wrong1 when the language has none.
     */
    private String[] getQueryColumnsTranslate(LanguageCodes lang) {
        String[] allColumns;

        String langColName = getLangColumnName(lang);
        if (langColName != null)
            allColumns = new String[]{WordsTable.COLUMN_ID,
                    WordsTable.COLUMN_CATEGORY,
                    WordsTable.COLUMN_WORD_CORRECT,
                    langColName};
        else
            allColumns = new String[]{WordsTable.COLUMN_ID,
                    WordsTable.COLUMN_CATEGORY,
                    WordsTable.COLUMN_WORD_CORRECT,
                    WordsTable.COLUMN_WORD_WRONG1};
        return allColumns;
    }

    /**
     * A code outside these nine gives null, and callers then select no translation column.
     */
    private String getLangColumnName(LanguageCodes lang) {

        String col;

        switch (lang) {
            case RU:
                col = WordsTable.COLUMN_WORD_RU;
                break;
            case IT:
                col = WordsTable.COLUMN_WORD_IT;
                break;
            case DE:
                col = WordsTable.COLUMN_WORD_DE;
                break;
            case PT:
                col = WordsTable.COLUMN_WORD_PT;
                break;
            case ES:
                col = WordsTable.COLUMN_WORD_ES;
                break;
            case FR:
                col = WordsTable.COLUMN_WORD_FR;
                break;
            case JA:
                col = WordsTable.COLUMN_WORD_JA;
                break;
            case ZH:
                col = WordsTable.COLUMN_WORD_ZH;
                break;
            case TR:
                col = WordsTable.COLUMN_WORD_TR;
                break;
            default:
                col = null;
                break;
        }

        return col;
    }
}
