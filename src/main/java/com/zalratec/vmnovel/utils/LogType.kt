/*
 * Enum of three log kinds, GET, SHOW and CLICK, carrying no data.
 */
package com.zalratec.vmnovel.utils

enum class LogType {
    GET,
    SHOW,
    CLICK;

}
