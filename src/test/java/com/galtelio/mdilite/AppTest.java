/*
 * Drives the whole app through Host under Robolectric: each test launches from the launcher
 * activity, acts by clicks, tab picks, toolbar items and typed searches, and checks rows, dialog
 * texts, started intents, toasts and the counters kept in the Misc_details preferences. The click,
 * pick, menu and search helpers call Host.settle after acting, so background queries and posted
 * work finish before the next assertion. dialog() reads the newest dialog and started() removes
 * the intent it returns. For that reason, tests keep references to older dialogs and read started
 * intents in the order the clicks produced them. Preferences persist across launches within one
 * test, which lets a test set Runtime before launching.
 */
package com.galtelio.mdilite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galtelio.mdilite.Activities.MainActivity;
import com.galtelio.mdilite.Database.DBHandler;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Store page address that every rate path is expected to put in its intent's data; the back,
     * info and tenth-launch tests compare against it.
     */
    private static final String STORE = "market://details?id=com.galtelio.mdilite";

    @Test
    public void startCopiesTheKeyedDatabaseAndOpensMain() throws Exception {
        Activity main = Host.launch();
        assertTrue(main instanceof MainActivity);
        // getDatabasePath gives the place where the app keeps DATA_DB, and the copy there must
        // match the packaged asset byte for byte.
        File copy = main.getDatabasePath("DATA_DB");
        try (InputStream asset = main.getAssets().open("DATA_DB")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        assertEquals("0700000000", prefs().getString("Path", null));
        // Opening the copy with this wrong passphrase must throw SQLiteException; the
        // AssertionError is reached only if it opens, and it passes through the catch.
        try {
            new DBHandler(main).getWritableDatabase("Callme0000000000");
            throw new AssertionError("a wrong passphrase opened the database");
        } catch (SQLiteException expected) {
        }

        // When the copy cannot be written, the start says so and does not open the main screen.
        assertTrue(copy.delete() && copy.mkdir());
        // Host.launch follows only activities that get started, so here it returns the starting
        // activity itself.
        Activity failed = Host.launch();
        assertFalse(failed instanceof MainActivity);
        assertTrue(failed.isFinishing());
        assertEquals("The drug database could not be copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementAcceptWiresTheScreenAndRejectAsksAgain() {
        Activity first = Host.launch();
        assertTrue(Host.texts(dialog()).contains("AGREEMENT"));
        // Neutral rejects and the activity finishes; the read uses default 1, so the check holds
        // whether 1 was written or nothing was.
        button(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(first.isFinishing());
        assertEquals(1, prefs().getInt("Runtime", 1));

        // A launch after a reject shows the agreement again, and the list is not built before it
        // is accepted.
        Activity second = Host.launch();
        assertTrue(Host.texts(dialog()).contains("AGREEMENT"));
        assertNull(second.findViewById(R.id.recycler));
        // Accepting raises Runtime to 2 and builds the screen, whose first tab lists the 9
        // generics.
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, prefs().getInt("Runtime", 1));
        assertEquals(9, rows(second));
    }

    @Test
    public void genericsTabFiltersByGenericAndOpensSimilarDrugs() {
        MainActivity main = accepted();
        assertEquals(9, rows(main));
        // Matching ignores case, so pARa leaves one row, and an empty text brings back all 9.
        search(main, "pARa");
        assertEquals(1, rows(main));
        search(main, "");
        assertEquals(9, rows(main));
        search(main, "Paracetamol");
        // After the full-name search the match sits at position 0, so tapping it opens Similar
        // Drugs for that generic.
        tap(list(main), 0);
        List<String> texts = Host.texts(dialog());
        assertEquals("Similar Drugs", texts.get(0));
        assertTrue(texts.containsAll(List.of("Pyrexol 500", "Febrinil 500", "Calmadol 500")));
        // The dialog's own list holds 4 drugs, while only three brand names are checked.
        assertEquals(4, ((RecyclerView) dialog().findViewById(R.id.recycler1)).getAdapter().getItemCount());
        // With nothing stored before, one tap leaves 2; the info test shows the same figure for
        // one generic search.
        assertEquals(2, prefs().getInt("Generic", 1));
    }

    @Test
    public void brandsTabListsEveryDrugAndOpensItsDetails() {
        MainActivity main = accepted();
        pick(main, R.id.nav_brand);
        // The brand tab has 14 rows against 9 on the generic tab.
        assertEquals(14, rows(main));
        // Upper-case PYREXOL still matches two rows, and the second one, tapped next, is the
        // syrup.
        search(main, "PYREXOL");
        assertEquals(2, rows(main));
        tap(list(main), 1);
        assertTrue(Host.texts(dialog()).containsAll(List.of("Pyrexol Syrup 120mg/5ml", "Paracetamol", "SYRUP", "60 ml")));
        assertEquals(2, prefs().getInt("Brand", 1));
    }

    @Test
    public void manufacturersTabListsEachWithCountryAndOpensItsDrugs() {
        MainActivity main = accepted();
        pick(main, R.id.nav_manu);
        // Host.texts reads a row in screen order: the name line first, then the detail line, which
        // is the country here.
        assertEquals(List.of("Aruna Pharmaceuticals", "India"), Host.texts(list(main).getChildAt(0)));
        search(main, "lab");
        assertEquals(1, rows(main));
        tap(list(main), 0);
        assertEquals("Ceylon Pharma Labs", Host.texts(dialog()).get(0));
        // The manufacturer dialog lists 4 drugs below its name.
        assertEquals(4, ((RecyclerView) dialog().findViewById(R.id.recycler1)).getAdapter().getItemCount());
        assertEquals(2, prefs().getInt("Manufacturer", 1));
    }

    @Test
    public void importersTabListsEachWithTelephoneAndOpensItsDrugs() {
        MainActivity main = accepted();
        pick(main, R.id.nav_importers);
        // An importer row's detail line is its telephone.
        assertEquals(List.of("Colombo Pharma Distributors", "0112 345 603"), Host.texts(list(main).getChildAt(0)));
        search(main, "island");
        tap(list(main), 0);
        assertEquals(List.of("Other Imports", "Island Healthcare (Pvt) Ltd"), Host.texts(dialog()).subList(0, 2));
        // The importer dialog's list holds 5 drugs for Island Healthcare.
        assertEquals(5, ((RecyclerView) dialog().findViewById(R.id.recycler1)).getAdapter().getItemCount());
        assertEquals(2, prefs().getInt("Importer", 1));
    }

    @Test
    public void drugDetailsShowEveryFieldAndEachLinkActs() {
        MainActivity main = accepted();
        // Registered first so that a mailto intent from the report link has an activity to resolve
        // to.
        installMailApp();
        pick(main, R.id.nav_brand);
        tap(list(main), 0);
        // Kept in a variable because dialog() later returns the dialogs that these links open on
        // top of it.
        Dialog details = dialog();
        assertTrue(Host.texts(details).containsAll(List.of("Amoxara 500", "Amoxicillin", "10 x 10", "Blister", "CAPSULES",
                "24 months", "Schedule II", "Aruna Pharmaceuticals", "India", "Lanka Medical Imports (Pvt) Ltd")));
        // The importer's telephone stays hidden until a call is confirmed; the check after the
        // call shows it.
        assertFalse(Host.texts(details).contains("0112 345 601"));

        // Each started(main) pops the next started intent, so every assertion reads the intent of
        // the click just before it.
        click(details.findViewById(R.id.headershare));
        // Share wraps its text in a chooser, and the inner intent's text begins with the brand and
        // generic lines.
        assertTrue(started(main).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("Brand : Amoxara 500\nGeneric : Amoxicillin\n"));
        click(details.findViewById(R.id.btn_Report));
        assertTrue(started(main).getStringExtra(Intent.EXTRA_SUBJECT).startsWith("MDI-Error #"));
        click(details.findViewById(R.id.SearchGeneric));
        assertEquals("Amoxicillin", started(main).getStringExtra(SearchManager.QUERY));
        // The schedule link only has to start a view intent; its target is not checked.
        click(details.findViewById(R.id.WhatisSchedule));
        assertEquals(Intent.ACTION_VIEW, started(main).getAction());
        click(details.findViewById(R.id.SearchManufacturer));
        assertEquals("Aruna Pharmaceuticals", Host.texts(dialog()).get(0));
        click(details.findViewById(R.id.SearchImporter));
        assertEquals("Lanka Medical Imports (Pvt) Ltd", Host.texts(dialog()).get(1));
        click(details.findViewById(R.id.SearchBrand));
        assertEquals("Similar Drugs", Host.texts(dialog()).get(0));

        // Calling first asks for confirmation; the positive button dials the importer and reveals
        // its number in the details.
        click(details.findViewById(R.id.btn_Call));
        assertEquals("Calling Importer", Host.texts(dialog()).get(0));
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:0112 345 601", started(main).getData().toString());
        assertTrue(Host.texts(details).contains("0112 345 601"));
        click(details.findViewById(R.id.btn_close));
        assertFalse(details.isShowing());
    }

    @Test
    public void listDialogCallsOrSearchesByTypeAndOpensItsDrugs() {
        MainActivity main = accepted();
        // Tapping the first generic row opens a list dialog of generic type, where Call is hidden
        // and Search is offered.
        tap(list(main), 0);
        Dialog generic = dialog();
        assertEquals(View.GONE, generic.findViewById(R.id.btn_Call).getVisibility());
        click(generic.findViewById(R.id.btn_Search));
        // The generic Search starts an intent whose search query is the generic name.
        assertEquals("Amoxicillin", started(main).getStringExtra(SearchManager.QUERY));

        pick(main, R.id.nav_manu);
        tap(list(main), 0);
        Dialog manufacturer = dialog();
        // The manufacturer dialog's second text is its importer, and its Call button dials the
        // same number that the details test shows for that importer.
        assertEquals(List.of("Aruna Pharmaceuticals", "Lanka Medical Imports (Pvt) Ltd"), Host.texts(manufacturer).subList(0, 2));
        assertEquals(View.GONE, manufacturer.findViewById(R.id.btn_Search).getVisibility());
        click(manufacturer.findViewById(R.id.btn_Call));
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:0112 345 601", started(main).getData().toString());
        // Tapping a drug inside the dialog opens its details, whose brand field is an EditText.
        tap(manufacturer.findViewById(R.id.recycler1), 0);
        assertEquals("Pyrexol 500", ((EditText) dialog().findViewById(R.id.txtBrand)).getText().toString());
        click(manufacturer.findViewById(R.id.btn_close));
        assertFalse(manufacturer.isShowing());
    }

    @Test
    public void infoDialogShowsCountsAndEulaRejectResetsTheRunCount() {
        MainActivity main = accepted();
        installMailApp();
        // One generic tap sets the Generic count to 2, while Brands, never tapped, reads 1 in the
        // dialog.
        tap(list(main), 0);
        menu(main, R.id.nav_info);
        assertTrue(Host.texts(dialog()).containsAll(List.of("Opened this app : 3 time(s)", "Searched Generics : 2 time(s)",
                "Searched Brands : 1 time(s)")));
        click(dialog().findViewById(R.id.btn_Contact));
        // The contact subject's reference ends in 0003, matching the run count of 3 that the
        // dialog shows.
        assertEquals("MDI #Ref:0003", started(main).getStringExtra(Intent.EXTRA_SUBJECT));
        click(dialog().findViewById(R.id.btn_Page));
        assertEquals(Intent.ACTION_VIEW, started(main).getAction());
        // Reopening makes the info dialog the latest one again, once before Rate and once before
        // EULA.
        menu(main, R.id.nav_info);
        click(dialog().findViewById(R.id.btn_Rate));
        assertEquals(STORE, started(main).getDataString());
        menu(main, R.id.nav_info);
        click(dialog().findViewById(R.id.btn_EULA));
        // Rejecting the agreement from here writes Runtime back to 1; the default of 0 in the read
        // proves the value was written, and the activity finishes.
        button(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(1, prefs().getInt("Runtime", 0));
        assertTrue(main.isFinishing());
    }

    @Test
    public void toolbarShareOffersTheStoreLink() {
        MainActivity main = accepted();
        // The toolbar share item opens the same SHARE WITH FRIENDS dialog that the fifth launch
        // shows by itself.
        menu(main, R.id.nav_share);
        assertEquals("SHARE WITH FRIENDS", Host.texts(dialog()).get(0));
        button(DialogInterface.BUTTON_POSITIVE);
        Intent chooser = started(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith(main.getString(R.string.Download_Link)));
    }

    @Test
    public void backShowsTheRunCountThenExitsOrRates() {
        MainActivity main = accepted();
        // Called directly with no settle, so the run-count dialog must appear at once.
        main.onBackPressed();
        assertTrue(Host.texts(dialog()).contains("You used this app  3 time(s). "));
        // Neutral opens the store page and leaves the activity running, so back is pressed again
        // to reach the exit.
        button(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(STORE, started(main).getDataString());
        main.onBackPressed();
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void interstitialShowsOnTheThirdAndNinthPicks() {
        MainActivity main = accepted();
        int[] tabs = {R.id.nav_brand, R.id.nav_manu, R.id.nav_importers, R.id.nav_generic};
        // Picks cycle brand, manufacturer, importer, generic by (pick - 1) % 4, so picks 1, 5 and
        // 9 all select brand and each pick changes tab, starting from the generic tab.
        for (int pick = 1; pick <= 9; pick++) {
            pick(main, tabs[(pick - 1) % 4]);
            // The && binds before ||, so the ad must be loaded after picks 1, 2, 6, 7 and 8 and
            // absent after 3, 4, 5 and 9; for pick 7, 7 < 3 is false but 7 >= 6 && 7 < 9 is true.
            assertEquals("ad ready after pick " + pick, pick < 3 || pick >= 6 && pick < 9, main.interstitialAd != null);
        }
        // Each show writes one log line under the InterstitialAd tag, so exactly two shows
        // happened across the nine picks.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void launchCountOfFiveSharesTenRatesOthersNeither() {
        // commit writes synchronously, so the launch reads the new count: 5 becomes 6 and shows
        // the share dialog.
        prefs().edit().putInt("Runtime", 5).commit();
        Host.launch();
        assertTrue(showing("SHARE WITH FRIENDS"));
        assertEquals(6, prefs().getInt("Runtime", 1));

        // Clears the shown dialogs so that the share dialog from the fifth launch cannot satisfy
        // the next check.
        ShadowDialog.reset();
        prefs().edit().putInt("Runtime", 7).commit();
        // From 7, which becomes 8, neither the share dialog nor any started intent is expected.
        Activity seventh = Host.launch();
        assertFalse(showing("SHARE WITH FRIENDS"));
        assertNull(started(seventh));

        prefs().edit().putInt("Runtime", 10).commit();
        Activity tenth = Host.launch();
        Intent store = null;
        // The store intent arrives only after background work, so this loop settles repeatedly for
        // up to ten seconds of wall time; if none arrives, store stays null and the assertion
        // below throws.
        for (long end = System.currentTimeMillis() + 10000; store == null && System.currentTimeMillis() < end; ) {
            Host.settle();
            store = started(tenth);
        }
        assertEquals(STORE, store.getDataString());
        assertFalse(showing("SHARE WITH FRIENDS"));
    }

    @Test
    public void updateCheckRunsOnStartAndResultsToast() {
        MainActivity main = accepted();
        assertNotNull(main.appUpdateManager);
        // Code 1000 is the update request: the toast appends the result code, 0 for
        // RESULT_CANCELED and 1 for RESULT_FIRST_USER, while RESULT_OK gives the success text.
        main.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        assertEquals("Please update soon to get the new drugs information0", ShadowToast.getTextOfLatestToast());
        main.onActivityResult(1000, Activity.RESULT_OK, null);
        assertEquals("Successfully update the app", ShadowToast.getTextOfLatestToast());
        main.onActivityResult(1000, Activity.RESULT_FIRST_USER, null);
        assertEquals("Update Failed! Try again later1", ShadowToast.getTextOfLatestToast());
        // Request code 7 adds no toast, so the count stays at the 3 shown above.
        main.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals(3, ShadowToast.shownToastCount());
    }

    private static SharedPreferences prefs() {
        // The file where the app keeps its run count under Runtime and its search counters under
        // the tab names.
        return RuntimeEnvironment.getApplication().getSharedPreferences("Misc_details", Activity.MODE_PRIVATE);
    }

    /** A launch after the agreement was accepted once. */
    private static MainActivity accepted() {
        // The launch itself raises the count to 3, the figure the info and back dialogs report.
        prefs().edit().putInt("Runtime", 2).commit();
        return (MainActivity) Host.launch();
    }

    /** The phone has a mail app. */
    private static void installMailApp() {
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        // The filter matches ACTION_SENDTO with the mailto scheme, so mail intents resolve to this
        // activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, filter);
    }

    private static Dialog dialog() {
        // Returns the newest dialog even while an older one is still showing.
        return ShadowDialog.getLatestDialog();
    }

    private static boolean showing(String text) {
        // Only dialogs still showing count, since ShadowDialog keeps every dialog shown since the
        // last reset.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && Host.texts(d).contains(text));
    }

    private static Intent started(Activity activity) {
        // Removes the intent it returns, and gives null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void click(View view) {
        // performClick returns true only when a click listener ran, so a view without one fails
        // here; settle then lets the click's work finish.
        assertTrue(view.performClick());
        Host.settle();
    }

    private static void button(int which) {
        // The latest dialog must be an androidx AlertDialog, and which is one of the
        // DialogInterface button constants.
        click(((AlertDialog) dialog()).getButton(which));
    }

    private static void menu(MainActivity main, int item) {
        ((MaterialToolbar) main.findViewById(R.id.topAppBar)).getMenu().performIdentifierAction(item, 0);
        Host.settle();
    }

    private static void pick(MainActivity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        Host.settle();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recycler);
    }

    private static int rows(Activity activity) {
        // Counts the adapter's items after filtering, not the rows laid out on screen.
        return list(activity).getAdapter().getItemCount();
    }

    private static void search(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.txtSearch)).setText(text);
        // setText fires the box's text listeners, and settle lets the filtered list reach the
        // adapter.
        Host.settle();
    }

    private static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows on screen can be tapped.
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }
}
