/*
 * Binds each entry of the static HomeActivity.adList to an item_adv row and shows its icon and
 * name through DetailVideoListAdapter's ViewHolder. A tap starts whatever app handles ACTION_VIEW
 * for the entry's link. The list is read live on every bind and every count, so a change to adList
 * shows only after the adapter is notified.
 */
package com.elreza.footballvideostatus.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elreza.footballvideostatus.Activity.HomeActivity;
import com.elreza.footballvideostatus.R;
import com.elreza.footballvideostatus.Utils.AdItem;

/**
 * Grid of the promoted apps in HomeActivity.adList (icon and name); a tap opens the app's store
 * link.
 */
public class AdvListAdapter extends RecyclerView.Adapter<DetailVideoListAdapter.ViewHolder> {

    /**
     * Context used both to inflate rows and to start the link's activity.
     */
    Context con;

    public AdvListAdapter(Context con) {
        this.con = con;
    }

    @Override
    public DetailVideoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DetailVideoListAdapter.ViewHolder(LayoutInflater.from(con).inflate(R.layout.item_adv, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailVideoListAdapter.ViewHolder holder, int position) {
        // The row position indexes the shared static list directly, so the list must not shrink
        // between getItemCount and this bind. final lets the listener below capture the item bound
        // now; a recycled holder gets a new listener on its next bind.
        final AdItem item = HomeActivity.adList.get(position);
        holder.show(item.getName(), item.getIcon());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                con.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return HomeActivity.adList.size();
    }
}
