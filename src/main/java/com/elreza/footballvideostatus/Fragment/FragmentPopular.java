package com.elreza.footballvideostatus.Fragment;

import com.elreza.footballvideostatus.Utils.Api;

/**
 * The category's videos in the server's random order.
 */
public class FragmentPopular extends FragmentLatest {

    public FragmentPopular() {
        // Set here so the inherited onCreateView uses the Popular token and the randomVideo
        // operation.
        videoToken = "Popular";
        operation = Api.randomVideo;
    }
}
