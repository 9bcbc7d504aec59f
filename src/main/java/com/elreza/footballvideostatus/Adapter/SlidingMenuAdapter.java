/*
 * Adapts a list of slidingMenuItem entries to a ListView. Each row is inflated from item_menu and
 * filled with the entry's drawable icon and its title. Rows the ListView hands back are reused,
 * and the item id is simply the position.
 */
package com.elreza.footballvideostatus.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.footballvideostatus.R;
import com.elreza.footballvideostatus.Utils.slidingMenuItem;

import java.util.ArrayList;

/**
 * Rows of the sliding menu: each item's icon and title.
 */
public class SlidingMenuAdapter extends BaseAdapter {

    Context con;
    ArrayList<slidingMenuItem> items;

    public SlidingMenuAdapter(Context con, ArrayList<slidingMenuItem> items) {
        this.con = con;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when the ListView supplies one, so scrolling doesn't inflate a row
        // per item. The icon and title are set on every call because a reused row still shows the
        // previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(con).inflate(R.layout.item_menu, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(items.get(position).getIcon());
        ((TextView) convertView.findViewById(R.id.name)).setText(items.get(position).getTitle());
        return convertView;
    }
}
