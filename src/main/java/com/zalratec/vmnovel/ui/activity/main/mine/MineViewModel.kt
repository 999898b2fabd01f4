/*
 * Backs the mine screens with user profile state, exposed as observable fields for the layouts
 * plus tap commands. Data flows from BookApi through refreshUserInfo into UserManager's store.
 * updateUserInfoView then copies that stored record into the fields and into app-wide XsApp state,
 * namely the coin balance and the VIP flag. onCreate fills the fields from whatever is already
 * stored, while onResume, or a fragment becoming visible, starts a fresh fetch. Login type 1
 * decides both which of the login or logout controls is visible and where a profile tap navigates.
 */
package com.zalratec.vmnovel.ui.activity.main.mine

import android.app.Application
import android.databinding.ObservableField
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.data.entity.UserInfoResp
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.rx.subscriber.ApiResultSubscriber
import com.zalratec.vmnovel.ui.activity.login.Login4At
import com.zalratec.vmnovel.ui.activity.login.Login5At
import com.zalratec.vmnovel.ui.activity.login.Login6At
import com.zalratec.vmnovel.ui.activity.login.Login7At
import com.zalratec.vmnovel.ui.activity.login.LoginAt
import com.zalratec.vmnovel.ui.activity.userinfo.UserInfoAt
import com.zalratec.vmnovel.utils.FileUtils
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.MLog
import com.zalratec.vmnovel.utils.manager.EventManager
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.utils.manager.UserManager
import io.reactivex.annotations.NonNull
import me.goldze.mvvmhabit.base.BaseModel
import me.goldze.mvvmhabit.base.BaseViewModel
import me.goldze.mvvmhabit.binding.command.BindingAction
import me.goldze.mvvmhabit.binding.command.BindingCommand
import me.goldze.mvvmhabit.binding.command.BindingConsumer

class MineViewModel : BaseViewModel<BaseModel> {
    /**
     * Holds View.VISIBLE or View.GONE, always set as the opposite of logoutVisibility by
     * updateUserInfoView.
     */
    var loginVisibility = ObservableField<Int>()
    var logoutVisibility = ObservableField<Int>()
    var userId = ObservableField<String>("")
    var account = ObservableField<String>("")
    var vip = ObservableField<Boolean>()
    var vipExpire = ObservableField<String>("")
    var coinText = ObservableField<String>()
    var userInfo = ObservableField<UserInfoResp.UserInfo>()

    var avatar = ObservableField<String>("")
    var nickname = ObservableField<String>("")

    var settingsCommand = BindingCommand<Any>(BindingAction { })
    var bookshelfCommand = BindingCommand<Any>(BindingAction { })
    var cacheCommand = BindingCommand<Any>(BindingAction { })
    var shareCommand = BindingCommand<Any>(BindingAction { })
    var logoutCommand = BindingCommand<Any>(BindingAction { })


    // Guests (login_type 1) are sent to the login screen matching the current theme/variant
    var userInfoCommand = BindingCommand<Any>(object : BindingAction {
        override fun call() {
            if (PrefsManager.getLoginInfo().login_type != 1) {
                UserInfoAt.start(XsApp.getInstance())
            } else {
                // The first matching test wins, so with the dark theme on and tmp_home_tab "6",
                // Login4At opens rather than Login6At; LoginAt opens only when no test matches.
                if (FunUtils.isDarkTheme) {
                    startActivity(Login4At::class.java)
                } else if (FunUtils.AppID == "aiquxs") {
                    startActivity(Login5At::class.java)
                } else if (FunUtils.tmp_home_tab == "6") {
                    startActivity(Login6At::class.java)
                } else if (FunUtils.tmp_home_tab == "7") {
                    startActivity(Login7At::class.java)
                } else {
                    startActivity(LoginAt::class.java)
                }
            }
        }
    })

    var vipCommand = BindingCommand<Any>(BindingAction { })
    var feedbackCommand = BindingCommand<Any>(BindingAction { })
    var aboutCommand = BindingCommand<Any>(BindingAction { })

    var titleText = ObservableField<String>("view")

