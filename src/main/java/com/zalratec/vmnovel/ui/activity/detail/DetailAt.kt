/*
 * Reads the book id from the intent, asks BookApi for that book's detail and fills the name,
 * author, category and intro views. ApiResultSubscriber parses the reply. A success with no result
 * shows "暂无此书" in the intro view, and a failure shows its reason there. A returned book fills the
 * views and is kept in book.
 */
package com.zalratec.vmnovel.ui.activity.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.data.entity.BookDetailResp
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.utils.MLog
import kotlinx.android.synthetic.main.at_detail.*

/**
 * 书籍详情: name, author, category and intro of the book, from the backend.
 */
class DetailAt : AppCompatActivity() {
    // The last book shown; it stays null until a detail reply with a result arrives.
    var book: Books.Book? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.at_detail)
        titleView.setOnClickLeftListener { finish() }
        val bookId = intent.getIntExtra(KEY_BOOK_ID, 0)
        // The source extra is only logged.
        MLog.e("detail", "book $bookId from ${intent.getStringExtra(KEY_SOURCE)}")
        loadDetail(bookId)
    }

    private fun loadDetail(bookId: Int) {
        BookApi.getInstanceStatic().getNovelDetail(bookId).subscribe(object : ApiResultSubscriber<BookDetailResp>() {
            override fun getClassType(): Class<BookDetailResp> = BookDetailResp::class.java

            override fun onSuccess(t: BookDetailResp) {
                super.onSuccess(t)
                // ApiResultSubscriber counts a success code with a null result as a success, so
                // the empty case has to be handled here.
                t.result?.let { showBook(it) } ?: run { tvDetailIntro.text = "暂无此书" }
            }

            override fun onFail(reason: String) {
                super.onFail(reason)
                tvDetailIntro.text = "加载失败：$reason"
            }
        })
    }

    private fun showBook(b: Books.Book) {
        book = b
        // Null fields show as empty text, and the title falls back to the page name.
        titleView.setTitle(b.book_name ?: "书籍详情")
        tvDetailName.text = b.book_name ?: ""
        tvDetailAuthor.text = "作者：${b.author ?: ""}"
        tvDetailCategory.text = "分类：${b.category_name ?: ""}"
        tvDetailIntro.text = b.intro ?: ""
    }

    companion object {
        private const val KEY_BOOK_ID = "book_id"
        private const val KEY_SOURCE = "source"

        fun start(context: Context, bookId: Int, source: String) {
            val intent = Intent(context, DetailAt::class.java)
                    .putExtra(KEY_BOOK_ID, bookId)
                    .putExtra(KEY_SOURCE, source)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
