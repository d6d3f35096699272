/*
 * Shows a list of Amharic hadith titles read from a bundled database and opens a detail screen for
 * the tapped entry, with interstitial and adaptive banner ads around it. onCreate asks DB_05 to
 * prepare its database and reads every row of hadis_amharic and main_titles_am. It passes column 1
 * of each row through Encrypto_AM.decryptAmharic and hands the titles to a Listsong adapter. A tap
 * shows the interstitial if one has loaded, then starts Act_In with the position and both full
 * arrays. The banner is built only after its container is laid out, and its AdView follows this
 * activity's pause, resume and destroy calls.
 */
package com.elnevan.deresaw_hadiths.HomePage;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnevan.deresaw_hadiths.Common.Act_In;
import com.elnevan.deresaw_hadiths.Common.DB_05;
import com.elnevan.deresaw_hadiths.Common.Encrypto_AM;
import com.elnevan.deresaw_hadiths.Common.Listsong;
import com.elnevan.deresaw_hadiths.Deresaw.About;
import com.elnevan.deresaw_hadiths.Deresaw.Privacy_P;
import com.elnevan.deresaw_hadiths.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class AmharicH extends AppCompatActivity {

    //Ads
    private static final String TAG = "Deresaw";
    /**
     * Used only by the banner; the interstitial takes its unit id from a string resource.
     */
    private final static String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * Stays null if loading fails, so a tap then opens the detail screen with no ad.
     */
    private InterstitialAd mInterstitialAd;

    private Listsong adapter;
    private ListView listview;
    private DB_05 dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.listor);

        setTitle("40 ሐዲስ");

        //INTRASTAIL ADS CODES
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        // The load completes asynchronously, so taps made before onAdLoaded skip the ad and go
        // straight to Act_In.
        InterstitialAd.load(AmharicH.this, getString(R.string.interstitial_ad_unit_id), interstitialAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });

        // The helper is kept as a field and reused for both queries below.
        dbHelper = new DB_05(this);

        try {
            // An IOException here is only logged, and the queries below still run against whatever
            // getReadableDatabase returns.
            dbHelper.createDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        ArrayList<String> storedHadiths = new ArrayList<>();

        // Holds at most the first 42 rows; rows past that go only into storedHadiths.
        String[] firstStoredHadiths = new String[42];
        int i = 0;

        // Column index 1 is read as the text, so this depends on the table's column order rather
        // than on a column name.
        Cursor cursor = this.dbHelper.getReadableDatabase()
                .rawQuery("SELECT * FROM hadis_amharic", null);

        while (cursor.moveToNext()) {

            String hadis = cursor.getString(1);
            storedHadiths.add(hadis);

            if (i < 42) {
                firstStoredHadiths[i] = hadis;

                i++;
            }

        }
        cursor.close();

        // hadiths and titles are indexed by row order. The tapped position is used as an index into
        // both, so the two tables are expected to line up row for row and have equal counts.
        String[] hadiths = new String[storedHadiths.size()];
        // Converted to a plain array because the Bundle built on tap carries String[] extras.
        for (int a = 0; a < storedHadiths.size(); a++) {

            hadiths[a] = Encrypto_AM.decryptAmharic(storedHadiths.get(a));

        }

        ArrayList<String> storedTitles = new ArrayList<String>();

        String[] firstStoredTitles = new String[42];
        int j = 0;

        // Same read pattern for titles. Neither query has an ORDER BY, so both lists follow the
        // order in which SQLite returns rows.
        Cursor cursor1 = this.dbHelper.getReadableDatabase()
                .rawQuery("SELECT * FROM main_titles_am", null);

        while (cursor1.moveToNext()) {

            String storedTitle = cursor1.getString(1);
            storedTitles.add(storedTitle);

            if (j < 42) {
                firstStoredTitles[j] = storedTitle;

                j++;
            }

        }
        cursor1.close();

        String[] titles = new String[storedTitles.size()];
        for (int k = 0; k < storedTitles.size(); k++) {

            titles[k] = Encrypto_AM.decryptAmharic(storedTitles.get(k));

        }

        listview = findViewById(R.id.listView);
        // Listsong receives only the titles; the hadith texts are never displayed here, only
        // forwarded on tap.
        adapter = new Listsong(AmharicH.this, titles);

        listview.setAdapter(adapter);

        listview.setOnItemClickListener((adapterView, view, pos, id) -> {
            // Nothing here clears or reloads mInterstitialAd after show(), so the reference stays
            // set for later taps.
            if (mInterstitialAd != null) {
                mInterstitialAd.show(AmharicH.this);
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.");
            }
            // startActivity runs straight after show(), so the ad and the detail launch are both
            // triggered by the same tap.
            Intent intent = new Intent(getApplicationContext(), Act_In.class);

            Bundle b = new Bundle();
            // pos indexes titles, the array the adapter displays.
            b.putInt("post", pos);
            // Fixed value for this screen; Act_In receives it alongside the position.
            b.putInt("post_cat", 1);
            // Both complete arrays travel in the extras, not just the tapped entry. For a 42-row
            // database that is 42 texts and 42 titles on every tap.
            b.putStringArray("post_array1", hadiths);
            b.putStringArray("post_array2", titles);

            intent.putExtras(b);
            startActivity(intent);

        });

        //BANNER ADS CODES
        MobileAds.initialize(this, initializationStatus -> {
        });
        // Applies to ad requests made after setRequestConfiguration, which includes the banner
        // request issued later from loadBanner.
        RequestConfiguration requestConfiguration =
                new RequestConfiguration.Builder().setTestDeviceIds(Collections.singletonList("ABCDEF012345"))
                        .build();

        MobileAds.setRequestConfiguration(requestConfiguration);

        // Since we're loading the banner based on the adContainerView size, we need to wait until this
        // view is laid out before we can get the width.
        adContainerView = findViewById(R.id.ad_view_container);
        adContainerView
                .post(this::loadBanner);

    }

    @Override
    public void onPause() {
        // adView stays null until the posted loadBanner has run, so lifecycle calls that come
        // earlier skip it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Destroying before super.onDestroy releases the ad's resources while the activity is
        // still valid.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The container is cleared before adding, so a repeated call replaces the previous AdView
     * instead of adding a second one.
     */
    private void loadBanner() {
        // Create the banner ad view.
        adView = new AdView(AmharicH.this);
        adView.setAdUnitId(AD_UNIT_ID);
        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth is in pixels and is 0 if the view has not been measured yet.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to dp, which the adaptive size call expects. For example, 1080 px at
        // density 2.75 is 392.7, which truncates to 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,adWidth);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.nav_main, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();

        if ( id == R.id.aboutmenu ) {

            Intent intent = new Intent(getApplicationContext(), About.class);
            startActivity(intent);

            return true;

        }

        // topinfo opens the same About screen as aboutmenu.
        if ( id == R.id.topinfo ) {

            Intent intent = new Intent(getApplicationContext(), About.class);
            startActivity(intent);

            return true;

        }

        if ( id == R.id.moreapp ) {

            Uri moreAppsUri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
            Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, moreAppsUri);
            startActivity(moreAppsIntent);

            return true;
        }

        if ( id == R.id.rateapp ) {

            // Built from getPackageName(), so the link follows the package this build is installed
            // as.
            Uri rateUri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName() );
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, rateUri);
            startActivity(rateIntent);

            return true;
        }

        if ( id == R.id.shareapp ) {

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.app_name));
            // The app's name and its store link are sent as plain text.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download Islamic App : " +  getText(R.string.app_name) + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() );
            shareIntent.setType("text/plain");
            // Wrapping in createChooser makes Android show the app picker every time, titled with
            // the app name.
            startActivity(Intent.createChooser(shareIntent, getText(R.string.app_name)));

            return true;
        }

        if ( id == R.id.privacy ) {

            Intent intent = new Intent(getApplicationContext(), Privacy_P.class);
            startActivity(intent);

            return true;

        }

        if ( id == R.id.ytube ) {

            Uri youtubeUri = Uri.parse("https://www.youtube.com/c/ExampleChannel");
            Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, youtubeUri);
            startActivity(youtubeIntent);

            return true;
        }

        if ( id == R.id.exitmenu ) {

            // finish closes only this activity; any activity below it in the task stays.
            finish();

            return true;
        }

        // Unhandled ids, such as the up button, are passed to the superclass.
        return super.onOptionsItemSelected(menuItem);

    }

}
