/*
 * Shows drug information in popup dialogs built from DrugData: either one record as a form of
 * fields with action links, or a list of records with a header picked by a type string. Links hand
 * work off to other apps through intents (email, browser, web search, share chooser, dialer) or to
 * a fresh Loader for related lookups. Call puts a confirmation alert in front of the dialer and is
 * used by both screens. mContext both builds the dialogs and starts activities, so it needs to be
 * a context that can show windows.
 */
package com.galtelio.mdilite.Other;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.galtelio.mdilite.Adapter.Adapter_Brands;
import com.galtelio.mdilite.R;

import java.util.ArrayList;

public class Dialogs {

    Dialog dialog,dialog1,dialog2;
    public Context mContext;
    String Agent;

    public Dialogs(Context context) {
        mContext = context;
    }


    /**
     * Fills the single-record layout from DD and wires each link; every listener reads DD at click
     * time, so later changes to the same object show up in shares, searches, reports and calls.
     */
    public void ShowSingleDetail(DrugData DD) {
        dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.dialog_brand_details);
        // A transparent window background lets only the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        TextView searchShare = dialog.findViewById(R.id.headershare);
        TextView searchBrand = dialog.findViewById(R.id.SearchBrand);
        TextView searchImporter = dialog.findViewById(R.id.SearchImporter);
        TextView searchManu = dialog.findViewById(R.id.SearchManufacturer);
        TextView searchGeneric = dialog.findViewById(R.id.SearchGeneric);
        TextView whatisSchedule = dialog.findViewById(R.id.WhatisSchedule);
        AutoCompleteTextView brand = dialog.findViewById(R.id.txtBrand);
        AutoCompleteTextView generic = dialog.findViewById(R.id.txtGeneric);
        AutoCompleteTextView size = dialog.findViewById(R.id.txtSize);
        AutoCompleteTextView type = dialog.findViewById(R.id.txtType);
        AutoCompleteTextView form = dialog.findViewById(R.id.txtForm);
        AutoCompleteTextView shelf = dialog.findViewById(R.id.txtShelf);
        AutoCompleteTextView sche = dialog.findViewById(R.id.txtSche);
        AutoCompleteTextView manu = dialog.findViewById(R.id.txtManu);
        AutoCompleteTextView country = dialog.findViewById(R.id.txtCountry);
        AutoCompleteTextView importer = dialog.findViewById(R.id.txtImporter);
        AutoCompleteTextView phone = dialog.findViewById(R.id.txtPhone);
        MaterialButton close = dialog.findViewById(R.id.btn_close);
        MaterialButton call = dialog.findViewById(R.id.btn_Call);
        MaterialButton report = dialog.findViewById(R.id.btn_Report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:support@mdilite.example")); // only email apps should handle this

                intent.putExtra(Intent.EXTRA_TEXT, "Hi Alex \n There is an error in the information");
                // The subject carries the record ID, so a report points at the exact row.
                intent.putExtra(Intent.EXTRA_SUBJECT, "MDI-Error #" + DD.getID());
                // startActivity runs only when some app resolves the intent; with no email app
                // installed, the tap does nothing.
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intent);
                }
            }
        });
        whatisSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed web article with whatever app handles ACTION_VIEW for web
                // addresses.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String url = "https://www.dailymirror.lk/article/Hands-thae-heal-Pharmacists-in-dilemma-150483.html";
                intent.setData(Uri.parse(url));
                mContext.startActivity(intent);
            }
        });

        searchShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share(DD);
            }
        });

        searchGeneric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the generic name to a web search app as the query.
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, DD.getGeneric());
                mContext.startActivity(intent);
            }
        });
        searchManu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Loader is made on each tap and is given only the manufacturer name.
                Loader loader = new Loader(mContext);
                loader.getManufacturerDetails(DD.getManufacturer());
            }
        });
        searchBrand.setOnClickListener(v -> {
            // Despite the brand label, this lookup passes the generic name.
            Loader loader=new Loader(mContext);
            loader.getGenericDetails(DD.getGeneric());
        });
        close.setOnClickListener(v -> dialog.dismiss());
        searchImporter.setOnClickListener(v -> {
            Loader loader=new Loader(mContext);
            loader.getImporterDetails(DD.getImporter());
        });
        // Fields are filled once when the dialog opens and are not refreshed afterwards.
        brand.setText(DD.getBrand());
        generic.setText(DD.getGeneric());
        size.setText(DD.getPackSize());
        type.setText(DD.getPackType());
        form.setText(DD.getDosageForm());
        shelf.setText(DD.getShelfLife());
        sche.setText(DD.getSchedule());
        manu.setText(DD.getManufacturer());
        country.setText(DD.getCountry());
        importer.setText(DD.getImporter());
        // The call handler reads the number again at click time.
        phone.setText(DD.getTelephone());
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone field is passed so that Call can make it visible once the user
                // confirms.
                Call(DD.getTelephone(), phone);
            }
        });
        dialog.show();
    }

    /**
     * Shows a list of records headed by the first entry. Type picks the header and which button
     * appears: for example, Type "Generic" sets the title to Similar Drugs, shows DD.get(0)'s
     * generic name, hides Call and shows Search. DD must hold at least one record for the three
     * handled types and for the Call and Search taps, since they read DD.get(0).
     */
    public void ShowMultipleDetails(final ArrayList<DrugData> DD, String Type) {
        dialog=new Dialog(mContext);

        dialog.setContentView(R.layout.dialog_brands_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView title = dialog.findViewById(R.id.txtTitle);
        AutoCompleteTextView generic = dialog.findViewById(R.id.txtGeneric);
        RecyclerView recyc = dialog.findViewById(R.id.recycler1);
        TextView close = dialog.findViewById(R.id.btn_close);
        MaterialButton call = dialog.findViewById(R.id.btn_Call);
        MaterialButton search = dialog.findViewById(R.id.btn_Search);
        // A Type matching no case leaves the title, the field text and both buttons as the layout
        // defines them.
        switch (Type) {
            case "Manufacturer":
                // For Manufacturer, the field shows the first record's importer as the local
                // agent, so Call dials that importer's number.
                title.setText(DD.get(0).getManufacturer());
                generic.setText(DD.get(0).getImporter());
                generic.setHint("Local Agent Name");
                call.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                break;
            case "Generic":
                title.setText("Similar Drugs");
                generic.setText(DD.get(0).getGeneric());
                generic.setHint("Generic Name");
                call.setVisibility(View.GONE);
                search.setVisibility(View.VISIBLE);
                break;

            case "Importer":
                title.setText("Other Imports");
                generic.setText(DD.get(0).getImporter());
                generic.setHint("Local Agent Name");
                call.setVisibility(View.VISIBLE);
                search.setVisibility(View.GONE);
                break;
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the first record's telephone, whichever list entry the user was looking
                // at, and reveals the header field.
                Call(DD.get(0).getTelephone(), generic);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, DD.get(0).getGeneric());
                mContext.startActivity(intent);
            }
        });

        // A vertical linear list of every record in DD, each drawn by Adapter_Brands.
        recyc.setLayoutManager(new LinearLayoutManager(mContext));
        recyc.setAdapter(new Adapter_Brands(DD, mContext));
        dialog.show();
    }

    /**
     * Asks for confirmation before dialing; atw is the view that holds the number, and it is
     * revealed only on the positive button.
     */
    public void Call(String Number, AutoCompleteTextView atw) {
        new MaterialAlertDialogBuilder(mContext, R.style.AlertDialogTheme)
                .setTitle("Calling Importer")
                .setMessage("Please use this contact only if the drug is unavailability or difficult to find")
                .setPositiveButton("Yes , It's an Emergency", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        atw.setVisibility(View.VISIBLE);
                        // ACTION_DIAL only opens the dialer with the number filled in, so no call
                        // starts without the user and no call permission is needed; a null Number
                        // becomes the text tel:null through string concatenation.
                        Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Number));
                        mContext.startActivity(call);
                    }
                }).setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).show();

    }

    /**
     * Builds a plain-text summary with one labelled line per field, for example "Brand : X" then
     * "Generic : Y". It follows this with two blank lines and the download-link string from
     * resources, then offers the text through a chooser.
     */
    private void Share(DrugData dd) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // A null field shows up as the word null, since string concatenation turns null into that
        // text.
        String sb = "Brand : " + dd.getBrand() + "\n" +
                "Generic : " + dd.getGeneric() + "\n" +
                "Pack Size : " + dd.getPackSize() + "\n" +
                "Pack Type : " + dd.getPackType() + "\n" +
                "Dosage Form : " + dd.getDosageForm() + "\n" +
                "Shelf Life : " + dd.getShelfLife() + "\n" +
                "Schedule : " + dd.getSchedule() + "\n" +
                "Manufacturer : " + dd.getManufacturer() + "\n" +
                "Country : " + dd.getCountry() + "\n" +
                "Local Agent : " + dd.getImporter() + "\n" +
                "Telephone : " + dd.getTelephone() + "\n" +
                "\n" +
                "\n" +
                "Generated using : " + mContext.getResources().getString(R.string.Download_Link);

        sendIntent.putExtra(Intent.EXTRA_TEXT, sb);
        // createChooser shows the app picker every time instead of using a saved default.
        mContext.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

}
