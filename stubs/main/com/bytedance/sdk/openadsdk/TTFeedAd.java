// Stand-in for the Pangle (TT) SDK TTFeedAd: a loaded feed ad that remembers the activity it downloads for.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFeedAd {
    private Activity downloadActivity;

    TTFeedAd() { }

    public void setActivityForDownloadApp(Activity activity) { downloadActivity = activity; }
}
