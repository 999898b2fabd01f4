/*
 * BaseBean envelope carrying a list of Books.Book, or null.
 */
package com.zalratec.vmnovel.data.entity

class BookListResp : BaseBean() {
    var result: List<Books.Book>? = null
}
