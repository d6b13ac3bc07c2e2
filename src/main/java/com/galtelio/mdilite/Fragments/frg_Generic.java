/*
 * Makes the shared tab a generic list by passing its search box and list to Loader.getGenerics.
 */
package com.galtelio.mdilite.Fragments;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galtelio.mdilite.Other.Loader;

public class frg_Generic extends frg_Base {
    @Override
    void load(Loader loader, RecyclerView list, EditText search) {
        loader.getGenerics(list, search);
    }
}
