/*
 * Hosts the text-file import list. Once the activity is created, it places a TxtFileListAdapter on
 * its list view, starting at the external storage directory. It hands the adapter the empty-state
 * image and the TextViews received from its creator, and the adapter wires their clicks itself.
 */
package com.zalratec.vmnovel.ui.activity.baseReadMode

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.trello.rxlifecycle2.components.support.RxFragment

/**
 * Silences the lint check on a fragment whose constructor takes an argument.
 */
@SuppressLint("ValidFragment")
class TxtImportFragment(txtList: ArrayList<TextView>) : RxFragment() {

    var txtList: ArrayList<TextView> = txtList

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Any exception thrown while building the adapter is caught and ignored, so the list then
        // has no adapter.
        try {
            val path = Environment.getExternalStorageDirectory().toString()
            // Runs after onCreateView, so view is set. When context is null, the adapter is set to
            // null.
            view!!.findViewById<ListView>(R.id.list_view).adapter = this@TxtImportFragment.context?.let { TxtFileListAdapter(path, it, view!!.findViewById<ListView>(R.id.list_view), view!!.findViewById<ImageView>(R.id.no_data), txtList) }
        } catch (e: Exception) {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout must contain list_view and no_data, which onActivityCreated looks up.
        return inflater.inflate(R.layout.txt_fg_import, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
