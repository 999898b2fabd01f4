/*
 * Exercises the local TXT reader on Robolectric's external storage. The tests cover the import
 * screen that lists folders and .txt files and adds picks to the shelf, the file list adapter, and
 * the shelf kept in the TXT_READ_LIST preference as name&path entries joined by semicolons. They
 * also cover the reader, which resumes at the line it was left at, and FileUtils' charset
 * detection. Each test rewrites the storage root, so no test sees another's files or shelf.
 */
package com.zalratec.vmnovel.ui.activity.baseReadMode

import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.advance
import com.zalratec.vmnovel.utils.FileUtils
import me.goldze.mvvmhabit.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TxtReadTest {
    private val root = Environment.getExternalStorageDirectory()
    private val lines = (1..200).map { "第${it}行" }

    /**
     * Empties the root and the shelf, then writes a UTF-8 file, a GBK file, a folder holding one
     * .txt, a .doc and a hidden .txt.
     */
    private fun writeFiles() {
        root.listFiles()?.forEach { it.deleteRecursively() }
        SPUtils.getInstance().put("TXT_READ_LIST", "")
        File(root, "a.txt").writeText(lines.joinToString("\n"))
        File(root, "b.txt").writeBytes("甲\n乙\n".toByteArray(charset("GBK")))
        File(root, "dir").mkdir()
        File(root, "dir/c.txt").writeText("c")
        File(root, "d.doc").writeText("d")
        File(root, ".e.txt").writeText("e")
    }

    /**
     * The shelf is set after writeFiles because writeFiles clears it.
     */
    private fun shelf(entries: String) = run {
        writeFiles()
        SPUtils.getInstance().put("TXT_READ_LIST", entries)
        Robolectric.buildActivity(TxtMainActivity::class.java).setup()
    }

    /**
     * Builds a new row from the adapter's current state, without a recycled view.
     */
    private fun ListView.row(p: Int) = adapter.getView(p, null, this)
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun ListView.names() = (0 until adapter.count).map { row(it).text(com.tool.biqudaogexs.R.id.book_name) }

    @Test
    fun importListsFoldersThenTxtFilesAndAddsTheSelectionToTheShelf() {
        writeFiles()
        val act = Robolectric.buildActivity(TxtImportActivity::class.java).setup().get()
        val list = act.supportFragmentManager.fragments.first { it is TxtImportFragment }.view!!.findViewById<ListView>(R.id.list_view)
        fun names() = (0 until list.adapter.count).map { (list.adapter.getItem(it) as File).name }
        fun click(p: Int) = list.performItemClick(list.row(p), p, 0)
        val top = act.window.decorView
        // The folder comes first, then the .txt files; the .doc and the hidden file are left out.
        assertEquals("dir", names()[0])
        assertEquals(setOf("a.txt", "b.txt"), names().drop(1).toSet())
        // Clicking a folder lists its contents and shows its path in lab_path, and btn_back_level
        // returns to the parent.
        click(0)
        assertEquals(listOf("c.txt"), names())
        assertEquals(File(root, "dir").path, top.text(R.id.lab_path))
        act.findViewById<View>(R.id.btn_back_level).performClick()
        assertEquals(root.path, top.text(R.id.lab_path))
        assertEquals(3, names().size)
        // The add button counts the selected files; cancel-all sets the count back to 0.
        click(1); click(2)
        assertEquals("放入书架(2)", top.text(R.id.btn_addBooks))
        act.findViewById<View>(R.id.btn_cancelAll).performClick()
        assertEquals("放入书架(0)", top.text(R.id.btn_addBooks))
        click(1); click(2)
        // Adding moves the picks to the shelf, resets the count and marks both rows with yidaoru.
        // Clicking an imported row after that selects nothing.
        act.findViewById<View>(R.id.btn_addBooks).performClick()
        assertEquals("放入书架(0)", top.text(R.id.btn_addBooks))
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), (1..2).map { list.row(it).findViewById<View>(R.id.yidaoru).visibility })
        click(1)
        assertEquals("放入书架(0)", top.text(R.id.btn_addBooks))
        val shelf = Robolectric.buildActivity(TxtMainActivity::class.java).setup().get().findViewById<ListView>(R.id.list_view)
        // The shelf lists the imported files in list order, by name without .txt.
        assertEquals(names().drop(1).map { it.removeSuffix(".txt") }, shelf.names())
        val importedRow = list.row(1)
        click(0)
        // Binding c.txt onto a recycled row from an imported file must not carry over that file's
        // imported state, so clicking it selects one.
        list.performItemClick(list.adapter.getView(0, importedRow, list), 0, 0)
        assertEquals("放入书架(1)", top.text(R.id.btn_addBooks))
        // txt_waizhi switches to the external import tab, which shows its empty view here.
        act.findViewById<View>(R.id.txt_waizhi).performClick()
        val external = act.supportFragmentManager.fragments.first { it is ExternalImportFragment }.view!!
        assertEquals(View.VISIBLE, external.findViewById<View>(R.id.no_data).visibility)
        // After a recreate the manager holds exactly two fragments.
        val recreated = Robolectric.buildActivity(TxtImportActivity::class.java).setup().recreate().get()
        assertEquals(2, recreated.supportFragmentManager.fragments.size)
    }

    @Test
    fun aListShowsEachFileSizeGoesUpToTheFolderItWasOpenedOnAndShowsAnUnlistableOneEmpty() {
        // Builds a folder outside the storage root with a subfolder and files of 10270 and 512
        // bytes. Sizes show in k with one decimal: 10270/1024 is about 10.03, shown as 10.0k, and
        // 512/1024 is 0.5k.
        val card = File.createTempFile("card", "").apply { delete(); mkdir(); deleteOnExit() }
        val sub = File(card, "sub").apply { mkdir(); deleteOnExit() }
        listOf("a.txt" to 10270, "b.txt" to 512).forEach { (name, size) -> File(card, name).apply { writeBytes(ByteArray(size)); deleteOnExit() } }
        val app = RuntimeEnvironment.getApplication()
        // These are four path-bar views; clicking bar[1] goes up a level.
        val bar = ArrayList(List(4) { TextView(app) })
        val list = ListView(app)
        val adapter = TxtFileListAdapter(card.path, app, list, ImageView(app), bar).also { list.adapter = it }
        val row = list.row(1)
        // Position 0 is the subfolder, since folders come first. One recycled row is rebound for
        // both files, so each size must be rewritten.
        val sizes = (1..2).associate { (adapter.getItem(it) as File).name to adapter.getView(it, row, list).text(R.id.des) }
        assertEquals(mapOf("a.txt" to "类型: txt    大小:10.0k", "b.txt" to "类型: txt    大小:0.5k"), sizes)
        list.performItemClick(list.row(0), 0, 0)
        assertEquals(sub.path, adapter.path)
        // Two clicks from sub stop at card, the folder the adapter was opened on, and go no
        // higher.
        repeat(2) { bar[1].performClick() }
        assertEquals(card.path, adapter.path)
        val noData = ImageView(app)
        // A path that does not exist lists nothing and shows the noData view.
        assertEquals(0, TxtFileListAdapter(File(card, "none").path, app, ListView(app), noData, bar).count)
        assertEquals(View.VISIBLE, noData.visibility)
    }

    @Test
    fun shelfOpensABookAndRemovingOneKeepsTheOthers() {
        val act = shelf("a.txt&$root/a.txt;b.txt&$root/b.txt;c.txt&$root/dir/c.txt;").get()
        val list = act.findViewById<ListView>(R.id.list_view)
        // Only b gets saved progress. After b is removed, both remaining rows, rebound onto the
        // old views, must still read 未阅读.
        SPUtils.getInstance().put("TXT_READ_SELECTION$root/b.txt", 1)
        SPUtils.getInstance().put("TXT_ALL_READ_SELECTION$root/b.txt", 2)
        assertEquals(listOf("a", "b", "c"), list.names())
        // Tapping a shelf row starts TxtRead with the file's path in the "path" extra.
        list.performItemClick(list.row(1), 1, 0)
        val intent = shadowOf(act).nextStartedActivity
        assertEquals(TxtRead::class.java.name, intent.component!!.className)
        assertEquals("$root/b.txt", intent.getStringExtra("path"))
        val rows = listOf(list.row(0), list.row(1))
        rows[1].findViewById<View>(R.id.txt_close).performClick()
        assertEquals(listOf("a", "c"), list.names())
        assertEquals(listOf("未阅读", "未阅读"), rows.mapIndexed { p, row -> list.adapter.getView(p, row, list).text(R.id.yuedu) })
        // The removal is written back to the preference: a new shelf activity lists a and c and
        // hides the empty view.
        val reopened = Robolectric.buildActivity(TxtMainActivity::class.java).setup().get()
        assertEquals(listOf("a", "c"), reopened.findViewById<ListView>(R.id.list_view).names())
        assertEquals(View.GONE, reopened.findViewById<View>(R.id.txt_nodata).visibility)
    }

    @Test
    fun readerShowsLinesInTheirEncodingAndResumesAtTheSameLine() {
        val shelf = shelf("a.txt&$root/a.txt;b.txt&$root/b.txt;")
        val list = shelf.get().findViewById<ListView>(R.id.list_view)
        // Taps the row, builds TxtRead from the started intent, and moves the clock 100 ms before
        // its list is read.
        fun open(p: Int): ListView {
            list.performItemClick(list.row(p), p, 0)
            val reader = Robolectric.buildActivity(TxtRead::class.java, shadowOf(shelf.get()).nextStartedActivity).setup().get()
            advance(100)
            return reader.findViewById(R.id.list_view)
        }
        fun ListView.lines() = (0 until adapter.count).map { adapter.getItem(it) }
        // The GBK file comes back as its two lines.
        assertEquals(listOf("甲", "乙"), open(1).lines())
        val reader = open(0)
        assertEquals(lines, reader.lines())
        reader.setSelection(50)
        advance(100)
        assertEquals(50, open(0).firstVisiblePosition)
        shelf.restart()
        assertEquals("已阅读25.0%", list.row(0).text(R.id.yuedu))
    }

    @Test
    fun textIsDecodedByBomElseUtf8ElseGbk() {
        val file = File(root, "x.txt")
        fun read(bytes: ByteArray) = FileUtils.convertCodeAndGetText(file.also { it.writeBytes(bytes) }.path)
        val text = "书签\n第二行"
        val expected = listOf("书签", "第二行")
        // UTF-8 with a byte order mark.
        assertEquals(expected, read(byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte()) + text.toByteArray()))
        // Java's UTF-16 encoder writes a big-endian byte order mark, and the next line adds the
        // little-endian mark by hand.
        assertEquals(expected, read(text.toByteArray(Charsets.UTF_16)))
        assertEquals(expected, read(byteArrayOf(0xFF.toByte(), 0xFE.toByte()) + text.toByteArray(Charsets.UTF_16LE)))
        // Plain UTF-8 has no mark, and the GBK bytes on the next line are not valid UTF-8, so the
        // detection falls back to GBK for them.
        assertEquals(expected, read(text.toByteArray()))
        assertEquals(expected, read(text.toByteArray(charset("GBK"))))
        // A missing file gives an empty list, not an error.
        assertEquals(emptyList<String>(), FileUtils.convertCodeAndGetText(File(root, "none.txt").path))
    }
}
