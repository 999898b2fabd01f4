/*
 * Sends usage statistics to the server through BookApi and holds the position codes that go with
 * them. onLineTime, collectBookAction and postAdInfoLog each build a map of string values and pass
 * the Observable from BookApi.getInstanceStatistic() to upload, which subscribes with an
 * ApiResultSubscriber typed to BaseBean. getChapterInfoLog calls BookApi.getInstance() instead and
 * subscribes with its own ReadtimeResp subscriber. The private Fields object stores each code, and
 * the companion exposes it as a read-only property that reads from Fields. As a result, only code
 * inside LogUpUtils can reassign a code, even though Fields declares them var.
 */
package com.zalratec.vmnovel.utils

import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.ReadtimeResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import rx.Observable

class LogUpUtils{

    /**
     * The "" initializers and the init block below both run during the single initialization of
     * this object, in declaration order, before any value is read. A getter therefore never
     * returns "" and always sees the code set in init.
     */
    private object Fields {
        var LOG_BOOKRACK: String = ""

        /**
         * 书城渠道
         */
        var LOG_BOOKCITY_CHANNEL: String = ""
        /**
         * 书城列表
         */
        var LOG_BOOKCITY_LIST: String = ""

        /**
         * 分类
         */
        var LOG_CLASSIFY: String = ""
        /**
         * 排行
         */
        var LOG_RANK: String = ""

        /**
         * 搜索结果页
         */
        var LOG_SEARCH_RESULT: String = ""
        /**
         * 热搜
         */
        var LOG_SEARCH_HOT: String = ""
        /**
         * 下载页
         */
        var LOG_DOWNLOAD_PAGE: String = ""

        /**
         * 消息页
         */
        var LOG_PUSH: String = ""
        /**
         * 广告
         */
        var LOG_AD: String = ""
        /**
         * Banner
         */
        var LOG_BANNER: String = ""

        /**
         * 猜你喜欢
         */
        var LOG_GUESS_LIKE: String = ""
        /**
         * 大家都喜欢
         */
        var LOG_ALL_LIKE: String = ""
        /**
         * 阅读记录
         */
        var LOG_HISTORY: String = ""
        /**
         * 付费章节
         */
        var LOG_COST_CHAPTER: String = ""
        var LOG_MARQUEE: String = ""
        var LOG_AUTHOR_BOOKS: String = ""

         /**
          * This block runs after the "" initializers above and overwrites each of them. Any code
          * added here must keep the same property names that the companion getters read.
          */
         init {
            LOG_BOOKRACK = "1000"
             /**
              * 书城渠道
              */
            LOG_BOOKCITY_CHANNEL = "2000"
             /**
              * 书城列表
              */
            LOG_BOOKCITY_LIST = "2100"
             /**
              * 分类
              */
            LOG_CLASSIFY = "2301"
             /**
              * 排行
              */
            LOG_RANK = "2302"
             /**
              * 搜索结果页
              */
            LOG_SEARCH_RESULT = "4000"
             /**
              * 热搜
              */
            LOG_SEARCH_HOT = "4001"
             /**
              * 下载页
              */
            LOG_DOWNLOAD_PAGE = "5000"
             /**
              * 消息页
              */
            LOG_PUSH = "5001"
             /**
              * 广告
              */
            LOG_AD = "5002"
             /**
              * banner
              */
            LOG_BANNER = "5003"

             /**
              * 猜你喜欢
              */
            LOG_GUESS_LIKE = "9001"
             /**
              * 大家都喜欢
              */
            LOG_ALL_LIKE = "9002"
             /**
              * 阅读记录
              */
            LOG_HISTORY = "9003"

             /**
              * 付费章节
              */
            LOG_COST_CHAPTER = "9004"
            // 9005 and 9006 continue the 9xxx run after LOG_COST_CHAPTER's 9004.
            LOG_MARQUEE = "9005"
            LOG_AUTHOR_BOOKS = "9006"
        }
    }


