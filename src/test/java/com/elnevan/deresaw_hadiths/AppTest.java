/*
 * Robolectric tests for the list screen and everything it starts. Each test gets a freshly set-up
 * AmharicH and acts on it by tapping rows or clicking menu items. It then takes the started intent
 * with next() and, through open(), checks its target before building that activity. Ads and the
 * database are checked through what they leave behind: a log line, the banner width and a file
 * kept in place.
 */
package com.elnevan.deresaw_hadiths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnevan.deresaw_hadiths.Common.Act_In;
import com.elnevan.deresaw_hadiths.Common.DB_05;
import com.elnevan.deresaw_hadiths.Deresaw.About;
import com.elnevan.deresaw_hadiths.Deresaw.Privacy_P;
import com.elnevan.deresaw_hadiths.HomePage.AmharicH;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    // main_titles_am and hadis_amharic as stored in the bundled database, row by row
    private static final String[] TITLES = {"IUtg7Zlk0ZP6m2OQ", "z9vB61ZDhDIfcgUD", "+edUVbzpfNut1deF"};
    /**
     * The stored text of row 1, which Act_In must show unchanged when that row is tapped.
     */
    private static final String HADITH_2 = "zw9E7cFIrW6LGK/2NoLDgV88wNnFjoxSX//mYCLkmGiK2kog";

    /**
     * JUnit 4 makes a new instance for each test, so this field gives every test its own list,
     * already taken through resume.
     */
    private final AmharicH list = Robolectric.buildActivity(AmharicH.class).setup().get();

    /**
     * Removes and returns the oldest intent the list started, or null when none is left, so each
     * call reads the next one.
     */
    private Intent next() {
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * The class check makes a wrong target fail by name, instead of building an unexpected
     * activity.
     */
    private <T extends AppCompatActivity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private String text(AppCompatActivity activity) {
        return ((TextView) activity.findViewById(R.id.text)).getText().toString();
    }

    /**
     * performItemClick with no view runs the list's item listener for position and id row; the
     * intent that listener started is then taken.
     */
    private Intent tap(int row) {
        ListView listView = list.findViewById(R.id.listView);
        listView.performItemClick(null, row, row);
        return next();
    }

    @Test
    public void mainOpensTheList() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(AmharicH.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void listShowsTheStoredTitlesInRowOrder() {
        assertEquals("40 ሐዲስ", list.getTitle().toString());
        ListView listView = list.findViewById(R.id.listView);
        String[] rows = new String[listView.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (String) listView.getAdapter().getItem(i);
        }
        assertEquals(Arrays.asList(TITLES), Arrays.asList(rows));
    }

    @Test
    public void tapOpensThatHadith() {
        Intent intent = tap(1);
        // post and post_cat both carry the tapped row, post_array2 holds all titles and
        // post_array1 holds one text per row.
        assertEquals(1, intent.getIntExtra("post", -1));
        assertEquals(1, intent.getIntExtra("post_cat", -1));
        assertEquals(Arrays.asList(TITLES), Arrays.asList(intent.getStringArrayExtra("post_array2")));
        assertEquals(3, intent.getStringArrayExtra("post_array1").length);

        Act_In hadith = open(Act_In.class, intent);
        assertEquals(TITLES[1], hadith.getTitle().toString());
        assertEquals(HADITH_2, text(hadith));
    }

    @Test
    public void loadedInterstitialIsShownOnATapThatStillOpensTheHadith() {
        assertEquals(Act_In.class.getName(), tap(0).getComponent().getClassName());
        // The first InterstitialAd log line starts with shown, so the interstitial was already
        // loaded and was shown on this tap.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.startsWith("shown"));
    }

    @Test
    public void bannerTakesTheContainersWidthInDp() {
        FrameLayout container = list.findViewById(R.id.ad_view_container);
        assertEquals(1, container.getChildCount());
        AdView adView = (AdView) container.getChildAt(0);
        float density = list.getResources().getDisplayMetrics().density;
        // Before layout the container can still be zero wide, so the screen width is used instead.
        // The expected dp is pixels divided by density, truncated: 1080 px at density 2.625 gives
        // 411.
        int widthPx = container.getWidth() > 0 ? container.getWidth()
                : list.getResources().getDisplayMetrics().widthPixels;
        assertEquals((int) (widthPx / density), adView.getAdSize().getWidth());
    }

    @Test
    public void createDataBaseKeepsAnExistingCopy() throws Exception {
        File db = RuntimeEnvironment.getApplication().getDatabasePath("hadiths.db");
        // A one-byte file already at the database path must survive createDataBase, which shows
        // the asset is not copied over it.
        try (FileOutputStream out = new FileOutputStream(db)) {
            out.write(1);
        }
        new DB_05(RuntimeEnvironment.getApplication()).createDataBase();
        assertEquals(1, db.length());
    }

    @Test
    public void menuOpensItsScreensAndLinks() {
        RoboMenu menu = new RoboMenu(list);
        list.onCreateOptionsMenu(menu);
        // The menu inflates eight items, and six of them are clicked below.
        assertEquals(8, menu.size());

        shadowOf(list).clickMenuItem(R.id.aboutmenu);
        assertEquals(list.getString(R.string.about_text), text(open(About.class, next())));
        shadowOf(list).clickMenuItem(R.id.topinfo);
        // topinfo opens the same About screen as aboutmenu, checked here by class only.
        assertEquals(About.class.getName(), next().getComponent().getClassName());
        shadowOf(list).clickMenuItem(R.id.privacy);
        assertEquals(list.getString(R.string.privacy_text), text(open(Privacy_P.class, next())));

        String store = "https://play.google.com/store/apps/details?id=com.elnevan.deresaw_hadiths";
        shadowOf(list).clickMenuItem(R.id.rateapp);
        Intent rate = next();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());

        shadowOf(list).clickMenuItem(R.id.shareapp);
        // The share click starts a chooser, whose EXTRA_INTENT holds the ACTION_SEND intent with
        // the text.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Download Islamic App : 40 ሐዲስ\n" + store, share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(list).clickMenuItem(R.id.exitmenu);
        assertTrue(list.isFinishing());
    }
}
