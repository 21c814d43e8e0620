/*
 * Stand-in for the InAuth SDK's MultipartRequestUtil (com.inmobile.tools.MultipartRequestUtil),
 * which no registry serves. Only sendObjectCallback: wraps a function as an InMobile callback.
 */
package com.inmobile.tools

import com.inmobile.InMobileCallback

object MultipartRequestUtil {

    @JvmStatic
    fun sendObjectCallback(callback: (Map<String, Any>) -> Unit): InMobileCallback =
        InMobileCallback { result -> callback(result) }
}
