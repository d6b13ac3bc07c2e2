package com.galtelio.mdilite.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtelio.mdilite.Other.Loader;
import com.galtelio.mdilite.R;

/**
 * Shared part of the four tabs: a search box and a list, both handed to a new Loader made on the
 * activity.
 */
public abstract class frg_Base extends Fragment {

    abstract void load(Loader loader, RecyclerView list, EditText search);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        load(new Loader(requireActivity()), view.findViewById(R.id.recycler), view.findViewById(R.id.txtSearch));
        return view;
    }
}
