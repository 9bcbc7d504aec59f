/*
 * Posts the category name and the token to the server operation named in operation. It turns the
 * reply's data array into video maps and shows them through DetailVideoListAdapter. onCreateView
 * stores videoToken in UtilsFile.VideoToken before sending, so that global value follows whichever
 * list fragment was created last. The list is fetched again each time the view is created. The
 * list stays empty until the reply arrives, and on a network error it stays empty.
 */
package com.elreza.footballvideostatus.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elreza.footballvideostatus.Adapter.DetailVideoListAdapter;
import com.elreza.footballvideostatus.R;
import com.elreza.footballvideostatus.Utils.Api;
import com.elreza.footballvideostatus.Utils.CustomRequest;
import com.elreza.footballvideostatus.Utils.UtilsFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The newest videos of the category; FragmentPopular shows the same list from another operation.
 * Either one sets UtilsFile.VideoToken so the detail screen lists videos of the same kind.
 */
public class FragmentLatest extends Fragment {

    /**
     * These are fields, not constants, so FragmentPopular's constructor can replace both before
     * onCreateView runs.
     */
    String videoToken = "Latest";
    String operation = Api.video;
    RecyclerView listVideo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listVideo = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        listVideo.setLayoutManager(new LinearLayoutManager(getActivity()));
        UtilsFile.VideoToken = videoToken;
        getVideoList();
        return listVideo;
    }

    private void getVideoList() {
        Map<String, String> params = new HashMap<>();
        // Both values are read from UtilsFile when the request is built, so they must be set
        // before the view is created.
        params.put("category_name", UtilsFile.category);
        params.put("secure_token_key", UtilsFile.token);
        CustomRequest myReq = new CustomRequest(Request.Method.POST, Api.baseurl + operation, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply can arrive after the fragment has left its activity; without this
                // check the adapter would be built with a null context.
                if (getActivity() == null) {
                    return;
                }
                ArrayList<HashMap<String, String>> videoData = new ArrayList<>();
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // Server fields map as follows: video_disp_name becomes VideoName,
                    // video_thumbnail becomes VideoImage, and video_name becomes VideoLink.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> video = new HashMap<>();
                        video.put("VideoName", jsonObject.getString("video_disp_name"));
                        video.put("VideoImage", jsonObject.getString("video_thumbnail"));
                        video.put("VideoLink", jsonObject.getString("video_name"));
                        videoData.add(video);
                    }
                } catch (JSONException e) {
                    Log.e("RESPONSE", "==> " + response);
                }
                listVideo.setAdapter(new DetailVideoListAdapter(getActivity(), videoData));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("ERROR", "==> " + error.toString());
            }
        });
        // With caching off, every visit asks the server again instead of reusing a stored reply.
        myReq.setShouldCache(false);
        UtilsFile.getRequestQueue(getActivity()).add(myReq);
    }
}