    var avatarClickCommand = BindingCommand<View>(BindingConsumer<View> { })
    var nicknameClickCommand = BindingCommand<View>(BindingConsumer<View> { })
    var vipClickCommand = BindingCommand<View>(BindingConsumer<View> { })
    var bookshelfClickCommand = BindingCommand<View>(BindingConsumer<View> { })
    var cacheClickCommand = BindingCommand<View>(BindingConsumer<View> { })
    var shareClickCommand = BindingCommand<View>(BindingConsumer<View> { })
    var feedbackClickCommand = BindingCommand<View>(BindingConsumer<View> { })
    var aboutClickCommand = BindingCommand<View>(BindingConsumer<View> { })

    constructor(@NonNull application: Application) : super(application)


    fun updateUserInfoView() {
        // Login type 1 shows the login control and hides logout; every other type does the
        // reverse.
        if (PrefsManager.getLoginInfo().login_type == 1) {
            loginVisibility.set(View.VISIBLE)
            logoutVisibility.set(View.GONE)
        } else {
            loginVisibility.set(View.GONE)
            logoutVisibility.set(View.VISIBLE)
        }

        // This reads the stored record, so the fields reflect the last successful save, not a live
        // request.
        val info = UserManager.getUserInfo()
        userInfo.set(info)

        // The avatar event is posted on every call, even when the picture has not changed.
        EventManager.postAccChangeEvent(info.pic)

        userId.set("ID: ${info.user_id}")
        nickname.set(info.nickname)
        account.set("账号:${info.account}")

        MLog.e("userInfo.pic == ", info.pic)
        avatar.set(info.pic)

        // Coin and VIP status are written to app-wide state here, so other screens see values from
        // the last update.
        XsApp.getInstance().setCoin(info.coin)
        coinText.set("我的书币：" + info.coin)

        // Only is_vip equal to 1 counts as VIP; any other value clears the flag.
        XsApp.isVip = info.is_vip == 1

        if (XsApp.isVip) {
            vip.set(true)
            // The expiry comes from the XsApp init data, not from the record just read, and is
            // null if sysInitBean or its user_info is null.
            vipExpire.set(XsApp.getInstance().sysInitBean?.user_info?.vip_expire)
        } else {
            vip.set(false)
            // Non-VIP users see a promotional line only when tmp_mine is "4"; in every other case
            // the expiry text is cleared.
            if(FunUtils.tmp_mine == "4"){
                vipExpire.set("会员全场免广告")
            }else{
                vipExpire.set("")
            }
        }

    }


    override fun onCreate() {
        super.onCreate()
        // Fills the fields from stored data at once, before any network result arrives.
        updateUserInfoView()
    }

    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }

    fun refreshUserInfo() {
        // Besides onResume, the fragments call this whenever they are shown, so it can run many
        // times per session.
        BookApi.getInstance().getUserInfo().subscribe(object : ApiResultSubscriber<UserInfoResp>() {
            override fun getClassType(): Class<UserInfoResp> {
                return UserInfoResp::class.java
            }

            override fun onSuccess(t: UserInfoResp) {
                // A null result leaves both the store and the fields untouched. Saving comes first
                // because updateUserInfoView reads back from UserManager, not from this response.
                t.result?.let {
                    UserManager.saveUserInfo(it)
                    updateUserInfoView()
                }
            }

            // Only logs the reason after the base handling; the fields keep their previous values.
            override fun onJsonData(reason: String) {
                super.onJsonData(reason)
                MLog.e("apiUserInfo == ", reason)
            }
        })
    }

    fun logBookCacheSizes() {

        // Walks the bookshelf list and logs each book whose cache size is above zero as name, id
        // and size rounded to one decimal. For example, 1536000 bytes is logged as about 1.5 MB,
        // and books with no cache are skipped.
        XsApp.getInstance().shuJiaList.forEachIndexed { _, book ->
            var bookCacheSize = FileUtils.getBookCacheSize(book.book_id)

            if (bookCacheSize > 0L) {
                MLog.e("============>>> ${book.book_name}->${book.book_id}->${ConvertUtils.byte2FitMemorySize(bookCacheSize, 1)}")
            }
        }
    }

}
