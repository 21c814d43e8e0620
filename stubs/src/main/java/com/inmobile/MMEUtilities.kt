/*
 * Stand-in for the InAuth SDK's MMEUtilities (com.inmobile.MMEUtilities), which no registry serves.
 * Only readServerKeysMessage: reads the named server-keys file from the app's assets as text
 * (throws an IOException when the file is missing).
 */
package com.inmobile

import android.content.Context

object MMEUtilities {

    @JvmStatic
    fun readServerKeysMessage(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
