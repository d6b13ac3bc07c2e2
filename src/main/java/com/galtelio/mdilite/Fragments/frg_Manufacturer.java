/*
 * Makes the shared tab a manufacturer list by passing its search box and list to
 * Loader.getManufacturer.
 */
package com.galtelio.mdilite.Fragments;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galtelio.mdilite.Other.Loader;

public class frg_Manufacturer extends frg_Base {
    @Override
    void load(Loader loader, RecyclerView list, EditText search) {
        loader.getManufacturer(list, search);
    }
}
