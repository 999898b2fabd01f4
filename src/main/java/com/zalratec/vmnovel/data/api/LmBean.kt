/*
 * Holds the ad server's JSON reply, which Gson parses in LuomiApi.getType; getType passes on the
 * nested AdsBean only when succ is 1, and lmAdCallBack reads its report addresses and is_link.
 */
package com.zalratec.vmnovel.data.api

class LmBean {
    var apiversion: String = ""
    /**
     * Nullable, so a reply without succ parses to null; getType treats null, and any value other
     * than 1, as failure.
     */
    var succ: Int? = 0//1-成功
    var ads: AdsBean? = null
    var code: Int = 0                //错误码
    class AdsBean {                  //返回广告内容
        var imgurl: String = ""         //返回图片地址
        var wenzi: String = ""          //返回文字内容1
        var wenzi2: String = ""         //返回文字内容2
        var width: String = ""          //返回代码的宽度
        var height: String = ""         //返回代码的高度
        var mediaid: String = ""        //返回广告打标编号
        var planid: String = ""         //返回广告打标广告编号
        var gotourl: String = ""        //返回点击跳转地址
        var click_url: Array<String>? = null  //返回点击上报地址
        var count_url: Array<String>? = null  //返回曝光上报地址
        var key: String = ""            //进入广告自定义key
        var sdown_url: String = ""     //点击下载广告返回开始下载的上报地址
        var edown_url: String = ""     //返回下载完成的上报地址
        var finish_url: String = ""    //返回安装完成的上报地址
        var is_link: Int = 1             //默认1-链接浏览器打开，2-下载打开
        var adstype: String = ""        //流量类型
        var siteuid: String = ""        //返回客户自定义统计参数
    }
}
