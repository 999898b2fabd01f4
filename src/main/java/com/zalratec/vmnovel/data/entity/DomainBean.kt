/*
 * Extends BaseBean with one nullable result string, null until assigned.
 */
package com.zalratec.vmnovel.data.entity

class DomainBean: BaseBean() {
    var result: String? = null
}
