/*
 * Binds the shared app list to ListView rows. The row count is the list's size. Each getView
 * inflates a row, loads the item's icon resource into the ImageView with Glide and sets its name.
 * The adapter keeps the caller's list reference, so callers change that list and then call
 * notifyDataSetChanged.
 */
package com.fenvetia.mobile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class kbm_mobile_myListview_adapter extends BaseAdapter {

    Context context;
    ArrayList<kbm_mobile_myApp> applist;

    /**
     * Reused across getView calls, and holds whichever item was bound last.
     */
    kbm_mobile_myApp app;

    public kbm_mobile_myListview_adapter(Context context, ArrayList<kbm_mobile_myApp> applist) {
        this.context = context;
        this.applist = applist;
    }

    @Override
    public int getCount() {
        return applist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as a boxed Integer, not the element. Callers such as the second tab
        // read applist directly by position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a new row on every call and does not reuse convertView.
        View view = LayoutInflater.from(context).inflate(R.layout.kbm_mobile_ring_tab2_list_item, null);
        app = applist.get(position);

        ImageView icon = view.findViewById(R.id.kbm_mobile_wp_setting_item_recomicon);
        Glide.with(context).load(app.getIcon()).into(icon);

        TextView name = view.findViewById(R.id.kbm_mobile_wp_setting_item_recomname);
        name.setText(app.getName());

        return view;
    }


}
