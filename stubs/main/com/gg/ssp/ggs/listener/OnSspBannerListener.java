// Stand-in for the TT-SSP SDK OnSspBannerListener.
package com.gg.ssp.ggs.listener;

import com.gg.ssp.ggs.entity.SspError;

public interface OnSspBannerListener { void onReceiv(); void onError(SspError error); void onClicked(); }
