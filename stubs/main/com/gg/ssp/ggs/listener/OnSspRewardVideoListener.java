// Stand-in for the TT-SSP SDK OnSspRewardVideoListener.
package com.gg.ssp.ggs.listener;

import com.gg.ssp.ggs.entity.SspError;

public interface OnSspRewardVideoListener { void onClicked(); void onReward(); void onClose(); void onError(SspError error); void onComplete(); }
