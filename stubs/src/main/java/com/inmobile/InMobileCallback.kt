/*
 * Stand-in for the callback type of the InAuth InMobile SDK (com.inmobile), which no registry
 * serves: what MultipartRequestUtil.sendObjectCallback hands to InMobile's calls.
 */
package com.inmobile

fun interface InMobileCallback {
    fun onComplete(result: Map<String, Any>)
}
