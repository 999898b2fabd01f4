/*
 * Carries a tab code chosen from seven companion values, numbered 1 through 7.
 */
package com.zalratec.vmnovel.data.entity

/**
 * The constructor does not check tab, so any Int passes; private setters keep the codes read-only
 * outside.
 */
class HomeTabEvent(var tab: Int) {
    companion object {
        var TAB_SHUJIA: Int = 1
            private set
        var TAB_SHUCHENG: Int = 2
            private set
        var TAB_FULI: Int = 3
            private set
        var TAB_MINE: Int = 4
            private set
        var TAB_FENLEI : Int = 5
            private set
        var TAB_RANK : Int = 6
            private set
        var TAB_SHUKU: Int = 7 //书库
            private set
    }
}
