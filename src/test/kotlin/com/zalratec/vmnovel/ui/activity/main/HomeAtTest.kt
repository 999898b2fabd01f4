/*
 * Checks that HomeAt answers a HomeTabEvent posted on either EventBus or RxBus by showing that
 * tab's fragment. shown() first drains the main looper so that posted work has run. It then
 * returns the class of the single fragment that is not hidden. RankGenderFragment is the one
 * visible at start.
 */
package com.zalratec.vmnovel.ui.activity.main

import android.os.Looper
import com.zalratec.vmnovel.backend
import com.zalratec.vmnovel.data.entity.HomeTabEvent
import com.zalratec.vmnovel.ui.activity.main.mine.MineFragmentTwo
import com.zalratec.vmnovel.ui.activity.main.rank.RankFragment
import com.zalratec.vmnovel.ui.activity.main.rank.RankGenderFragment
import me.goldze.mvvmhabit.bus.RxBus
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeAtTest {
    @Test
    fun aHomeTabEventOnEitherBusSelectsItsTab() {
        backend()
        val controller = Robolectric.buildActivity(HomeAt::class.java).setup()
        val home = controller.get()
        fun shown(): Class<*> {
            shadowOf(Looper.getMainLooper()).idle()
            return home.supportFragmentManager.fragments.single { !it.isHidden }.javaClass
        }
        assertEquals(RankGenderFragment::class.java, shown())
        EventBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_MINE))
        assertEquals(MineFragmentTwo::class.java, shown())
        RxBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_RANK))
        assertEquals(RankFragment::class.java, shown())
        // Neither TAB_SHUJIA nor TAB_SHUCHENG changes the visible fragment here, so rank stays
        // shown.
        EventBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUJIA))
        RxBus.getDefault().post(HomeTabEvent(HomeTabEvent.TAB_SHUCHENG))
        assertEquals(RankFragment::class.java, shown())
        controller.destroy()
    }
}
