package com.zalratec.vmnovel.data.entity

class WordsResp {
    class WordBean {
        var word: String? = null
        var book_id: Int = 0
    }
}
