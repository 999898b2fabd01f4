/*
 * Declares an empty class; with no members, its type alone carries meaning.
 */
package com.zalratec.vmnovel.data.entity

class BaiDuDownEvent {
}
