/*
 * Main screen: a bottom navigation bar switches among four search fragments, interstitial ads are
 * shown on tab changes, and a launch counter drives first-run and periodic prompts. onCreate
 * starts the ads SDK, requests an interstitial and calls FirstRun. FirstRun either calls
 * Initializer(Bundle) at once or leaves that to the agreement dialog's accept button.
 * Initializer(Bundle) wires the toolbar and navigation and then runs CheckUpdate. The "Runtime"
 * int in the "Misc_details" preferences is read by FirstRun, ExitDialog and DevInfo, raised by
 * OpenCounterIncrement, and reset to 1 when the agreement is rejected from showEULA.
 */
package com.galtelio.mdilite.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.galtelio.mdilite.Fragments.frg_Brands;
import com.galtelio.mdilite.Fragments.frg_Generic;
import com.galtelio.mdilite.Fragments.frg_Importer;
import com.galtelio.mdilite.Fragments.frg_Manufacturer;
import com.galtelio.mdilite.R;

public class MainActivity extends AppCompatActivity {

    /**
     * Both views are assigned only in Initializer(Bundle), so they stay null while the first-run
     * agreement dialog is waiting for an answer.
     */
    MaterialToolbar TopAppBar;
    BottomNavigationView bottomNav;
    /**
     * Counts tab selections for ShowADS. It lives only in memory and starts again at 0 whenever
     * the activity is created.
     */
    int counter=0;
    /**
     * Null until a load succeeds, and null again after a shown ad is dismissed or fails to show.
     * ShowADS treats null as the cue to request another ad.
     */
    public InterstitialAd interstitialAd;
    private ReviewManager manager;
    private ReviewInfo reviewInfo;

    /**
     * Links the update flow started in startUpdateFlow to the matching branch in onActivityResult.
     */
    private static final int MY_REQUEST_CODE = 1000;

    /**
     * Created again on each CheckUpdate call. startUpdateFlow is only reached from CheckUpdate's
     * success listener, so it is set by then.
     */
    public AppUpdateManager appUpdateManager;


    /**
     * Each tab builds a new fragment instance. The replace discards the previous fragment, so a
     * tab does not keep its earlier state when the user returns to it.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {


            Fragment selectedFragment = null;

            // Every branch calls ShowADS before the replace below, so each tab switch counts
            // toward the next ad whether or not one is loaded.
            switch (menuItem.getItemId()) {
                case R.id.nav_generic:
                    selectedFragment = new frg_Generic();
                    ShowADS();
                    break;
                case R.id.nav_brand:
                    selectedFragment = new frg_Brands();
                    ShowADS();
                    break;
                case R.id.nav_manu:
                    selectedFragment = new frg_Manufacturer();
                    ShowADS();
                    break;
                case R.id.nav_importers:
                    selectedFragment = new frg_Importer();
                    ShowADS();
                    break;
            }

            // Returning true lets the navigation bar mark the tapped item as selected.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, selectedFragment).commit();
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The completion callback is empty and loadAd runs immediately afterwards without waiting
        // for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        loadAd();
        // Decides whether the UI is wired now or only after the agreement is accepted.
        FirstRun(savedInstanceState);


    }



    /**
     * Back never closes the screen directly; only the dialog's EXIT button calls finish().
     */
    @Override
    public void onBackPressed() {
        ExitDialog();
    }

