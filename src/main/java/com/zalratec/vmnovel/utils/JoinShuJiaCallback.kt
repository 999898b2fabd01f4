package com.zalratec.vmnovel.utils

import android.app.Activity
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.BaseBean
import com.zalratec.vmnovel.data.entity.Books
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber

/**
 * 加入书架的结果：成功时书籍放到书架最前面；回调收到后台的code（请求失败为0）
 */
class JoinShuJiaCallback(private val act: Activity?, private val book: Books.Book, private val from_source: String, private val callBack: FunUtils.SJCallBack?) : ApiResultSubscriber<BaseBean>() {

    override fun getClassType(): Class<BaseBean> {
        return BaseBean::class.java
    }

    override fun onSuccess(t: BaseBean) {
        super.onSuccess(t)
        val list = ArrayList<Books.Book>(XsApp.getInstance().getShuJiaList())
        if (list.none { it.book_id == book.book_id }) list.add(0, book)
        XsApp.getInstance().setShuJiaList(list)
        MLog.e("joinShuJia", "${book.book_name}-${book.book_id} from $from_source")
        ToastUtils.showToast("加入书架成功")
    }

    override fun onFail(reason: String) {
        super.onFail(reason)
        ToastUtils.showToast(reason)
    }

    override fun onFinish(success: Boolean, result: BaseBean?, throwable: Throwable?) {
        super.onFinish(success, result, throwable)
        if (act is BaseActivity) act.hideLoading()
        callBack?.callBack(result?.code ?: 0)
    }
}
