/*
 * Shows entry post of post_array2 as the title and entry post of post_array1 as the page text.
 */
package com.elnevan.deresaw_hadiths.Common;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnevan.deresaw_hadiths.R;

/**
 * One hadith: title post_array2[post] and text post_array1[post], as AmharicH hands them on.
 */
public class Act_In extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page);

        // The extras and both arrays must be present and post must be in range, or onCreate
        // throws; a missing post key reads as 0.
        Bundle b = getIntent().getExtras();
        int post = b.getInt("post");
        setTitle(b.getStringArray("post_array2")[post]);
        ((TextView) findViewById(R.id.text)).setText(b.getStringArray("post_array1")[post]);
    }
}
