// Stand-in for the Pangle (TT) SDK TTFeedAd: a loaded feed ad (the stand-in never downloads, so the download activity is not kept).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFeedAd {
    TTFeedAd() { }

    public void setActivityForDownloadApp(Activity activity) { }
}
