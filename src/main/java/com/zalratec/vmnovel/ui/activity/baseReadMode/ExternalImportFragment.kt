package com.zalratec.vmnovel.ui.activity.baseReadMode

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.zalratec.vmnovel.R
import java.io.File

/**
 * The second import tab: the same browser as TxtImportFragment, rooted at the removable storage
 * (SD card) when the device has one, else the empty image. The title-bar views are shared with the
 * first tab, so the list that is shown takes them over (TxtFileListAdapter wires them when made).
 */
@SuppressLint("ValidFragment")
class ExternalImportFragment(private val txtList: ArrayList<TextView>) : Fragment() {
    private var rootPath: String? = null
    private var adapter: TxtFileListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.txt_fg_import, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rootPath = removableRoot()?.path
        if (rootPath == null) {
            view?.findViewById<ListView>(R.id.list_view)?.visibility = View.GONE
            view?.findViewById<ImageView>(R.id.no_data)?.visibility = View.VISIBLE
        } else if (!isHidden) {
            bindList()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (rootPath == null) return
        if (!hidden) bindList() else if (adapter != null) giveBackTitleViews()
    }

    /** (Re)makes this tab's browser at its current folder, which takes over the title-bar views. */
    private fun bindList() {
        val root = view ?: return
        val listView = root.findViewById<ListView>(R.id.list_view)
        val path = adapter?.path ?: rootPath ?: return
        val newAdapter = TxtFileListAdapter(path, root.context, listView, root.findViewById(R.id.no_data), txtList)
        adapter = newAdapter
        listView.adapter = newAdapter
        showTitle(path)
    }

    /** Hands the title-bar views back to the first tab's browser, at its current folder. */
    private fun giveBackTitleViews() {
        val first = fragmentManager?.fragments?.firstOrNull { it is TxtImportFragment }?.view ?: return
        val listView = first.findViewById<ListView>(R.id.list_view)
        val old = listView.adapter as? TxtFileListAdapter ?: return
        listView.adapter = TxtFileListAdapter(old.path, first.context, listView, first.findViewById(R.id.no_data), txtList)
        showTitle(old.path)
    }

    private fun showTitle(path: String) {
        txtList[0].text = path
        txtList[3].text = "放入书架(0)"
    }

    /** The root of the first readable secondary (removable) storage volume, or null. */
    private fun removableRoot(): File? = ContextCompat.getExternalFilesDirs(requireContext(), null).drop(1).filterNotNull()
            .map { File(it.absolutePath.substringBefore("/Android/data/")) }.firstOrNull { it.listFiles() != null }
}
