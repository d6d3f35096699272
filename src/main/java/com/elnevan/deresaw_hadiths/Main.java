/*
 * Starts AmharicH and finishes at once, so the list takes this screen's place and Back from the
 * list does not return here.
 */
package com.elnevan.deresaw_hadiths;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elnevan.deresaw_hadiths.HomePage.AmharicH;

/**
 * The launcher: opens the hadith list in place of itself.
 */
public class Main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, AmharicH.class));
        finish();
    }
}
