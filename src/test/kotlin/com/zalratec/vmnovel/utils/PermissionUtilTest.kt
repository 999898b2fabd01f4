/*
 * Exercises PermissionUtil.requestRuntimePermissions for four runtime permissions and counts how
 * often its callback runs. When all are granted, the callback must run once and no activity may
 * start. For a denial, the library's PermissionActivity is driven by hand and a denial of all four
 * is fed back. shouldShowRequestPermissionRationale decides the case: true gives one call and no
 * dialog, while false gives a settings dialog and the call only after that dialog closes.
 */
package com.zalratec.vmnovel.utils

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import com.yanzhenjie.permission.PermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PermissionUtilTest {
    private val act = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val permissions = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
    /**
     * Counts callback runs; each test gets a fresh instance, so the count starts at 0.
     */
    private var calls = 0

    /** Asks as the app does; the system's permission screens answer with a denial of all. */
    private fun requestAndDeny() {
        PermissionUtil.requestRuntimePermissions(act) { calls++ }
        // Both queued PermissionActivity starts are run, and the denial goes to the second, using
        // the request code it last asked with.
        Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(act).nextStartedActivity).setup()
        val asking = Robolectric.buildActivity(PermissionActivity::class.java, shadowOf(act).nextStartedActivity).setup().get()
        // -1 is PackageManager.PERMISSION_DENIED, given here for each of the four permissions.
        asking.onRequestPermissionsResult(shadowOf(asking).lastRequestedPermission.requestCode, permissions, IntArray(4) { -1 })
    }

    @Test
    fun grantedPermissionsCallTheMethodOnce() {
        shadowOf(act.application).grantPermissions(*permissions)
        PermissionUtil.requestRuntimePermissions(act) { calls++ }
        assertEquals(1, calls)
        assertNull(shadowOf(act).nextStartedActivity)
    }

    @Test
    fun aDenialCallsTheMethodOnceAndAPermanentOneOnlyAfterTheSettingsDialogCloses() {
        permissions.forEach { shadowOf(act.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        requestAndDeny()
        assertEquals(1, calls)
        assertNull(ShadowDialog.getLatestDialog())

        permissions.forEach { shadowOf(act.packageManager).setShouldShowRequestPermissionRationale(it, false) }
        requestAndDeny()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The count stays at 1 while the dialog is up. Pressing the negative button and idling the
        // main looper delivers the deferred call, bringing the count to 2.
        assertEquals(1, calls)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, calls)
    }
}
