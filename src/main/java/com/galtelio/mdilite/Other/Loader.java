/*
 * Loads drug records from the DrugTable of a SQLCipher database on background threads and shows
 * them either in a RecyclerView list or in a details dialog. The four list calls store the target
 * RecyclerView and search EditText in shared fields, then start an AsyncTask. That task queries
 * the table off the UI thread, reports each row's position to a horizontal progress dialog, and on
 * completion binds an adapter and attaches a TextWatcher that filters the loaded list by
 * substring. The four detail calls run a filtered query under a plain loading dialog and pass the
 * result to Dialogs. Each task opens the database through DBHandler with the string built in the
 * constructor and closes the handler before returning its result.
 */
package com.galtelio.mdilite.Other;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtelio.mdilite.Adapter.Adapter_Brands;
import com.galtelio.mdilite.Adapter.Adapter_Generics;
import com.galtelio.mdilite.Adapter.Adapter_Importers;
import com.galtelio.mdilite.Adapter.Adapter_Manufacturer;
import com.galtelio.mdilite.Database.DBHandler;
import com.galtelio.mdilite.R;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class Loader {
    /**
     * Reassigned by every task's doInBackground and closed at its end, so the field only ever
     * holds the handler of the task that assigned it last.
     */
    private DBHandler handler;
    private SQLiteDatabase sqlDB;
    private Context mContext;
    /**
     * Set by each list call and read later in that task's onPostExecute, so a task attaches its
     * watcher to whichever EditText the most recent list call stored.
     */
    private EditText txtSearch;
    /**
     * Built once in the constructor from a fixed prefix plus the stored preference value from
     * getPATH, and passed to every getWritableDatabase call; a later change to that preference is
     * not seen by an existing Loader.
     */
    private String PATH;
    /**
     * Like txtSearch, read when onPostExecute runs rather than when the task starts, so the list
     * is bound to the most recently stored RecyclerView.
     */
    RecyclerView rw;
    /**
     * Used only by the four detail tasks, which need no progress count.
     */
    Dialog Loading;
    /**
     * One instance shared by the four list tasks; each task resets its maximum to its own cursor
     * count before publishing positions.
     */
    ProgressDialog progressDialog;


    public Loader(Context mContext) {
        this.mContext = mContext;
        // mContext has to be assigned before this call, because getPATH reads SharedPreferences
        // through it.
        PATH = "Call" + getPATH();
        Loading = new Dialog(mContext);
        Loading.setContentView(R.layout.dialog_loading);
        Window window = Loading.getWindow();
        // A transparent window background leaves only the dialog_loading layout visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog do not close it, so it stays up until a detail task's
        // onPostExecute dismisses it.
        Loading.setCanceledOnTouchOutside(false);

        progressDialog = new ProgressDialog(mContext, R.style.AppCompatAlertDialogStyle);
        progressDialog.setTitle("Please wait !");
        progressDialog.setIcon(R.drawable.ic_info);
        progressDialog.setMessage("This may take a while depend on the performance of your mobile. ");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so the back key cannot close it; only a list task's onPostExecute
        // dismisses it.
        progressDialog.setCancelable(false);


    }

    /**
     * Returns at once; the list and the search watcher appear only after GenericAsyncTask
     * finishes.
     */
    public void getGenerics(RecyclerView recyclerView, EditText EdSearch) {
        this.txtSearch = EdSearch;
        this.rw = recyclerView;
        new GenericAsyncTask().execute();
    }

    class GenericAsyncTask extends AsyncTask<String, Integer, ArrayList<DrugData>> {
        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<DrugData> doInBackground(String... arg0) {

            handler = new DBHandler(mContext);
            // SQLCipher needs SQLiteDatabase.loadLibs to have run in this process before opening.
            // This task does not call it, so it depends on an earlier call, as made in
            // BrandAsyncTask and the detail tasks.
            sqlDB = handler.getWritableDatabase(PATH);
            // Only the fields needed by the generic list are read; other DrugData fields stay
            // unset.
            String[] COLUMN = {"ID", "Brand", "Generic", "DosageForm"};
            String ORDER_BY = "Generic";
            ArrayList<DrugData> mDruglist = new ArrayList<DrugData>();

            // Arguments are distinct, table, columns, selection, selectionArgs, groupBy, having,
            // orderBy, limit, so this groups and orders by Generic and yields one row per generic
            // name. For example, three Paracetamol rows and two Amoxicillin rows come back as two
            // rows, Amoxicillin then Paracetamol, with ID, Brand and DosageForm taken from one row
            // of each group.
            Cursor C = sqlDB.query(true, "DrugTable", COLUMN, null, null, ORDER_BY, null, "Generic", null);
            // The cursor count becomes the bar's maximum, while positions published below start at
            // 0, so 250 rows give progress values 0 to 249.
            progressDialog.setMax(C.getCount());
            while (C.moveToNext()) {
                // publishProgress runs on the background thread, and onProgressUpdate applies the
                // value on the UI thread.
                publishProgress(C.getPosition());
                String ID = C.getString(C.getColumnIndex("ID"));
                String G = C.getString(C.getColumnIndex("Generic"));
                String B = C.getString(C.getColumnIndex("Brand"));
                String D = C.getString(C.getColumnIndex("DosageForm"));


                // An exception while building a record skips that row, and the loop moves on to
                // the next one.
                try {
                    DrugData G1 = new DrugData();
                    G1.setDosageForm(D);
                    G1.setGeneric(G);
                    G1.setBrand(B);
                    G1.setID(ID);

                    mDruglist.add(G1);
                } catch (Exception ignored) {
                }
            }

            // The cursor is closed before the handler that owns its database.
            C.close();
            handler.close();
            return mDruglist;
        }

        @Override
        protected void onPostExecute(final ArrayList<DrugData> drugData) throws IllegalArgumentException {
            // A new layout manager is created on each run, because a RecyclerView cannot share one
            // manager.
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            rw.setLayoutManager(llm);
            final Adapter_Generics mAdapter = new Adapter_Generics(drugData, mContext);
            rw.setAdapter(mAdapter);
            // Every text change filters the full drugData captured here, not the previous filtered
            // result, so deleting characters widens the list again.
            txtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    filterGenerics(s.toString(), drugData, mAdapter);

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            // Dismissed only after the adapter and watcher are in place.
            progressDialog.dismiss();
            super.onPostExecute(drugData);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }
    }

    /**
     * Keeps items whose Generic contains the text, ignoring case on both sides, in their original
     * order. For example, "amox" matches "Amoxicillin". An empty search text matches every item,
     * because contains("") is true.
     */
    private void filterGenerics(String text, ArrayList<DrugData> mDruglist, Adapter_Generics mAdapter) {

        ArrayList<DrugData> filteredList = new ArrayList<>();


        for (DrugData item : mDruglist) {

            if (item.getGeneric().toLowerCase().contains(text.toLowerCase())) {

                filteredList.add(item);
            }
        }

        // The adapter receives a new list on each call, so the original drugData is never changed
        // by filtering.
        mAdapter.filterList(filteredList);
    }

    public void getBrands(RecyclerView recyclerView, EditText EdSearch) {
        this.txtSearch = EdSearch;
        this.rw = recyclerView;
        new BrandAsyncTask().execute();
    }

    class BrandAsyncTask extends AsyncTask<String, Integer, ArrayList<DrugData>> {
        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<DrugData> doInBackground(String... arg0) {
            // Loads the SQLCipher native libraries before the database is opened below.
            SQLiteDatabase.loadLibs(mContext);
            handler = new DBHandler(mContext);
            sqlDB = handler.getWritableDatabase(PATH);
            String[] COLUMN = {"ID", "Brand", "Generic", "DosageForm"};
            // Here the value is passed as orderBy only; there is no grouping.
            String ORDER_BY = "Brand";
            ArrayList<DrugData> mDruglist = new ArrayList<DrugData>();


            // Without distinct or groupBy, every DrugTable row is returned in Brand order, so one
            // generic with four brands gives four list entries.
            Cursor C = sqlDB.query("DrugTable", COLUMN, null, null, null, null, ORDER_BY);
            progressDialog.setMax(C.getCount());
            while (C.moveToNext()) {
                publishProgress(C.getPosition());

                String ID = C.getString(C.getColumnIndex("ID"));
                String G = C.getString(C.getColumnIndex("Generic"));
                String B = C.getString(C.getColumnIndex("Brand"));
                // Same fields as the generic list, so both adapters receive identically filled
                // records.
                String D = C.getString(C.getColumnIndex("DosageForm"));

                try {
                    DrugData G1 = new DrugData();
                    G1.setGeneric(G);
                    G1.setBrand(B);
                    G1.setID(ID);
                    G1.setDosageForm(D);

                    mDruglist.add(G1);
                } catch (Exception ignored) {
                }
            }

            C.close();
            handler.close();
            return mDruglist;
        }

        @Override
        protected void onPostExecute(final ArrayList<DrugData> drugData) throws IllegalArgumentException {
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            rw.setLayoutManager(llm);
            // Adapter_Brands gets the full, ungrouped list.
            final Adapter_Brands mAdapter = new Adapter_Brands(drugData, mContext);
            rw.setAdapter(mAdapter);
            txtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Like the generic watcher, it always filters the complete list captured by
                    // this closure.
                    filterBrands(s.toString(), drugData, mAdapter);

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            progressDialog.dismiss();
            super.onPostExecute(drugData);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }
    }

    /**
     * Same case-insensitive substring rule as filterGenerics, applied to Brand.
     */
    private void filterBrands(String text, ArrayList<DrugData> mDruglist, Adapter_Brands mAdapter) {

        ArrayList<DrugData> filteredList = new ArrayList<>();


        for (DrugData item : mDruglist) {

            if (item.getBrand().toLowerCase().contains(text.toLowerCase())) {

                filteredList.add(item);
            }
        }

        mAdapter.filterList(filteredList);
    }

    public void getImporters(RecyclerView recyclerView, EditText EdSearch) {
        this.txtSearch = EdSearch;
        this.rw = recyclerView;
        new ImporterAsyncTask().execute();
    }

    class ImporterAsyncTask extends AsyncTask<String, Integer, ArrayList<DrugData>> {
        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<DrugData> doInBackground(String... arg0) {


            handler = new DBHandler(mContext);
            sqlDB = handler.getWritableDatabase(PATH);
            // Only the importer name and its telephone are read for this list.
            String[] COLUMN = {"Telephone", "Importer"};
            String ORDER_BY = "Importer";
            ArrayList<DrugData> mDruglist = new ArrayList<DrugData>();

            // Grouped and ordered by Importer, giving one row per importer name. The Telephone
            // shown comes from one row of that group.
            Cursor C = sqlDB.query(true, "DrugTable", COLUMN, null, null, ORDER_BY, null, "Importer", null);
            progressDialog.setMax(C.getCount());
            while (C.moveToNext()) {
                publishProgress(C.getPosition());
                String T = C.getString(C.getColumnIndex("Telephone"));
                String I = C.getString(C.getColumnIndex("Importer"));

                // Only Telephone and Importer are set on these records; ID, Generic and Brand stay
                // unset.
                try {
                    DrugData G1 = new DrugData();
                    G1.setTelephone(T);
                    G1.setImporter(I);
                    mDruglist.add(G1);
                } catch (Exception ignored) {
                }
            }

            C.close();
            handler.close();
            return mDruglist;
        }

        @Override
        protected void onPostExecute(final ArrayList<DrugData> drugData) throws IllegalArgumentException {
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            rw.setLayoutManager(llm);
            // filterImporter, defined further down, filters this adapter by importer name.
            final Adapter_Importers mAdapter = new Adapter_Importers(drugData, mContext);
            rw.setAdapter(mAdapter);
            txtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    filterImporter(s.toString(), drugData, mAdapter);

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            progressDialog.dismiss();
            super.onPostExecute(drugData);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }
    }

    public void getManufacturer(RecyclerView recyclerView, EditText EdSearch) {
        this.txtSearch = EdSearch;
        this.rw = recyclerView;
        new ManuAsyncTask().execute();
    }

    class ManuAsyncTask extends AsyncTask<String, Integer, ArrayList<DrugData>> {
        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<DrugData> doInBackground(String... arg0) {


            handler = new DBHandler(mContext);
            sqlDB = handler.getWritableDatabase(PATH);
            // Manufacturer list rows carry only the manufacturer name and its country.
            String[] COLUMN = {"Manufacturer", "Country"};
            String ORDER_BY = "Manufacturer";
            ArrayList<DrugData> mDruglist = new ArrayList<DrugData>();

            // Grouped and ordered by Manufacturer, giving one row per manufacturer, with Country
            // taken from one row of its group.
            Cursor C = sqlDB.query(true, "DrugTable", COLUMN, null, null, ORDER_BY, null, "Manufacturer", null);
            progressDialog.setMax(C.getCount());
            while (C.moveToNext()) {
                publishProgress(C.getPosition());
                String M = C.getString(C.getColumnIndex("Manufacturer"));
                String C1 = C.getString(C.getColumnIndex("Country"));

                try {
                    DrugData G1 = new DrugData();
                    G1.setCountry(C1);
                    G1.setManufacturer(M);
                    mDruglist.add(G1);
                } catch (Exception ignored) {
                }
            }

            C.close();
            handler.close();
            return mDruglist;
        }

        @Override
        protected void onPostExecute(final ArrayList<DrugData> drugData) throws IllegalArgumentException {
            LinearLayoutManager llm = new LinearLayoutManager(mContext);
            rw.setLayoutManager(llm);
            // filterManu, defined below, filters this adapter by manufacturer name.
            final Adapter_Manufacturer mAdapter = new Adapter_Manufacturer(drugData, mContext);
            rw.setAdapter(mAdapter);
            txtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    filterManu(s.toString(), drugData, mAdapter);

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


            progressDialog.dismiss();
            super.onPostExecute(drugData);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }
    }

    /**
     * Case-insensitive substring match on Importer; an empty text returns every item, in the
     * original order.
     */
    private void filterImporter(String text, ArrayList<DrugData> mDruglist, Adapter_Importers mAdapter) {

        ArrayList<DrugData> filteredList = new ArrayList<>();

        for (DrugData item : mDruglist) {

            if (item.getImporter().toLowerCase().contains(text.toLowerCase())) {

                filteredList.add(item);
            }
        }

        mAdapter.filterList(filteredList);
    }

    /**
     * Case-insensitive substring match on Manufacturer; an empty text returns every item, in the
     * original order.
     */
    private void filterManu(String text, ArrayList<DrugData> mDruglist, Adapter_Manufacturer mAdapter) {

        ArrayList<DrugData> filteredList = new ArrayList<>();

        for (DrugData item : mDruglist) {

            if (item.getManufacturer().toLowerCase().contains(text.toLowerCase())) {

                filteredList.add(item);
            }
        }

        mAdapter.filterList(filteredList);
    }


    /**
     * The given text is matched with = against the Generic column, so it has to equal a stored
     * value, not just contain it.
     */
    public void getGenericDetails(String txtgen) {
        new GenericDetailsAST().execute(txtgen);
    }

    /**
     * Detail tasks show the small Loading dialog instead of the progress bar and publish no
     * progress.
     */
    class GenericDetailsAST extends AsyncTask<String, String, ArrayList<DrugData>> {

        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before doInBackground starts.
            Loading.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<DrugData> doInBackground(String... params) {
            DrugData D = new DrugData();
            String GEN = params[0];
            String[] GENARG = {GEN};
            SQLiteDatabase.loadLibs(mContext);
            handler = new DBHandler(mContext);
            sqlDB = handler.getWritableDatabase(PATH);
            ArrayList<DrugData> MRecords = new ArrayList<DrugData>();
            // Null columns select every column. The generic name is bound through "?" rather than
            // joined into the SQL, and the rows come back ordered by ID.
            Cursor C = sqlDB.query("DrugTable", null, "Generic=?", GENARG, null, null, "ID");
            while (C.moveToNext()) {

                String ID = C.getString(C.getColumnIndex("ID"));
                String GN = C.getString(C.getColumnIndex("Generic"));
                String BR = C.getString(C.getColumnIndex("Brand"));
                String I = C.getString(C.getColumnIndex("Importer"));

                try {
                    // A fresh DrugData for each row, so every list entry is a separate object.
                    D = new DrugData();
                    D.setID(ID);
                    D.setGeneric(GN);
                    D.setBrand(BR);
                    D.setImporter(I);
                    MRecords.add(D);
                } catch (Exception e) {


                }
            }

            C.close();
            handler.close();
            return MRecords;
        }

        protected void onPostExecute(ArrayList<DrugData> L) throws IllegalArgumentException {
            Dialogs Dia = new Dialogs(mContext);
            // The passed label "Generic" tells Dialogs which kind of group the records belong to.
            Dia.ShowMultipleDetails(L, "Generic");
            // Dismissed after ShowMultipleDetails is called, so the loading and details dialogs
            // may briefly overlap.
            Loading.dismiss();
            super.onPostExecute(L);

        }
    }

    /**
     * Takes an ID value and shows the full record for it in a single-detail dialog.
     */
    public void getItemDetails(String txtINS) {
        new ItemDetailsAST().execute(txtINS);
    }

    class ItemDetailsAST extends AsyncTask<String, String, DrugData> {

        @Override
        protected void onPreExecute() {
            Loading.show();
            super.onPreExecute();
        }

        @Override
        protected DrugData doInBackground(String... params) {

            DrugData D = new DrugData();
            String ID = params[0];
            String[] IDARG = {ID};
            SQLiteDatabase.loadLibs(mContext);
            handler = new DBHandler(mContext);
            sqlDB = handler.getWritableDatabase(PATH);
            // Selects every column of the rows whose ID equals the argument; there is no ordering,
            // because a single match is expected.
            Cursor C = sqlDB.query("DrugTable", null, "ID=?", IDARG, null, null, null);
            // Every matching row writes into the same D, so with several matches the last row's
            // values remain. With none, D is returned with no setters called.
            while (C.moveToNext()) {
                // The reads sit inside the try, so an exception on a row leaves D as it was after
                // the previous row.
                try {
                    String ID_I = C.getString(C.getColumnIndex("ID"));
                    String GEN = C.getString(C.getColumnIndex("Generic"));
                    String BR = C.getString(C.getColumnIndex("Brand"));
                    String PACK_T = C.getString(C.getColumnIndex("PackType"));
                    String DOS = C.getString(C.getColumnIndex("DosageForm"));
                    String SHL = C.getString(C.getColumnIndex("ShelfLife"));
                    String PACK_S = C.getString(C.getColumnIndex("PackSize"));
                    String SCH = C.getString(C.getColumnIndex("Schedule"));
                    String C1 = C.getString(C.getColumnIndex("Country"));
                    String M = C.getString(C.getColumnIndex("Manufacturer"));
                    String I_M = C.getString(C.getColumnIndex("Importer"));
                    String TEL = C.getString(C.getColumnIndex("Telephone"));

                    D.setID(ID_I);
                    D.setGeneric(GEN);
                    D.setBrand(BR);
                    D.setSchedule(SCH);
                    D.setDosageForm(DOS);
                    D.setPackSize(PACK_S);
                    D.setPackType(PACK_T);
                    D.setShelfLife(SHL);
                    D.setImporter(I_M);
                    D.setManufacturer(M);
                    D.setCountry(C1);
                    D.setTelephone(TEL);


                } catch (Exception e) {
                }
            }

            C.close();
            handler.close();


            return D;
        }

        protected void onPostExecute(DrugData d) throws IllegalArgumentException {
            Dialogs Dia = new Dialogs(mContext);
            // ShowSingleDetail receives D even when the query matched nothing.
            Dia.ShowSingleDetail(d);
            Loading.dismiss();
            super.onPostExecute(d);

        }
    }

    public void getManufacturerDetails(String txtgen) {
        new ManufacturerDetailsAST().execute(txtgen);
    }

    class ManufacturerDetailsAST extends AsyncTask<String, String, ArrayList<DrugData>> {

        @Override
        protected void onPreExecute() {
            Loading.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<DrugData> doInBackground(String... params) {
            DrugData D = new DrugData();
            // The manufacturer name is compared with = and bound as the query argument.
            String M = params[0];
            String[] IMARG = {M};
            SQLiteDatabase.loadLibs(mContext);
            handler = new DBHandler(mContext);
            sqlDB = handler.getWritableDatabase(PATH);
            ArrayList<DrugData> MRecords = new ArrayList<DrugData>();
            // All columns of every row for that manufacturer, ordered by ID; each becomes one
            // entry in MRecords.
            Cursor C = sqlDB.query("DrugTable", null, "Manufacturer=?", IMARG, null, null, "ID");
            while (C.moveToNext()) {

                String ID = C.getString(C.getColumnIndex("ID"));
                String GN = C.getString(C.getColumnIndex("Generic"));
                String BR = C.getString(C.getColumnIndex("Brand"));
                String I = C.getString(C.getColumnIndex("Importer"));
                String TEL = C.getString(C.getColumnIndex("Telephone"));
                String M1 = C.getString(C.getColumnIndex("Manufacturer"));
                String C1 = C.getString(C.getColumnIndex("Country"));

                try {
                    D = new DrugData();
                    D.setID(ID);
                    D.setGeneric(GN);
                    D.setBrand(BR);
                    D.setImporter(I);
                    D.setTelephone(TEL);
                    D.setManufacturer(M1);
                    D.setCountry(C1);

                    MRecords.add(D);
                } catch (Exception e) {


                }
            }

            C.close();
            handler.close();
            return MRecords;
        }

        protected void onPostExecute(ArrayList<DrugData> L) throws IllegalArgumentException {
            Dialogs Dia = new Dialogs(mContext);
            // Labelled "Manufacturer" so Dialogs knows how the records were selected.
            Dia.ShowMultipleDetails(L, "Manufacturer");
            Loading.dismiss();
            super.onPostExecute(L);

        }
    }

    public void getImporterDetails(String txtgen) {
        new ImporterDetailsAST().execute(txtgen);
    }

    class ImporterDetailsAST extends AsyncTask<String, String, ArrayList<DrugData>> {

        @Override
        protected void onPreExecute() {
            Loading.show();
            super.onPreExecute();
        }

        @Override
        protected ArrayList<DrugData> doInBackground(String... params) {
            DrugData D = new DrugData();
            // The importer name is compared with = and bound as the query argument.
            String IM = params[0];
            String[] IMARG = {IM};
            SQLiteDatabase.loadLibs(mContext);
            handler = new DBHandler(mContext);
            sqlDB = handler.getWritableDatabase(PATH);
            ArrayList<DrugData> MRecords = new ArrayList<DrugData>();
            // All columns of every row for that importer, ordered by ID; only ID, Generic, Brand,
            // Importer and Telephone are copied.
            Cursor C = sqlDB.query("DrugTable", null, "Importer=?", IMARG, null, null, "ID");
            while (C.moveToNext()) {

                String ID = C.getString(C.getColumnIndex("ID"));
                String GN = C.getString(C.getColumnIndex("Generic"));
                String BR = C.getString(C.getColumnIndex("Brand"));
                String I = C.getString(C.getColumnIndex("Importer"));
                String TEL = C.getString(C.getColumnIndex("Telephone"));

                try {
                    D = new DrugData();
                    D.setID(ID);
                    D.setGeneric(GN);
                    D.setBrand(BR);
                    D.setImporter(I);
                    D.setTelephone(TEL);

                    MRecords.add(D);
                } catch (Exception e) {


                }
            }

            C.close();
            handler.close();
            return MRecords;
        }

        protected void onPostExecute(ArrayList<DrugData> L) throws IllegalArgumentException {
            Dialogs Dia = new Dialogs(mContext);
            // Labelled "Importer" so Dialogs knows how the records were selected.
            Dia.ShowMultipleDetails(L, "Importer");
            Loading.dismiss();
            super.onPostExecute(L);

        }
    }


    /**
     * Reads the "Path" string from the private "Misc_details" preferences and adds a fixed prefix.
     * When the key has never been written, the fallback "0" is used.
     */
    public String getPATH() {
        SharedPreferences Details = mContext.getSharedPreferences("Misc_details",
                Context.MODE_PRIVATE);
        return "me" + Details.getString("Path", "0");

    }

    /**
     * Keeps a per-key counter in the same "Misc_details" preferences. A missing key counts as 1,
     * so the first call for a new key stores 2, and later calls add one each.
     */
    public void Counter(String Type) {
        SharedPreferences Details = mContext.getSharedPreferences("Misc_details",
                Context.MODE_PRIVATE);

        int i = Details.getInt(Type, 1);
        i++;
        SharedPreferences.Editor ed = Details.edit();
        ed.putInt(Type, i);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // it does not block the calling thread.
        ed.apply();

    }


}
