/*
 * Copies the bundled "DATA_DB" asset into the app's databases directory, stores a "Path" value in
 * the "Misc_details" preferences, then opens MainActivity. onCreate calls CopyDB on the main
 * thread and checks isFinishing() afterwards, because CopyDB's failure path finishes the activity.
 */
package com.galtelio.mdilite.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galtelio.mdilite.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Initializer extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initializer);
        // The copy finishes before MainActivity is started, so the file is in place first. A failed
        // copy finishes this activity instead, and MainActivity is not started.
        CopyDB();
        if (isFinishing()) return;
        startActivity(new Intent(Initializer.this,MainActivity.class));
        finish();
    }
    /**
     * FileOutputStream is opened without append, so an existing database file is truncated and
     * replaced with the asset's bytes each time this runs.
     */
    public void CopyDB(){
        String output_name = getApplicationInfo().dataDir+"/databases/DATA_DB";
        File dir = new File(getApplicationInfo().dataDir+"/databases");
        // mkdir returns false when the directory already exists; the result is ignored, so a
        // missing directory only shows up as an IOException when the output file is opened.
        dir.mkdir();
        File File_of_db = new File(output_name);
        try (InputStream InputStream_of_db = getAssets().open("DATA_DB");
             OutputStream OutputStream_of_db = new FileOutputStream(File_of_db)) {
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream. For example, a 2500-byte asset is written as 1024,
            // 1024 and 452 bytes before the loop stops.
            while ((length = InputStream_of_db.read(buffer))>0){
                OutputStream_of_db.write(buffer,0,length);
            }
            OutputStream_of_db.flush();
        }catch (IOException io){
            Toast.makeText(this, "The drug database could not be copied", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Reached only after a successful copy, because the catch block returns first.
        SharedPreferences prefs = getSharedPreferences("Misc_details", MODE_PRIVATE);
        SharedPreferences.Editor PutData = prefs.edit();
        PutData.putString("Path","0700000000");
        PutData.apply();

    }
}
