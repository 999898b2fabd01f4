/*
 * Shows a text file as a scrolling list of lines and keeps the reading position for each file path
 * in preferences. onCreate takes the path and name extras, shows the name without its last four
 * characters as the title, and loads the text via FileUtils.convertCodeAndGetText into a
 * TxtListAdapter. It then scrolls to the position saved under "TXT_READ_SELECTION" plus the path
 * and stores the line count under "TXT_ALL_READ_SELECTION" plus the path. A scroll listener saves
 * the first visible position on every scroll change.
 */
package com.zalratec.vmnovel.ui.activity.baseReadMode

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.utils.FileUtils
import me.goldze.mvvmhabit.utils.SPUtils

class TxtRead : AppCompatActivity() {
    /**
     * @param savedInstanceState 保存的Bundle数据
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.txt_read_list)
        var path = intent.getStringExtra("path")
        var name = intent.getStringExtra("name")

        //去掉后缀名
        if (name.length > 4){
            val substring = TextUtils.substring(name, 0, name.length - 4)
            findViewById<TextView>(R.id.bookname).setText(substring)
        }
        // With an empty path nothing is loaded and the list stays empty.
        if (!TextUtils.isEmpty(path)) {
            val list = FileUtils.convertCodeAndGetText(path)
            findViewById<ListView>(R.id.list_view).setAdapter(TxtListAdapter(this, list))
            // The default of 0 puts a file never opened before at its first line.
            findViewById<ListView>(R.id.list_view).setSelection(SPUtils.getInstance().getInt("TXT_READ_SELECTION"+path, 0))
            // Both keys end with the same path, so the saved count and the saved position describe
            // the same file.
            SPUtils.getInstance().put("TXT_ALL_READ_SELECTION"+path,findViewById<ListView>(R.id.list_view).adapter.count)
        }
        val scrollListener: View.OnScrollChangeListener = object : View.OnScrollChangeListener{
            override fun onScrollChange(
                view: View?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                //获取ListView的第一个Item的位置
                var position = findViewById<ListView>(R.id.list_view).getFirstVisiblePosition()
                // Saving on each scroll change keeps the latest position stored without any work
                // at pause or exit; OnScrollChangeListener needs API level 23 or later.
                SPUtils.getInstance().put("TXT_READ_SELECTION"+path, position)
            }

        }
        findViewById<ListView>(R.id.list_view).setOnScrollChangeListener(scrollListener)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener() {
            finish()
        }

        initListeners();

        initData();

        onItemSelected(0);
    }


    fun onItemSelected(position: Int){
    }

    fun initListeners() {
    }


    fun initData() {
    }

}
