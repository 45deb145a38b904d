/*
 * Queries a content provider through ContentResolver.call on a fixed authority and turns its reply
 * into a yes/no answer, treating every failure as unsupported.
 */
package com.miui.home.launcher.servicedeliver

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log

object ServiceDeliveryUtils {

    private const val AUTHORITY = "com.miui.personalassistant.servicedeliver.system.provider"

    @JvmStatic
    fun isSupportServiceDelivery(context: Context): Boolean {
        return try {
            val uri = Uri.parse("content://$AUTHORITY")
            val bundle = context.contentResolver.call(
                uri,
                "isSupportServiceDelivery",
                null,
                null
            )
            // A null bundle gives false, and so does a bundle without the key, since getBoolean
            // defaults to false.
            bundle?.getBoolean("isSupportServiceDelivery") ?: false
        } catch (e: Exception) {
            Log.e("ServiceDeliveryCompat", "MIUI compat check failed: ${e.message}")
            false
        }
    }
}
