// Stand-in for the Pangle (TT) SDK TTAdConstant: the video show scenes.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public enum RitScenes { CUSTOMIZE_SCENES, GAME_GIFT_BONUS }
}
