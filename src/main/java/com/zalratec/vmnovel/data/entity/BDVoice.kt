/*
 * Holds three nullable strings; their setters are private, so outside code can only read them.
 */
package com.zalratec.vmnovel.data.entity

class BDVoice {
    var app_id: String? = null
        private set
    var key: String? = null
        private set
    var secret_key: String? = null
        private set
}
