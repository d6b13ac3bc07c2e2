/*
 * Lists importers by name with their telephone as the detail line, which stays empty when the
 * query left it null; a tap counts an Importer search and opens that importer's details by name.
 */
package com.galtelio.mdilite.Adapter;

import android.content.Context;

import com.galtelio.mdilite.Other.DrugData;
import com.galtelio.mdilite.Other.Loader;

import java.util.ArrayList;

public class Adapter_Importers extends Adapter_Base {
    public Adapter_Importers(ArrayList<DrugData> list, Context context) {
        super(list, context);
    }

    @Override
    String name(DrugData item) {
        return item.getImporter();
    }

    @Override
    String detail(DrugData item) {
        return join(item.getTelephone());
    }

    @Override
    void open(Loader loader, DrugData item) {
        loader.Counter("Importer");
        loader.getImporterDetails(item.getImporter());
    }
}
