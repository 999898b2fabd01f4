/*
 * Shows each string in items as one txt_font_item row whose id is its position; recycled rows have
 * their text overwritten, so no stale text remains.
 */
package com.zalratec.vmnovel.ui.activity.baseReadMode

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.zalratec.vmnovel.R

class TxtListAdapter(var context: Context, var items: ArrayList<String>) : BaseAdapter() {
    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(p: Int): Any {
        return items[p]
    }

    override fun getItemId(p: Int): Long {
        return p.toLong()
    }

    override fun getView(pos: Int, v: View?, p: ViewGroup?): View {
        val v = v ?: android.view.View.inflate(context, R.layout.txt_font_item, null)

        v.findViewById<TextView>(R.id.text).setText(items[pos])
        return v
    }
}
