/*
 * Namespace holding WordBean; neither of the two classes declares any members.
 */
package com.zalratec.vmnovel.data.entity

class WordsResp {
    class WordBean
}
