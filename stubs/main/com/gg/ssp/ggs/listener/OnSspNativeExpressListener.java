// Stand-in for the TT-SSP SDK OnSspNativeExpressListener.
package com.gg.ssp.ggs.listener;

import android.view.View;
import com.gg.ssp.ggs.entity.SspError;

public interface OnSspNativeExpressListener { void onLoaded(View view); void onError(SspError error); void onClicked(); }
