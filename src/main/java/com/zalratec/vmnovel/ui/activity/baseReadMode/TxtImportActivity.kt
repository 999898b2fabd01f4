/*
 * Hosts two import tabs as fragments in one container, switched by the txt_neizhi and txt_waizhi
 * labels. initView builds a shared list of four title-bar views and gives it to both fragments,
 * then adds them to flFragment with the current tab shown. Each label's click handler updates
 * currentTab, swaps the blue and black text colours and calls FragmentUtils.showHide with the new
 * index. The index in fragments has to match the tab number: 0 is the built-in tab and 1 is the
 * external one.
 */
package com.zalratec.vmnovel.ui.activity.baseReadMode

import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.FragmentUtils
import com.zalratec.vmnovel.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

class TxtImportActivity : RxAppCompatActivity() {
    /**
     * Position 0 holds TxtImportFragment and position 1 holds ExternalImportFragment, and
     * currentTab indexes this list directly.
     */
    var fragments: MutableList<Fragment> = ArrayList()
    /**
     * Only ever 0 or 1, and it starts at 0, so the first tab is shown on entry.
     */
    var currentTab: Int = 0


    fun initView() {
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(){
            finish()
        }
        findViewById<TextView>(R.id.txt_neizhi).setOnClickListener(){
            // Re-clicking the tab that is already active does nothing, so showHide and the colour
            // changes run only on a real switch.
            if (currentTab != 0){
                currentTab = 0
                findViewById<TextView>(R.id.txt_neizhi).setTextColor(getResources().getColor(R.color.blue))
                findViewById<TextView>(R.id.txt_waizhi).setTextColor(getResources().getColor(R.color.black))
                FragmentUtils.showHide(currentTab, fragments)
            }
        }
        findViewById<TextView>(R.id.txt_waizhi).setOnClickListener(){
            if (currentTab != 1){
                currentTab = 1
                findViewById<TextView>(R.id.txt_waizhi).setTextColor(getResources().getColor(R.color.blue))
                findViewById<TextView>(R.id.txt_neizhi).setTextColor(getResources().getColor(R.color.black))
                FragmentUtils.showHide(currentTab, fragments)
            }
        }

        // Both fragments receive this same list instance, ordered lab_path, btn_back_level,
        // btn_cancelAll, btn_addBooks.
        var titleLableList: ArrayList<TextView> = ArrayList<TextView>()
        titleLableList.add(findViewById<TextView>(R.id.lab_path))
        titleLableList.add(findViewById<TextView>(R.id.btn_back_level))
        titleLableList.add(findViewById<TextView>(R.id.btn_cancelAll))
        titleLableList.add(findViewById<TextView>(R.id.btn_addBooks))

        //将两个fragment添加到集合
        fragments.add(TxtImportFragment(titleLableList))
        fragments.add(ExternalImportFragment(titleLableList))
        //将fragment添加到fragmentManager中
        FragmentUtils.add(supportFragmentManager, fragments, findViewById<FrameLayout>(R.id.flFragment).id, currentTab)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // No saved fragments are restored: both tabs take the title-bar views in their
        // constructors, so initView makes them anew each time.
        super.onCreate(null)
        setContentView(R.layout.txt_improt_base_txt)
        initView()
    }
}
