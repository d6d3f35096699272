/*
 * Shows the titles in array order, each as the text of Android's built-in one-line row
 * simple_list_item_1.
 */
package com.elnevan.deresaw_hadiths.Common;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The hadith list's adapter: one row of text per title.
 */
public class Listsong extends ArrayAdapter<String> {

    public Listsong(Context context, String[] titles) {
        super(context, android.R.layout.simple_list_item_1, titles);
    }
}
