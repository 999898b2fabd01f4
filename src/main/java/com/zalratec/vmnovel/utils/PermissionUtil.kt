/*
 * Requests phone state, storage and fine location permissions through AndPermission, then runs the
 * caller's callback. The callback runs after a grant, after a denial that needs no settings
 * dialog, or once that settings dialog is dismissed. On those first two paths the SPUtils flag
 * "REQUESTRUNTIMEPERMISSIONS" is set to true before the callback runs. The dialog path returns
 * early and skips writing the flag.
 */
package com.zalratec.vmnovel.utils

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.PermissionListener
import me.goldze.mvvmhabit.utils.SPUtils

object PermissionUtil {
    /**
     * This code is passed to AndPermission and checked in onFailed. REQUEST_SETTING is used only
     * for the settings dialog.
     */
    private const val REQUEST_CODE_PERMISSION = 778
    private const val REQUEST_SETTING = 779

    private val permissions = arrayOf(
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION)

    fun requestRuntimePermissions(activity: Activity, method: () -> Unit) {
        AndPermission.with(activity)
                .requestCode(REQUEST_CODE_PERMISSION)
                .permission(permissions)
                .rationale { _, rationale -> rationale.resume() }
                .callback(object : PermissionListener {
                    override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
                        SPUtils.getInstance().put("REQUESTRUNTIMEPERMISSIONS", true)
                        method()
                    }

                    override fun onFailed(requestCode: Int, deniedPermissions: List<String>) {
                        if (requestCode == REQUEST_CODE_PERMISSION) {
                            // Only offer the settings dialog when permissions are missing and were permanently denied
                            if (!AndPermission.hasPermission(activity, *permissions)
                                    && AndPermission.hasAlwaysDeniedPermission(activity, permissions.toList())) {
                                // The positive button opens the settings screen with
                                // REQUEST_SETTING, and the negative button cancels it.
                                val setting = AndPermission.defineSettingDialog(activity, REQUEST_SETTING)
                                val builder = AlertDialog.Builder(activity)
                                        .setTitle("权限申请失败")
                                        .setMessage("部分权限未授权，会影响部分功能的使用")
                                        .setPositiveButton("好，去设置") { _, _ -> setting.execute() }
                                        .setNegativeButton("不设置") { _, _ -> setting.cancel() }
                                // Either button, or the back key, dismisses the dialog, so method
                                // still runs after the settings choice.
                                builder.setOnDismissListener(object : DialogInterface.OnDismissListener {
                                    override fun onDismiss(di: DialogInterface) {
                                        method()
                                    }
                                })
                                builder.show()
                                return
                            }
                        }
                        // Reached when the code differs, when all permissions turn out to be held,
                        // or when none was denied permanently.
                        SPUtils.getInstance().put("REQUESTRUNTIMEPERMISSIONS", true)
                        method()
                    }
                })
                .start()
    }
}
