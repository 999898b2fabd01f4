/*
 * Lists the reading history kept in the "TXT_READ_LIST" preference, a string of entries split on
 * ";" where each entry is split on "&" into a name and a path. initView runs from onStart, so the
 * list is rebuilt every time the activity comes back into view, for example after returning from
 * the import screen. Tapping a row opens TxtRead with that entry's name and path. The import
 * button opens TxtImportActivity.
 */
package com.zalratec.vmnovel.ui.activity.baseReadMode

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.MLog
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import me.goldze.mvvmhabit.utils.SPUtils

class TxtMainActivity : RxAppCompatActivity() {

    var pathList: ArrayList<String>? = ArrayList()
    fun initView() {
        // Clearing is needed because onStart runs on every return, and without it the entries
        // would be added again each time.
        pathList?.clear()
        val txtArr = SPUtils.getInstance().getString("TXT_READ_LIST", "")
        // An empty or missing preference shows the no-data image instead.
        if (TextUtils.equals(txtArr,"") == false){
            findViewById<ImageView>(R.id.txt_nodata).visibility = View.GONE
            var arrList = TextUtils.split(txtArr, ";")
            for (arr in arrList){
                // Empty pieces are skipped: "a.txt&/x/a.txt;" splits into "a.txt&/x/a.txt" and "",
                // and splitting "" gives an empty array, so only the first entry is kept, stored
                // whole rather than as its parts.
                var arr2 = TextUtils.split(arr, "&")
                MLog.e("arr == ","${arr}::::${arr2.size}")
                if (arr2.size > 0){
                    MLog.e("arr == ",arr2[0])
                    pathList!!.add(arr)
                }
            }
        } else {
            findViewById<ImageView>(R.id.txt_nodata).visibility = View.VISIBLE
        }

        //绑定监听和ListView
        findViewById<ListView>(R.id.list_view).setAdapter(pathList?.let { ReadHistoryAdapter(it, this) })
        findViewById<ListView>(R.id.list_view).setDividerHeight(0);
        //监听
        findViewById<ListView>(R.id.list_view).onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(p: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                //在这里面处理对应item列表项的点击事件
                var data = TextUtils.split(pathList?.get(pos).toString(),"&")
                var intent = Intent(this@TxtMainActivity, TxtRead::class.java)
                intent.putExtra("path",data[1])
                intent.putExtra("name",data[0])
                startActivity(intent)
            }
        }
        findViewById<TextView>(R.id.btn_import).setOnClickListener(){
            startActivity(Intent(this, TxtImportActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only the layout is set here, because initView in onStart fills the views.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.txt_main_activity)
    }

    override fun onStart() {
        super.onStart()
        initView()
        MLog.e("onStart!!")
    }
}
