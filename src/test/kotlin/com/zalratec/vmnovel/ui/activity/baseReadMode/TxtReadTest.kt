package com.zalratec.vmnovel.ui.activity.baseReadMode

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import com.zalratec.vmnovel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TxtReadTest {
    @Test
    fun showsTheFileLinesInItsEncoding() {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "gbk.txt")
        file.writeBytes("第一行\n第二行\n".toByteArray(charset("GBK")))
        val intent = Intent().putExtra("path", file.path).putExtra("name", "gbk.txt")
        val act = Robolectric.buildActivity(TxtRead::class.java, intent).setup().get()
        val list = act.findViewById<ListView>(R.id.list_view)
        assertEquals("gbk", act.findViewById<TextView>(R.id.bookname).text.toString())
        assertEquals(listOf("第一行", "第二行"), (0 until list.adapter.count).map { list.adapter.getItem(it) })
    }
}
