/*
 * BaseBean envelope carrying one Books.Book as result, or null.
 */
package com.zalratec.vmnovel.data.entity

class BookDetailResp : BaseBean() {
    var result: Books.Book? = null
}
