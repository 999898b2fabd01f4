/*
 * Browses folders on disk from a fixed starting folder and lists the non-hidden subfolders,
 * followed by the files whose names end in "txt". The caller passes four TextViews in txtList.
 * Index 0 shows the current path, index 1 moves up one folder, index 2 clears the selection, and
 * index 3 adds the selected files to the TXT_READ_LIST preference and shows how many are selected.
 * Tapping a folder row opens that folder. Tapping a file row toggles its selection. The current
 * path, the listing in curFiles and selectedPositions (indexes into curFiles) are shared by all
 * handlers, and every reload clears the selection because the old indexes no longer apply.
 */
package com.zalratec.vmnovel.ui.activity.baseReadMode

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.MLog
import java.io.File
import me.goldze.mvvmhabit.utils.SPUtils

/**
 * txtList must hold at least four views, because indexes 0 to 3 are read in init and in
 * reloadFiles.
 */
class TxtFileListAdapter(path: String, context: Context, list_view: ListView, no_data: ImageView, txtList: ArrayList<TextView>) : BaseAdapter() {

    var context: Context = context
    var path: String = path
    /**
     * Holds folders first, then text files. List positions and selectedPositions index into it.
     */
    private var curFiles: ArrayList<File>? = null
    var listView: ListView = list_view
    var noDataView: ImageView = no_data
    /**
     * Stays null until the first reloadFiles call creates it. The handlers dereference it with !!.
     */
    var selectedPositions: ArrayList<Int>? = null
    var txtList: ArrayList<TextView> = txtList
    /**
     * Keeps the starting folder, while path changes as the user browses.
     */
    private val startPath = path

