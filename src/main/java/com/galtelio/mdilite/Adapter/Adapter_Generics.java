/*
 * Fills the shared row with the generic name, then brand and dosage form, skipping null fields; a
 * tap counts a Generic search and looks up details by the generic name rather than by an ID.
 */
package com.galtelio.mdilite.Adapter;

import android.content.Context;

import com.galtelio.mdilite.Other.DrugData;
import com.galtelio.mdilite.Other.Loader;

import java.util.ArrayList;

public class Adapter_Generics extends Adapter_Base {
    public Adapter_Generics(ArrayList<DrugData> list, Context context) {
        super(list, context);
    }

    @Override
    String name(DrugData item) {
        return item.getGeneric();
    }

    @Override
    String detail(DrugData item) {
        return join(item.getBrand(), item.getDosageForm());
    }

    @Override
    void open(Loader loader, DrugData item) {
        loader.Counter("Generic");
        loader.getGenericDetails(item.getGeneric());
    }
}
