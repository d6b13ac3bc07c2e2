package com.galtelio.mdilite.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtelio.mdilite.Other.DrugData;
import com.galtelio.mdilite.Other.Loader;
import com.galtelio.mdilite.R;

import java.util.ArrayList;

/**
 * Shared part of the four list adapters: one item_drug row per record, with a name line and a
 * detail line, and a tap that runs the row's search through a new Loader on mContext.
 */
public abstract class Adapter_Base extends RecyclerView.Adapter<Adapter_Base.Holder> {
    private ArrayList<DrugData> mList;
    private final Context mContext;

    Adapter_Base(ArrayList<DrugData> list, Context context) {
        mList = list;
        mContext = context;
    }

    abstract String name(DrugData item);

    abstract String detail(DrugData item);

    /** Counts the search and opens its result. */
    abstract void open(Loader loader, DrugData item);

    /** Joins the fields a query filled; the detail queries leave some of them null. */
    static String join(String... fields) {
        StringBuilder line = new StringBuilder();
        for (String field : fields) {
            if (field != null) {
                line.append(line.length() > 0 ? " · " : "").append(field);
            }
        }
        return line.toString();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DrugData item = mList.get(position);
        holder.name.setText(name(item));
        holder.detail.setText(detail(item));
        holder.itemView.setOnClickListener(v -> open(new Loader(mContext), item));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /** Shows the given list in place of the current one. */
    public void filterList(ArrayList<DrugData> list) {
        mList = list;
        notifyDataSetChanged();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView detail;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.txtName);
            detail = view.findViewById(R.id.txtDetail);
        }
    }
}
