/*
 * Shows videos in item_video rows, each video a map with VideoName, VideoImage and VideoLink keys,
 * and on a tap starts DetailActivity with the name and link as extras. Pictures come through one
 * Volley ImageLoader, created on first use over the app's request queue with a small memory cache.
 * Every instance of this adapter shares that loader, and so does AdvListAdapter through the nested
 * ViewHolder.
 */
package com.elreza.footballvideostatus.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.elreza.footballvideostatus.Activity.DetailActivity;
import com.elreza.footballvideostatus.R;
import com.elreza.footballvideostatus.Utils.UtilsFile;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of videos (VideoName and the VideoImage picture); a tap opens the video in DetailActivity.
 */
public class DetailVideoListAdapter extends RecyclerView.Adapter<DetailVideoListAdapter.ViewHolder> {

    /**
     * Created lazily by getImageLoader and then kept; because it is static, the request queue
     * comes from the Context of the first caller.
     */
    private static ImageLoader imageLoader;
    Context con;
    ArrayList<HashMap<String, String>> videoData;

    public DetailVideoListAdapter(Context con, ArrayList<HashMap<String, String>> videoData) {
        this.con = con;
        this.videoData = videoData;
    }

    /**
     * One loader for the app's pictures, keeping the last few in memory.
     */
    static ImageLoader getImageLoader(Context con) {
        if (imageLoader == null) {
            // sizeOf isn't overridden, so the LruCache counts entries, not bytes: at most 20
            // bitmaps stay cached, and the 21st put evicts the least recently used one.
            final LruCache<String, Bitmap> cache = new LruCache<>(20);
            imageLoader = new ImageLoader(UtilsFile.getRequestQueue(con), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(con).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final HashMap<String, String> video = videoData.get(position);
        // A missing key yields null. An empty VideoImage, as FragmentDownload supplies, leaves the
        // placeholder in place.
        holder.show(video.get("VideoName"), video.get("VideoImage"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name and the link travel in the intent; the image URL is not passed on.
                Intent intent = new Intent(con, DetailActivity.class);
                intent.putExtra("VideoName", video.get("VideoName"));
                intent.putExtra("VideoLink", video.get("VideoLink"));
                con.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoData.size();
    }

    /**
     * A picture and a name; a picture that can't be had shows the placeholder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        NetworkImageView icon;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
        }

        /**
         * The default and error images are set before setImageUrl because NetworkImageView reads
         * them when it starts loading. Setting a new URL on a recycled row also drops the request
         * for the earlier row.
         */
        void show(String text, String imageUrl) {
            name.setText(text);
            icon.setDefaultImageResId(R.drawable.placeholder);
            icon.setErrorImageResId(R.drawable.placeholder);
            icon.setImageUrl(imageUrl, getImageLoader(itemView.getContext()));
        }
    }
}
