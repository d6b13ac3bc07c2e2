/*
 * Fills the shared row with a drug's brand, then its generic and dosage form as the detail line,
 * skipping null fields; a tap counts a Brand search and opens that drug's details by its ID.
 */
package com.galtelio.mdilite.Adapter;

import android.content.Context;

import com.galtelio.mdilite.Other.DrugData;
import com.galtelio.mdilite.Other.Loader;

import java.util.ArrayList;

public class Adapter_Brands extends Adapter_Base {
    public Adapter_Brands(ArrayList<DrugData> list, Context context) {
        super(list, context);
    }

    @Override
    String name(DrugData item) {
        return item.getBrand();
    }

    @Override
    String detail(DrugData item) {
        return join(item.getGeneric(), item.getDosageForm());
    }

    @Override
    void open(Loader loader, DrugData item) {
        loader.Counter("Brand");
        loader.getItemDetails(item.getID());
    }
}