    init {
        this.path = path
        this.context = context
        this.listView = list_view
        this.noDataView = no_data
        this.txtList = txtList
        // Must run before the listeners fire and before the list asks for getCount, since it
        // creates both curFiles and selectedPositions.
        reloadFiles()

        this@TxtFileListAdapter.txtList[1].setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val segments = TextUtils.split(this@TxtFileListAdapter.path, "/")
                // Going up stops at the folder the adapter was opened on.
                if (this@TxtFileListAdapter.path.startsWith("$startPath/")) {
                    val lastSegment: String = segments.get(segments.size - 1)
                    // Removes the last segment and its slash: in "/sdcard/Books/a" the last
                    // segment is "a", so two characters are cut, leaving "/sdcard/Books".
                    val parentPath = TextUtils.substring(this@TxtFileListAdapter.path, 0, this@TxtFileListAdapter.path.length - (lastSegment.length + 1))
                    MLog.e("deletePath" + segments.size, parentPath)
                    this@TxtFileListAdapter.path = parentPath
                    // path is already moved to the parent. The listing and label refresh only when
                    // the parent can be listed.
                    val listFiles: Array<File>? = File(parentPath).listFiles()
                    if (listFiles != null) {
                        curFiles?.clear()
                        reloadFiles()
                        this@TxtFileListAdapter.txtList[0].setText(getDisplayPath())
                        this@TxtFileListAdapter.notifyDataSetChanged()
                    }
                }
            }
        })

        this@TxtFileListAdapter.txtList[2].setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing only the indexes is enough, because getView redraws each row's mark
                // from selectedPositions.
                selectedPositions!!.clear()
                this@TxtFileListAdapter.txtList[3].setText("放入书架(" + selectedPositions!!.size + ")")
                this@TxtFileListAdapter.notifyDataSetChanged()
            }
        })

        this@TxtFileListAdapter.txtList[3].setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Runs before the clear because it reads the selected indexes.
                saveReadList()
                selectedPositions!!.clear()
                this@TxtFileListAdapter.txtList[3].setText("放入书架(" + selectedPositions!!.size + ")")
                this@TxtFileListAdapter.notifyDataSetChanged()
            }
        })

        // Replaces any item-click listener already on the list view.
        this@TxtFileListAdapter.listView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
                if (curFiles != null) {
                    val file = curFiles!!.get(position)
                    if (file.isDirectory) {
                        // Opening a folder reloads the listing, which also clears the selection
                        // and resets the count label.
                        this@TxtFileListAdapter.path = file.path
                        curFiles!!.clear()
                        reloadFiles()
                        this@TxtFileListAdapter.txtList[0].setText(getDisplayPath())
                        this@TxtFileListAdapter.notifyDataSetChanged()
                    } else {

                        var selectImg = view.findViewById<ImageView>(R.id.selectImg)
                        // An invisible mark means the file is already in the read list (see
                        // getView), so a tap on it changes nothing.
                        if (selectImg.visibility == View.VISIBLE) {
                            // A scaleX of -1 marks an unselected item
                            if (selectImg.scaleX == -1f) {
                                selectImg.scaleX = 1f
                                selectImg.background = this@TxtFileListAdapter.context.getDrawable(R.drawable.txt_select)
                                selectedPositions!!.add(position)
                                this@TxtFileListAdapter.txtList[3].setText("放入书架(" + selectedPositions!!.size + ")")

                            } else {
                                selectImg.scaleX = -1f
                                selectImg.background = this@TxtFileListAdapter.context.getDrawable(R.drawable.txt_unselect)
                                // The argument is treated as the Int element to remove, not as an
                                // index, so the stored position value itself is dropped.
                                selectedPositions!!.remove(position)
                                this@TxtFileListAdapter.txtList[3].setText("放入书架(" + selectedPositions!!.size + ")")
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Appends one entry per selected index, in the order the files were tapped, to whatever is
     * already stored, for example "a.txt&/sdcard/a.txt;". Entries that are already present are not
     * checked for.
     */
    private fun saveReadList() {
        // Each entry of TXT_READ_LIST is stored as "name&path;"
        var result = SPUtils.getInstance().getString("TXT_READ_LIST", "")
        selectedPositions!!.forEach { selectedPos ->
            result += curFiles?.get(selectedPos)?.name + "&" + curFiles?.get(selectedPos)?.path + ";"
        }
        SPUtils.getInstance().put("TXT_READ_LIST", result)
    }

    /**
     * Rebuilds curFiles from the current path. Names starting with "." are skipped. Directories
     * are kept in listing order, and files are added after them only if the name is longer than
     * three characters and ends in lowercase "txt", so "x.txt" is kept while "X.TXT" is not. When
     * the result is empty, noDataView is shown.
     */
    private fun reloadFiles() {
        curFiles = ArrayList<File>()
        val txtCurfiles = ArrayList<File>()
        val file = File(path)
        // On the first call the list is created. Later calls clear it and reset the count label.
        if (selectedPositions != null) {
            selectedPositions!!.clear()
            this@TxtFileListAdapter.txtList[3].setText("放入书架(" + selectedPositions!!.size + ")")
        } else {
            selectedPositions = ArrayList<Int>()
        }
        // A folder that cannot be listed shows as empty.
        file.listFiles()?.forEach { listFile ->
            if (!TextUtils.equals(TextUtils.substring(listFile.name, 0, 1), ".")) {
                if (listFile.isDirectory) {
                    curFiles!!.add(listFile)
                } else if (listFile.name.length > 3 && TextUtils.equals(TextUtils.substring(listFile.name, listFile.name.length - 3, listFile.name.length), "txt")) {
                    txtCurfiles.add(listFile)
                }
            }
        }
        txtCurfiles.forEach { fi ->
            MLog.e("fi::", fi.name)
            curFiles!!.add(fi)
        }
        if (curFiles!!.size <= 0) {
            noDataView.visibility = View.VISIBLE
        } else {
            noDataView.visibility = View.GONE
        }
    }

    /**
     * Returns the full current path, not one relative to startPath.
     */
    fun getDisplayPath(): String {
        return path
    }

    override fun getCount(): Int {
        return curFiles!!.size
    }

    override fun getItem(position: Int): Any {
        return curFiles!!.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val file = curFiles!!.get(position)
        val rowView = convertView ?: View.inflate(context, R.layout.txt_textfile, null)

        if (file.isDirectory) {
            // Folder rows show the folder layout and the number of entries inside, or "0" when the
            // folder cannot be listed.
            rowView.findViewById<LinearLayout>(R.id.f_view_0).visibility = LinearLayout.INVISIBLE
            rowView.findViewById<LinearLayout>(R.id.f_view_1).visibility = LinearLayout.VISIBLE
            rowView.findViewById<TextView>(R.id.folder1_name).setText(file.name)
            rowView.findViewById<TextView>(R.id.nums)?.setText(TextUtils.concat(if (file.listFiles() != null) file.listFiles().size.toString() else "0", "项"))
        } else {
            rowView.findViewById<LinearLayout>(R.id.f_view_0).visibility = LinearLayout.VISIBLE
            rowView.findViewById<LinearLayout>(R.id.f_view_1).visibility = LinearLayout.INVISIBLE
            rowView.findViewById<TextView>(R.id.folder_name).setText(file.name)
            (file.length() / 1024f).toString().let { rowView.findViewById<TextView>(R.id.des).setText("类型: txt" + "    大小:" + (if (it.length > 4) TextUtils.substring(it, 0, 4).let { if (TextUtils.equals(it, "0.00")) "0.01" else it } else it) + "k") }
            val selectImg = rowView.findViewById<ImageView>(R.id.selectImg)
            // The mark is set from selectedPositions on every bind because rows are recycled. A
            // scaleX of 1 means selected.
            val hasSelected = selectedPositions!!.filter { it == position }
            if (hasSelected.isNotEmpty()) {
                selectImg.scaleX = 1f
                selectImg.background = context.getDrawable(R.drawable.txt_select)
            } else {
                selectImg.scaleX = -1f
                selectImg.background = context.getDrawable(R.drawable.txt_unselect)
            }

            val yidaoru = rowView.findViewById<TextView>(R.id.yidaoru)
            // Files already in the read list show the imported label and hide the mark, which is
            // what makes the click handler ignore them.
            val inReadList = isInReadList(file.path)
            if (inReadList) {
                selectImg.visibility = View.INVISIBLE
                yidaoru.visibility = View.VISIBLE
            } else {
                selectImg.visibility = View.VISIBLE
                yidaoru.visibility = View.GONE
            }
        }
        return rowView
    }

    /**
     * Returns true when any stored entry's path part exactly equals the given path.
     */
    private fun isInReadList(path: String): Boolean {
        val currentList = SPUtils.getInstance().getString("TXT_READ_LIST", "")
        if (!TextUtils.equals(currentList, "")) {
            val list = TextUtils.split(currentList, ";")
            list.forEach {
                if (TextUtils.split(it, "&").let { it.size > 0 && TextUtils.equals(it.get(1), path) }) {
                    return true
                }
            }
        }
        return false
    }
}
