/*
 * Lists manufacturers by name with their country as the detail line, which stays empty when the
 * query left it null; a tap counts a Manufacturer search and opens that manufacturer's details by
 * name.
 */
package com.galtelio.mdilite.Adapter;

import android.content.Context;

import com.galtelio.mdilite.Other.DrugData;
import com.galtelio.mdilite.Other.Loader;

import java.util.ArrayList;

public class Adapter_Manufacturer extends Adapter_Base {
    public Adapter_Manufacturer(ArrayList<DrugData> list, Context context) {
        super(list, context);
    }

    @Override
    String name(DrugData item) {
        return item.getManufacturer();
    }

    @Override
    String detail(DrugData item) {
        return join(item.getCountry());
    }

    @Override
    void open(Loader loader, DrugData item) {
        loader.Counter("Manufacturer");
        loader.getManufacturerDetails(item.getManufacturer());
    }
}
