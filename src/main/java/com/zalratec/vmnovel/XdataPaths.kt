/*
 * Holds shared constants for the app: ad-provider identifier codes, a few fixed values, and the
 * storage folders under one xdata root. The merchant codes are mutable @JvmField vars, so Java
 * callers read and write them as plain static fields. All paths are built at object
 * initialization, so XsApp.getContext() must already return a usable context before XdataPaths is
 * first accessed.
 */
package com.zalratec.vmnovel

import com.zalratec.vmnovel.utils.FileUtils
import kotlin.jvm.JvmField

object XdataPaths {
    const val keyText = "aopljsdflkansdfh"

    /* ------------------------ 广告商：sdk_id ------------------------- */
    @JvmField
    var merchantInternal = "1"

    @JvmField
    var merchantGDT = "2"

    @JvmField
    var merchantCSJ = "4"

    @JvmField
    var merchantApi = "6"

    @JvmField
    var merchantTaodou = "13"

    @JvmField
    var merchantTTSSP = "14"

    @JvmField
    var encodedToken = "ZKYm5vSUhvcG9IbXNZTG1pb2"

    @JvmField
    var defaultLimit = 999

    /* ------------------------ 存储路径 路径 ------------------------- */
    @JvmField
    val rootPath = FileUtils.createRootPath(XsApp.getContext()) + "/xdata"

    /**
     * Each folder path here is rootPath plus a subfolder ending in a slash, so callers can append
     * a file name directly.
     */
    @JvmField
    val dataPath = rootPath + "/data/"

    @JvmField
    val bookCityPath = rootPath + "/bookCityBaseFg/"

    @JvmField
    val fontPath = rootPath + "/font/" //字体文件

    @JvmField
    val ttsPath = rootPath + "/baiduTTS/" //语音

    @JvmField
    val apkPath = rootPath + "/apk/"

    @JvmField
    val adsZipPath = rootPath + "/adszip/"

    /**
     * Uses the same xdata suffix but on the base returned by createOldRootPath, so both locations
     * can be addressed side by side.
     */
    @JvmField
    val oldRootPath = FileUtils.createOldRootPath(XsApp.getContext()) + "/xdata"
}
