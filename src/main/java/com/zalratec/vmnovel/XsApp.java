/*
 * Application object holding process-wide state that the screens and network code read through
 * getInstance. onCreate stores the instance in a static field and initialises utilcode's Utils, so
 * getInstance and getContext return null until the framework has created the Application. It
 * caches the ad configuration map, the sys-init bean and the bookshelf list. Setting the sys-init
 * bean also writes its sys_conf, login and user parts through PrefsManager and UserManager. The
 * shelf is loaded lazily from preferences and written back on every set. Derived getters turn
 * sys_conf values into ad timings with fallbacks, and getChannel reads the channel from the
 * manifest.
 */
package com.zalratec.vmnovel;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.zalratec.vmnovel.data.entity.AdInfoResp;
import com.zalratec.vmnovel.data.entity.Books;
import com.zalratec.vmnovel.data.entity.SysConfBean;
import com.zalratec.vmnovel.data.entity.SysInitBean;
import com.zalratec.vmnovel.utils.MLog;
import com.zalratec.vmnovel.utils.manager.PrefsManager;
import com.zalratec.vmnovel.utils.manager.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XsApp extends Application {

    /**
     * Assigned only in onCreate; the static accessors return it without any null check.
     */
    private static XsApp instance;

    /**
     * 当前用户是否VIP
     */
    public static boolean isVip = false;

    /**
     * 所有章节已解锁
     */
    public static boolean allChaptersUnlocked = false;

    private static final int DEFAULT_CHAPTER_AD_INTERVAL = 15;

    /**
     * Starts as an empty map, and setAdInfoMap swaps a null argument for a new empty map, so this
     * field and both getters never yield null.
     */
    private HashMap<String, AdInfoResp.InfoBean> adInfoMap = new HashMap<>();
    private SysInitBean sysInitBean;
    /**
     * Null until getShuJiaList first runs; after that it is the shared in-memory shelf.
     */
    private List<Books.Book> shuJiaList;
    private int coin = 0;
    private String pageName = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
    }

    public static XsApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public boolean isVip() {
        return isVip;
    }

    /* ------------------------ 广告配置 ------------------------- */

    public void setAdInfoMap(HashMap<String, AdInfoResp.InfoBean> map) {
        adInfoMap = map != null ? map : new HashMap<String, AdInfoResp.InfoBean>();
    }

    public HashMap<String, AdInfoResp.InfoBean> getAdInfoMap() {
        return adInfoMap;
    }

    /**
     * 与 adInfoMap 是同一个Map，不为null
     */
    public HashMap<String, AdInfoResp.InfoBean> getAdBeans() {
        return adInfoMap;
    }

    /* ------------------------ 系统配置 ------------------------- */

    public SysInitBean getSysInitBean() {
        return sysInitBean;
    }

    /**
     * 保存系统配置：sys_conf 各项写入偏好，带登录信息/用户信息时一并保存
     */
    public void setSysInitBean(SysInitBean bean) {
        // The bean is stored even when it is null, so getSysInitBean may return null and the
        // derived getters fall back to their defaults; nothing is written to preferences in that
        // case.
        sysInitBean = bean;
        if (bean == null) return;
        if (bean.getSys_conf() != null) {
            PrefsManager.INSTANCE.saveSysConf(bean.getSys_conf());
        }
        if (bean.getLogin_info() != null) {
            PrefsManager.INSTANCE.setLoginInfo(bean.getLogin_info());
        }
        if (bean.getUser_info() != null) {
            UserManager.INSTANCE.saveUserInfo(bean.getUser_info());
        }
    }

    /**
     * 阅读页广告的开始时间(秒)，取 sys_conf.ads_user_read_time；-1 表示未设置
     */
    public long getAdStartTime() {
        // With ads_user_read_time 30 this returns 30; a null sysInitBean, sys_conf or field gives
        // -1, and the Integer is unboxed and widened to long.
        SysConfBean conf = sysInitBean != null ? sysInitBean.getSys_conf() : null;
        Integer time = conf != null ? conf.getAds_user_read_time() : null;
        return time != null ? time : -1L;
    }

    /**
     * 每隔多少章展示一次章节激励视频，取 sys_conf.ads_chapter_count，未配置或非正数时为15
     */
    public int getChapterAdInterval() {
        SysConfBean conf = sysInitBean != null ? sysInitBean.getSys_conf() : null;
        // ads_chapter_count 10 returns 10, while 0 or -3 fall through to the default of 15.
        if (conf != null && conf.getAds_chapter_count() > 0) {
            return conf.getAds_chapter_count();
        }
        return DEFAULT_CHAPTER_AD_INTERVAL;
    }

    /* ------------------------ 书架 ------------------------- */

    public List<Books.Book> getShuJiaList() {
        if (shuJiaList == null) {
            // Copied into a new ArrayList, so later additions through the returned list leave the
            // list PrefsManager returned unchanged.
            shuJiaList = new ArrayList<>(PrefsManager.INSTANCE.getShuJiaList());
        }
        return shuJiaList;
    }

    public void setShuJiaList(List<Books.Book> list) {
        // The caller's list is copied first, so later edits to it do not reach the cache. The copy
        // is what gets persisted. A null list throws NullPointerException here.
        shuJiaList = new ArrayList<>(list);
        PrefsManager.INSTANCE.setShuJiaList(shuJiaList);
    }

    /* ------------------------ 渠道 ------------------------- */

    /**
     * 渠道: the application's CHANNEL meta-data in the manifest (a channel build changes that one value), official when absent
     */
    public String getChannel() {
        try {
            // Falls back to "official" when there is no meta-data bundle or no CHANNEL entry, and
            // the catch also returns "official" when the package lookup fails.
            Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            String channel = meta == null ? null : meta.getString("CHANNEL");
            return channel == null ? "official" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "official";
        }
    }

    /* ------------------------ 统计 ------------------------- */

    public void onEvent(String key, String value) {
        // Joins key and value with a colon under the tag onEvent; Java concatenation writes a null
        // key or value as the text null.
        MLog.e("onEvent", key + ":" + value);
    }

    public void log(String key, String value) {
        MLog.e("log", key + ":" + value);
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setPageName(String pageName) {
        // BaseActivity.onResume calls this with getPageName(), which defaults to the activity's
        // simple class name.
        this.pageName = pageName;
    }
}
