/*
 * Shows a title and body text, both string resources, in the page layout. Android creates the
 * activity through the public no-argument constructor, which picks the about pair. Subclasses pass
 * their own pair through the protected constructor.
 */
package com.elnevan.deresaw_hadiths.Deresaw;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnevan.deresaw_hadiths.R;

/**
 * Shows the app's about text; Privacy_P shows its privacy policy the same way.
 */
public class About extends AppCompatActivity {

    private final int titleId;
    private final int textId;

    public About() {
        this(R.string.about, R.string.about_text);
    }

    protected About(int titleId, int textId) {
        this.titleId = titleId;
        this.textId = textId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page);
        setTitle(titleId);
        ((TextView) findViewById(R.id.text)).setText(textId);
    }
}
