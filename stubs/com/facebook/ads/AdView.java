// Stand-in for the Facebook Audience Network: a banner view that never loads and reports
// the error to its listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd() {
        if (adListener != null) {
            // Reported before loadAd returns, not asynchronously.
            adListener.onError(this, new AdError());
        }
    }

    public void destroy() {
        adListener = null;
    }
}
