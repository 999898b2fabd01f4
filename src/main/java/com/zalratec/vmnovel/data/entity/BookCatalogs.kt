/*
 * Namespace for BookCatalog: a serializable entry with id, free flag and word count.
 */
package com.zalratec.vmnovel.data.entity

import java.io.Serializable

class BookCatalogs {
    class BookCatalog : Serializable {
        var _id: Int = 0
        var is_free: Int = 0 //1 免费
        var words_count: Int = 0
    }
}
