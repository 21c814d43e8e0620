package com.taltelin.mobile.usageanalytics.android.queue

import com.squareup.tape2.ObjectQueue

import java.io.OutputStream
import java.io.OutputStreamWriter

import kotlin.text.Charsets

/**
 * A converter used when backing the queue with a file.
 */
internal class StringConverter : ObjectQueue.Converter<String> {

    override fun from(bytes: ByteArray?): String {
        // Null bytes decode to an empty string rather than failing.
        return bytes?.toString(Charsets.UTF_8) ?: ""
    }

    override fun toStream(event: String, outputStream: OutputStream?) {
        // No charset is given, so the platform default is used; on Android this is UTF-8, matching
        // the decoding in from.
        val writer = OutputStreamWriter(outputStream)
        writer.write(event)
        writer.close()
    }
}