    /**
     * Its members are called on the class itself, for example LogUpUtils.onLineTime(60) or
     * LogUpUtils.LOG_RANK, with no instance needed.
     */
    companion object Factory {
        fun upLoadDeviceInfo(again: Boolean = false) {}

        fun upLoadUserInfo() {}

        /**
         * The Int is sent as a decimal string, so onLineTime(120) sends {"online_time": "120"}.
         */
        fun onLineTime(time: Int) {
            var map: MutableMap<String, String> = HashMap()
            map["online_time"] = "$time"

            upload(BookApi.getInstanceStatistic().onLineTime(map))
        }

        /**
         * This is shared by all three statistic senders. The request starts when subscribe is
         * called here, and the returned Subscription is discarded, so a caller cannot cancel an
         * upload. Whatever the endpoint, the subscriber is typed to BaseBean.
         */
        private fun upload(request: Observable<String>) {
            request.subscribe(object : ApiResultSubscriber<BaseBean>(){
                override fun getClassType(): Class<BaseBean> {
                    return BaseBean::class.java
                }
            })
        }

        fun getAppListInfo() {

        }

        fun getBookErrorLog(error_type: Int, source: String, error_desc: String, book_id: String, book_volume: String, chapter_id: String) {

        }

        /**
         * 章节阅读信息
         * @param book_id int - 书籍id
         * @param chapter_id int - 章节ID
         * @param read_time int - 阅读时长
         */
        fun getChapterInfoLog(source: String, book_id: Int, chapter_id: Int, page_num: Int, read_time: Int) {
            // Only book_id, chapter_id and read_time reach saveReadtimelen; source and page_num
            // are not sent. The call goes through getInstance(), not the statistic instance that
            // upload uses.
            BookApi.getInstance().saveReadtimelen(book_id, chapter_id, read_time).subscribe(object : ApiResultSubscriber<ReadtimeResp>() {
                override fun getClassType(): Class<ReadtimeResp> {
                    return ReadtimeResp::class.java
                }

                override fun onFinish(suc: Boolean, result: ReadtimeResp?, throwable: Throwable?) {
                    super.onFinish(suc, result, throwable)
                }
            })
        }

        fun getSearchLog(is_hit: String, hit_kw: String, hit_books: String, hit_count: String) {}

        fun getBookOpenLog(log_type: Int, source: String, book_type: String, book_id: String) {}


        /**
         * Sent on the statistic host like onLineTime; parameters left null are not sent.
         */
        fun collectBookAction(log_type: Int, position: String, book_id: String? = null, list_id: String? = null, url: String? = null) {
            // Example: collectBookAction(3, "p", book_id = "42") sends {"log_type": "3",
            // "position": "p", "book_id": "42"}, and the map has no list_id or url keys.
            var map: MutableMap<String, String> = HashMap()
            map["log_type"] = "$log_type"
            map["position"] = position
            book_id?.let { map["book_id"] = it }
            list_id?.let { map["list_id"] = it }
            url?.let { map["url"] = it }
            upload(BookApi.getInstanceStatistic().collectBookAction(map))
        }

        /**
         * The log type goes by its ordinal, the ad source and type by name.
         */
        fun postAdInfoLog(logType: LogType, adPosition: String, adSource: LogAdSource, adType: LogAdType, book_id: Int = 0, ad_amount: Int = 1, ad_success: Int = 1) {
            // Because logType is sent by ordinal, reordering the LogType constants changes the
            // number sent for every type. Renaming a LogAdSource or LogAdType constant changes the
            // string sent. book_id, ad_amount and ad_success are always present; with the defaults
            // they are "0", "1" and "1".
            var map: MutableMap<String, String> = HashMap()
            map["logType"] = "${logType.ordinal}"
            map["adPosition"] = adPosition
            map["adSource"] = adSource.name
            map["adType"] = adType.name
            map["book_id"] = "$book_id"
            map["ad_amount"] = "$ad_amount"
            map["ad_success"] = "$ad_success"
            upload(BookApi.getInstanceStatistic().postAdInfoLog(map))
        }

        /**
         * Each getter has no setter and reads Fields on every call, so the first read of any code
         * triggers the initialization of Fields.
         */
        val LOG_BOOKRACK: String
            get() = Fields.LOG_BOOKRACK

        /**
         * 书城渠道
         */
        val LOG_BOOKCITY_CHANNEL: String
            get() = Fields.LOG_BOOKCITY_CHANNEL
        /**
         * 书城列表
         */
        val LOG_BOOKCITY_LIST: String
            get() = Fields.LOG_BOOKCITY_LIST

        /**
         * 分类
         */
        val LOG_CLASSIFY: String
            get() = Fields.LOG_CLASSIFY
        /**
         * 排行
         */
        val LOG_RANK: String
            get() = Fields.LOG_RANK

        /**
         * 搜索结果页
         */
        val LOG_SEARCH_RESULT: String
            get() = Fields.LOG_SEARCH_RESULT
        /**
         * 热搜
         */
        val LOG_SEARCH_HOT: String
            get() = Fields.LOG_SEARCH_HOT
        /**
         * 下载页
         */
        val LOG_DOWNLOAD_PAGE: String
            get() = Fields.LOG_DOWNLOAD_PAGE

        /**
         * 消息页
         */
        val LOG_PUSH: String
            get() = Fields.LOG_PUSH
        /**
         * 广告
         */
        val LOG_AD: String
            get() = Fields.LOG_AD
        /**
         * Banner
         */
        val LOG_BANNER: String
            get() = Fields.LOG_BANNER

        /**
         * 猜你喜欢
         */
        val LOG_GUESS_LIKE: String
            get() = Fields.LOG_GUESS_LIKE
        /**
         * 大家都喜欢
         */
        val LOG_ALL_LIKE: String
            get() = Fields.LOG_ALL_LIKE
        /**
         * 阅读记录
         */
        val LOG_HISTORY: String
            get() = Fields.LOG_HISTORY
        /**
         * 付费章节
         */
        val LOG_COST_CHAPTER: String
            get() = Fields.LOG_COST_CHAPTER
        val LOG_MARQUEE: String
            get() = Fields.LOG_MARQUEE
        val LOG_AUTHOR_BOOKS: String
            get() = Fields.LOG_AUTHOR_BOOKS
    }
}
