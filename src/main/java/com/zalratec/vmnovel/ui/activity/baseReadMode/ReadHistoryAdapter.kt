/*
 * Shows the saved reading-history entries as a list of rows. Each entry is a string of the form
 * "name&path", as written by TxtFileListAdapter.saveReadList. A row shows the file name without
 * its last four characters and a read percentage taken from two SPUtils integers keyed by the
 * path. The row's close button removes the entry from both the TXT_READ_LIST preference and the
 * in-memory dataList, then refreshes the list.
 */
package com.zalratec.vmnovel.ui.activity.baseReadMode

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.TextView
import com.zalratec.vmnovel.R
import me.goldze.mvvmhabit.utils.SPUtils

class ReadHistoryAdapter(data_list: ArrayList<String>, activity: Activity) : BaseAdapter() {
    var dataList: ArrayList<String>? = null
    private var activity: Activity? = null

    init {
        this.dataList = data_list
        this.activity = activity
    }

    override fun getCount(): Int {
        return dataList!!.size
    }

    override fun getItem(position: Int): Any {
        return dataList!!.get(position)
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses the recycled row when there is one, so every field below is set again on each
        // bind.
        val rowView = convertView ?: View.inflate(activity, R.layout.txt_item, null)
        val closeView = rowView?.findViewById<Button>(R.id.txt_close)
        // Splits "name&path", giving the display name in txtPath[0] and the full file path in
        // txtPath[1].
        val txtPath = TextUtils.split(dataList?.get(position).toString(), "&")

        closeView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The path, not the name, identifies the entry in the preference string.
                val removedPath = txtPath.get(1)
                removeFromReadList(removedPath)
                dataList?.removeAt(position)
                this@ReadHistoryAdapter.notifyDataSetChanged()
            }
        })
        // Drops the last four characters, so "novel.txt" is shown as "novel".
        rowView.findViewById<TextView>(com.tool.biqudaogexs.R.id.book_name)?.setText(TextUtils.substring(txtPath[0], 0, txtPath[0].length - 4))
        rowView.findViewById<TextView>(R.id.yuedu)?.let {
            // Uses float division because the first operand is converted first: 250 read out of
            // 1000 gives 250f / 1000 * 100 = 25.0.
            val divideVal: Float = ((SPUtils.getInstance().getInt("TXT_READ_SELECTION" + txtPath[1], 0).toFloat()) / SPUtils.getInstance().getInt("TXT_ALL_READ_SELECTION" + txtPath[1], 0) * 100)
            // 0 / 0 gives NaN (never read), shown as 未阅读.
            if (!TextUtils.equals(divideVal.toString(), "NaN")) {
                // Keeps at most four characters of the number, so 33.333332 shows as "已阅读33.3%"
                // and 25.0 shows as "已阅读25.0%".
                it.text = "已阅读" + TextUtils.substring(divideVal.toString(), 0, if (divideVal.toString().length < 4) divideVal.toString().length else 4) + "%"
            } else {
                it.text = "未阅读"
            }
        }
        return rowView
    }

    /**
     * Rewrites TXT_READ_LIST without the entry whose path part equals the given path. Nothing is
     * written when the stored list is empty.
     */
    private fun removeFromReadList(path: String) {
        val currentList = SPUtils.getInstance().getString("TXT_READ_LIST", "")
        var result = ""
        if (!TextUtils.equals(currentList, "")) {
            val list = TextUtils.split(currentList, ";")
            var index = 0
            for (i in list.indices) {
                val itemName = TextUtils.split(list[i], "&")
                if (itemName.let { it.size > 0 && TextUtils.equals(it[1], path) }) {
                    index = i
                    break
                }
            }
            // Rebuilds the list without the matched entry text and without empty pieces. For
            // example, "a.txt&/s/a.txt;b.txt&/s/b.txt;" minus "/s/a.txt" splits into three pieces,
            // the last one empty, and becomes "b.txt&/s/b.txt;".
            list.forEach { result += if (!TextUtils.equals(list.get(index), it) && it.isNotEmpty()) it + ";" else "" }
            SPUtils.getInstance().put("TXT_READ_LIST", result)
        }
    }
}
