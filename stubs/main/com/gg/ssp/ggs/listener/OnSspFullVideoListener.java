// Stand-in for the TT-SSP SDK OnSspFullVideoListener.
package com.gg.ssp.ggs.listener;

import com.gg.ssp.ggs.entity.SspError;

public interface OnSspFullVideoListener { void onStart(); void onError(SspError error); void onClicked(); void onComplete(); void onClose(); void onSkip(); }
