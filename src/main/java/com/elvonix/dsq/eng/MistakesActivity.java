/*
 * Lists the strings passed under TAG_MISTAKES, one per row, in a full-screen ListView that uses
 * the platform's simple one-line row layout.
 */
package com.elvonix.dsq.eng;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvonix.dsq.eng.utils.ApplicationConfig;

/**
 * The mistakes of the last game, one a row, as the result screen passes them.
 */
public class MistakesActivity extends ActionBarActivityWithRepositories {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // hides actionBar
        getSupportActionBar().hide();
        setContentView(R.layout.activity_mistakes);

        String[] mistakes = getIntent().getStringArrayExtra(ApplicationConfig.TAG_MISTAKES);
        ListView list = (ListView) findViewById(R.id.listMistakes);
        // A missing extra becomes an empty array, so the list shows no rows and ArrayAdapter is
        // never handed null.
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                mistakes != null ? mistakes : new String[0]));
    }
}
