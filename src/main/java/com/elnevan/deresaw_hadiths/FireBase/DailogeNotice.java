/*
 * Builds an alert dialog from the title and message extras, and the activity sets no layout of its
 * own. Pressing OK opens action_act_url in whatever app handles viewing it. Any dismissal,
 * including the one after OK, finishes the activity.
 */
package com.elnevan.deresaw_hadiths.FireBase;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.elnevan.deresaw_hadiths.R;

/**
 * Shows a pushed notice as a dialog. Its button opens action_act_url when one is given; closing
 * the dialog finishes the screen.
 */
public class DailogeNotice extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read once before the dialog is built; the OK lambda uses this captured value.
        String url = intent.getStringExtra("action_act_url");

        new AlertDialog.Builder(this)
                .setTitle(intent.getStringExtra("title"))
                .setMessage(intent.getStringExtra("message"))
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // A null or empty URL skips the launch, so OK then only closes the dialog.
                    if (!TextUtils.isEmpty(url)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
