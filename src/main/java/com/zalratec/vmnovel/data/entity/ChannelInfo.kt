/*
 * Holds two nullable lists of ChannelBean, my_channel and default_channel, filled from data shaped
 * like the sample below.
 */
package com.zalratec.vmnovel.data.entity

class ChannelInfo {
    /**
     * my_channel : []
     * default_channel : [{"name":"热销榜","id":17,"weight":90},{"name":"玄幻","id":1,"weight":1},{"name":"重生","id":6,"weight":0},{"name":"高H","id":11,"weight":0},{"name":"青春","id":13,"weight":0},{"name":"科幻末世","id":12,"weight":0},{"name":"同人","id":15,"weight":0},{"name":"御兽","id":7,"weight":0},{"name":"末世","id":4,"weight":0},{"name":"武侠","id":5,"weight":0},{"name":"都市","id":3,"weight":0},{"name":"修真成仙","id":9,"weight":0},{"name":"现言","id":9,"weight":0},{"name":"古言","id":8,"weight":0},{"name":"快穿","id":10,"weight":0}]
     */
    var my_channel: List<ChannelBean>? = null
        /**
         * Private setters make both lists read-only to outside code; both start as null, and the
         * sample shows my_channel can also arrive empty.
         */
        private set
    var default_channel: List<ChannelBean>? = null
        private set

}
