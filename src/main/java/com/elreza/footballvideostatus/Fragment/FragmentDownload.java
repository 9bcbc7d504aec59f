package com.elreza.footballvideostatus.Fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elreza.footballvideostatus.Adapter.DetailVideoListAdapter;
import com.elreza.footballvideostatus.R;
import com.elreza.footballvideostatus.Utils.UtilsFile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The .mp4 files that DetailActivity saved in the app folder; a tap plays one.
 */
public class FragmentDownload extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView listVideo = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        listVideo.setLayoutManager(new LinearLayoutManager(getActivity()));
        ArrayList<HashMap<String, String>> videoData = new ArrayList<>();
        // listFiles returns null when the folder doesn't exist or can't be read, hence the check.
        // The order of files is whatever the file system returns.
        File[] files = new File(Environment.getExternalStorageDirectory(), UtilsFile.appFolder).listFiles();
        if (files != null) {
            for (File file : files) {
                // The suffix test is case-sensitive: a.MP4 is skipped, just as notes.txt is.
                if (file.getName().endsWith(".mp4")) {
                    HashMap<String, String> video = new HashMap<>();
                    video.put("VideoName", file.getName());
                    video.put("VideoImage", "");
                    video.put("VideoLink", Uri.fromFile(file).toString());
                    videoData.add(video);
                }
            }
        }
        listVideo.setAdapter(new DetailVideoListAdapter(getActivity(), videoData));
        return listVideo;
    }
}
