package com.talveto.component.ads;

/**
 * Hears what happened to a shown ad. Codes: 1 shown, 2 closed, 3 rewarded, 4 clicked, 11 video
 * error, 12 not ready or skipped.
 */
public interface IAdsCallback {
    void onResult(int adsType, int code, String msg);
}
