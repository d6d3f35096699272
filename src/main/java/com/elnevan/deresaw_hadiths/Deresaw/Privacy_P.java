/*
 * Reuses About's screen, with the privacy title and text resources in place of the about pair.
 */
package com.elnevan.deresaw_hadiths.Deresaw;

import com.elnevan.deresaw_hadiths.R;

/**
 * Shows the app's privacy policy.
 */
public class Privacy_P extends About {

    public Privacy_P() {
        super(R.string.privacy, R.string.privacy_text);
    }
}