    /**
     * Shows an ad on every third call. For example, counter 1 and 2 do nothing and 3 shows the ad
     * if one is loaded. If none is loaded, 3 only requests one, which then waits until counter 6.
     */
    private void ShowADS(){
        counter++;
        if(counter%3==0){
            if(interstitialAd!=null){
                interstitialAd.show(MainActivity.this);
            }else{
                loadAd();
            }
        }
    }
    /**
     * Each call starts a new request. The callback attached on success clears the field once the
     * ad is dismissed or fails to show, so a loaded ad is shown at most once. Afterwards nothing
     * reloads until ShowADS next reaches a multiple of 3 and finds the field null.
     */
    public void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the R.string.Main_Act_Inter resource.
        InterstitialAd.load(this,getResources().getString(R.string.Main_Act_Inter), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ads) {
                interstitialAd=ads;
                ads.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd=null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                      interstitialAd=null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd=null;
            }
        });
    }

    /**
     * Must run after setContentView, and once per activity creation: FirstRun calls it directly,
     * or Remind's accept button calls it. The default fragment is added only on a fresh start,
     * because after recreation the fragment manager restores the fragment that was showing.
     */
    public void Initializer(Bundle savedInstanceState){
        TopAppBar = findViewById(R.id.topAppBar);
        bottomNav = findViewById(R.id.bottom_navigation);
        bottomNav.setOnNavigationItemSelectedListener(navListener);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new frg_Generic()).commit();
        }
        // The navigation icon's click handler does nothing.
        TopAppBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        TopAppBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu ids other than these two do nothing but are still reported as handled.
                switch (item.getItemId()){
                    case R.id.nav_info:
                        DevInfo();
                            break;

                    case R.id.nav_share:
                            Share();
                            break;


                }
                return true;
            }
        });

        // Runs each time the UI is wired, including after a recreation such as a rotation.
        CheckUpdate();
    }
    /**
     * The dialog cannot be cancelled, so it closes only through a button. Accepting raises Runtime
     * from 1 to 2 and wires the UI. Rejecting finishes without touching Runtime, so the dialog
     * appears again on the next launch.
     */
    private void Remind(Bundle savedInstanceState){
        new MaterialAlertDialogBuilder(this,R.style.AlertDialogTheme).setCancelable(false)
                .setTitle("AGREEMENT").
                setMessage("FOR MEDICAL PROFESSIONAL USE ONLY\n" +
                        "\n" +
                        "The main aim of this app is to provide drug " +
                        "information for the betterment of patients, " +
                        "Please don't misuse this information\n\n" +
                        "Drug dispenser holds the full responsibility " +
                        "over drugs issued to the patient regardless of the information on this app.\n" +
                        "\n" +
                        "Developer of this app holds no responsibility " +
                        "over the information on this app and it's solely " +
                        "taken from internet and the pharmacies\n" +
                        "\n" +
                        "For drugs information verification contact the " +
                        "importer or NMRA").setPositiveButton("Yes , I agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OpenCounterIncrement(1);
                        Initializer(savedInstanceState);
                    }
                }).setNeutralButton("No, I Reject", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                            finish();

                    }
                }).show();

    }
    private void FirstRun(Bundle savedInstanceState){
        SharedPreferences prefs = getSharedPreferences("Misc_details",MODE_PRIVATE);
        // A missing "Runtime" counts as 1. At 1 the agreement must be accepted before the UI is
        // wired and the count raised. Any other value raises it at once, except on a recreation
        // (such as a rotation), which wires the UI again but is not a new launch.
        int run_time = prefs.getInt("Runtime",1);
        if (run_time==1){
            Remind(savedInstanceState);
        }else if (savedInstanceState!=null){
            Initializer(savedInstanceState);
            return;
        }else{
            OpenCounterIncrement(1);
            Initializer(savedInstanceState);
        }
        // Uses the value read before the increment. For example, a stored 10 prompts for a rating
        // and leaves Runtime at 11, and a stored 5 asks to share. A recreation returns early
        // above, so a rotation does not repeat the prompt. A stored 1 matches no case. A stored 1
        // during a recreation shows the agreement again.
        switch (run_time){
            case 10:
            case 30:
            case 60:
            case 90:
            case 120:
            case 150:
                    RateUS();
                break;
            case 5:
            case 20:
            case 50:
            case 70:
            case 100:
            case 110:
                    Share();
                break;
        }
    }

    /**
     * Reads the count for the message without changing it. The dialog is cancelable, so back or a
     * tap outside dismisses it and leaves the app open.
     */
    private void ExitDialog(){
        SharedPreferences prefs = getSharedPreferences("Misc_details",MODE_PRIVATE);
        int run_time = prefs.getInt("Runtime",1);
                    new MaterialAlertDialogBuilder(this,R.style.AlertDialogTheme).setTitle("Do you want to exit?")
                            .setMessage("You used this app  "+run_time +" time(s). ").
                            setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setNeutralButton("Rate US", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RateManual();
                        }
                    }).show();

    }




    /**
     * Not cancelable: the user must choose. "Yes" hands a plain-text message with the
     * R.string.Download_Link text to the system share chooser. The neutral button only closes the
     * dialog.
     */
    private void Share(){
        new MaterialAlertDialogBuilder(this,R.style.AlertDialogTheme).setCancelable(false)
                .setTitle("SHARE WITH FRIENDS").
                setMessage("Do you think this app is useful ? ").setPositiveButton("Yes , I want to share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "I found a very useful app about Medicines, try this app \n\n"+
                                getResources().getString(R.string.Download_Link));
                        MainActivity.this.startActivity(Intent.createChooser(sendIntent, "Share via"));
                    }
                }).setNeutralButton("No, May be later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();

    }

    /**
     * The parameter named counter hides the ad-counting field inside this method. apply() writes
     * to disk later, but the in-memory preferences update at once, so later reads in this activity
     * see the new count. "Path" is rewritten with the same value Initializer stores.
     */
    private void OpenCounterIncrement(int counter){
        SharedPreferences prefs = getSharedPreferences("Misc_details",MODE_PRIVATE);
        int run_time = prefs.getInt("Runtime",1);
        run_time+=counter;
        SharedPreferences.Editor PutData = prefs.edit();
        PutData.putInt("Runtime",run_time);
        PutData.putString("Path","0700000000");
        PutData.apply();
    }

    private void DevInfo(){
        SharedPreferences prefs = getSharedPreferences("Misc_details",MODE_PRIVATE);
        // For example, Runtime 42 gives ":00042", which goes into the mail subject as "MDI
        // #Ref:00042".
        String Ref = ":000"+prefs.getInt("Runtime",1);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_developer);
        // The transparent window background means only the layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        MaterialButton btn_contact = dialog.findViewById(R.id.btn_Contact);
        MaterialButton btn_rate = dialog.findViewById(R.id.btn_Rate);
        MaterialButton btn_other = dialog.findViewById(R.id.btn_Other);
        MaterialButton btn_page = dialog.findViewById(R.id.btn_Page);
        MaterialButton btn_eula=dialog.findViewById(R.id.btn_EULA);
        TextView txtopen = dialog.findViewById(R.id.txtopen);
        TextView txtbrand = dialog.findViewById(R.id.txtbrand);
        TextView txtgenerics = dialog.findViewById(R.id.txtgenerics);
        TextView txtManu = dialog.findViewById(R.id.txtManu);
        TextView txtImporter = dialog.findViewById(R.id.txtImporter);
        txtopen.setText("Opened this app : "+prefs.getInt("Runtime",1)+" time(s)");
        // Each search count shows 1 when its key has never been written.
        txtbrand.setText("Searched Brands : "+prefs.getInt("Brand",1)+" time(s)");
        txtgenerics.setText("Searched Generics : "+prefs.getInt("Generic",1)+" time(s)");
        txtManu.setText("Searched Manufacturers : "+prefs.getInt("Manufacturer",1)+" time(s)");
        txtImporter.setText("Searched Importers : "+prefs.getInt("Importer",1)+" time(s)");
        btn_eula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEULA();
                dialog.dismiss();
            }
        });

        btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateManual();
                dialog.dismiss();
            }
        });
        btn_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000")));
                dialog.dismiss();
            }
        });
        btn_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://web.facebook.com/example.page")));
                dialog.dismiss();
            }
        });
        btn_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Contact = new Intent(Intent.ACTION_SENDTO);
                Contact.setData(Uri.parse("mailto:contact@mail.example"));
                Contact.putExtra(Intent.EXTRA_TEXT,"Hi Alex");
                Contact.putExtra(Intent.EXTRA_SUBJECT,"MDI #Ref"+Ref);
                // When no app handles mailto, the tap does nothing. Unlike the other buttons, this
                // one leaves the dialog open.
                if(Contact.resolveActivity(MainActivity.this.getPackageManager()) != null){
                    startActivity(Contact);
                }
            }
        });

        dialog.show();
    }
    /**
     * Same agreement text as Remind, shown on request. "Close" just dismisses it. Rejecting resets
     * Runtime to 1 and finishes, so the next launch goes through the first-run agreement again and
     * the open count starts over. The search counts are left as they are.
     */
    private void showEULA(){
        new MaterialAlertDialogBuilder(this,R.style.AlertDialogTheme).setCancelable(false)
                .setTitle("AGREEMENT").
                setMessage("FOR MEDICAL PROFESSIONAL USE ONLY\n" +
                        "\n" +
                        "The main aim of this app is to provide drug " +
                        "information for the betterment of patients, " +
                        "Please don't misuse this information\n\n" +
                        "Drug dispenser holds the full responsibility " +
                        "over drugs issued to the patient regardless of " +
                        "the information on this app.\n" +
                        "\n" +
                        "Developer of this app holds no responsibility " +
                        "over the information on this app and it's solely " +
                        "taken from internet and the pharmacies\n" +
                        "\n" +
                        "For drugs information verification, contact the " +
                        "importer or NMRA").setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setNeutralButton("No,I Reject", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(MainActivity.this,"Please uninstall the app, Thank you for using the app",Toast.LENGTH_SHORT).show();
                        SharedPreferences prefs = getSharedPreferences("Misc_details",MODE_PRIVATE);
                        SharedPreferences.Editor RewriteData = prefs.edit();
                        RewriteData.putInt("Runtime",1);
                        RewriteData.apply();
                        finish();
                    }
                }).show();

    }

    /**
     * Tries the market: scheme first. If no app handles it, startActivity throws
     * ActivityNotFoundException and the web store page is opened instead.
     */
    private void RateManual(){
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // Open the store page as its own document, kept out of this app's history
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }

    }

    /**
     * Asks for review info asynchronously and, on success, launches the in-app review flow. The
     * completion listener ignores the outcome. If the request fails, the store page is opened
     * through RateManual instead.
     */
    private void RateUS(){
        manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task ->{
            if(task.isSuccessful()){
                reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(taskdone -> {
                });
            } else{
                RateManual();
            }
        });
    }

    /**
     * Starts an immediate update when one is available and immediate updates are allowed. It also
     * starts the flow when an update is already in progress, which resumes it. An update that
     * allows only the flexible type is ignored.
     */
    public void CheckUpdate(){
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateinfotask = appUpdateManager.getAppUpdateInfo();
        appUpdateinfotask.addOnSuccessListener(appUpdateInfo -> {
            if(appUpdateInfo.updateAvailability()== UpdateAvailability.UPDATE_AVAILABLE &&
                    appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)){
                startUpdateFlow(appUpdateInfo);
            }else if(appUpdateInfo.updateAvailability()==UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS){
                startUpdateFlow(appUpdateInfo);
            }
        });
    }

    /**
     * The result arrives in onActivityResult under MY_REQUEST_CODE. If the flow cannot be started,
     * the exception is only logged and nothing else happens.
     */
    private void startUpdateFlow(AppUpdateInfo appUpdateInfo){
        try{
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo,AppUpdateType.IMMEDIATE,this,MY_REQUEST_CODE);
        }catch(IntentSender.SendIntentException e){
            e.printStackTrace();
        }
    }
    /**
     * RESULT_CANCELED is 0, so the cancel toast ends with "0". Any code other than cancel or OK
     * shows the failure toast and calls CheckUpdate again, which may start the update flow once
     * more.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(getApplicationContext(),
                        "Please update soon to get the new drugs information"+resultCode,
                        Toast.LENGTH_LONG).show();
            } else if (resultCode == RESULT_OK) {
                Toast.makeText(getApplicationContext(), "Successfully update the app",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Update Failed! Try again later"+resultCode,
                        Toast.LENGTH_LONG).show();
                CheckUpdate();
            }
        }
    }
}
