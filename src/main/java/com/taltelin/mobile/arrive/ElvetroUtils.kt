package com.taltelin.mobile.arrive

import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.util.SHA1Util
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

/**
 * Helper class for elvetro pickup trips
 */
object ElvetroUtils{

    const val UNKNOWN = "Unknown"

    @JvmStatic
    fun formatUserId(userId: String): String {
        // The hash can come back null; the return type is non-null, so a null here fails at the
        // Kotlin boundary.
        val trackingId = SHA1Util.encryptSHA1(userId)
        // Tracking ids are limited to the first 36 characters of the hash
        return if (trackingId != null && trackingId.length >= 36) trackingId.substring(0, 36) else trackingId
    }

    @JvmStatic
    fun formatStoreId(taltelinContext: TaltelinContext, storeId: String): String {
        // Locale.US keeps digits in the store id ASCII whatever the device locale.
        return String.format(Locale.US,
                taltelinContext.applicationContext.resources.getString(R.string.site_id_format),
                storeId)
    }

    @JvmStatic
    fun formatUserName(firstName: String, lastName: String): String {
        // take(1) tolerates an empty first name, giving ". Smith" rather than throwing.
        return firstName.take(1) + ". " + lastName
    }

    @JvmStatic
    fun registerElvetroPickupOrder(arriveEventWrapper: ArriveEventWrapper, firstName: String, lastName: String, userId: String, storeId: String, trackToken: String, pickupStartTime: String, pickupEndTime: String): Boolean {
        var isSuccess = true

        // Any blank field returns false before any call on the wrapper, so no partial registration
        // happens.
        if (firstName.isNotEmpty()
                && lastName.isNotEmpty()
                && userId.isNotEmpty()
                && storeId.isNotEmpty()
                && trackToken.isNotEmpty()
                && pickupStartTime.isNotEmpty()
                && pickupEndTime.isNotEmpty()) {
            // Both times are parsed before registering, so a malformed time throws before the user
            // is registered.
            val startTime = convertDateTime(pickupStartTime)
            val endTime = convertDateTime(pickupEndTime)

            arriveEventWrapper.registerUser(userId)
            arriveEventWrapper.setUserInfo(firstName, lastName)
            arriveEventWrapper.startTrip(storeId, trackToken, startTime, endTime)
        } else {
            isSuccess = false
        }

        return isSuccess
    }

    @Throws(ParseException::class)
    private fun convertDateTime(datetime: String): Date {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; input must look
        // like "2020-01-31 14:05".
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        return dateFormat.parse(datetime)
    }
}
