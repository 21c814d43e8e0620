package com.taltelin.mobile.printing

import android.content.Context
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.pdf.PrintedPdfDocument
import com.taltelin.mobile.context.TaltelinContext
import java.io.FileOutputStream
import java.io.IOException

/**
 * Prints a titled list of [PrintItem]s, one line an item ("quantity  name  location"), as many
 * pages as it takes.
 */
class PrintItemAdapter(
    private val component: TaltelinContext,
    private val context: Context?,
    private val jobName: String,
    private val items: List<PrintItem>
) : PrintDocumentAdapter() {

    private var pdfDocument: PrintedPdfDocument? = null
    private var linesPerPage = 1

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback,
        extras: Bundle?
    ) {
        val printContext = context ?: component.applicationContext
        pdfDocument = PrintedPdfDocument(printContext, newAttributes)
        if (cancellationSignal?.isCanceled == true) {
            callback.onLayoutCancelled()
            return
        }
        val pageHeight = newAttributes.mediaSize?.heightMils?.let { it * POINTS_PER_INCH / MILS_PER_INCH }
            ?: DEFAULT_PAGE_HEIGHT
        linesPerPage = maxOf(1, (pageHeight - 2 * MARGIN - TITLE_HEIGHT) / LINE_HEIGHT)
        val info = PrintDocumentInfo.Builder(jobName)
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(pageCount())
            .build()
        callback.onLayoutFinished(info, newAttributes != oldAttributes)
    }

    override fun onWrite(
        pages: Array<out PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        val document = pdfDocument ?: run {
            callback.onWriteFailed(null)
            return
        }
        val paint = Paint().apply { textSize = TEXT_SIZE }
        for (pageIndex in 0 until pageCount()) {
            if (cancellationSignal?.isCanceled == true) {
                callback.onWriteCancelled()
                document.close()
                pdfDocument = null
                return
            }
            val page: PdfDocument.Page = document.startPage(pageIndex)
            val canvas = page.canvas
            var y = MARGIN + TITLE_HEIGHT.toFloat()
            canvas.drawText(jobName, MARGIN.toFloat(), y, paint)
            val first = pageIndex * linesPerPage
            val last = minOf(items.size, first + linesPerPage)
            for (item in items.subList(first, last)) {
                y += LINE_HEIGHT
                paint.isStrikeThruText = item.isChecked
                canvas.drawText(lineOf(item), MARGIN.toFloat(), y, paint)
            }
            paint.isStrikeThruText = false
            document.finishPage(page)
        }
        try {
            FileOutputStream(destination.fileDescriptor).use { document.writeTo(it) }
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: IOException) {
            callback.onWriteFailed(e.toString())
        } finally {
            document.close()
            pdfDocument = null
        }
    }

    private fun pageCount(): Int = maxOf(1, (items.size + linesPerPage - 1) / linesPerPage)

    private fun lineOf(item: PrintItem): String {
        val location = item.location?.takeIf { it.isNotBlank() }?.let { "  $it" } ?: ""
        return "${item.quantity}  ${item.name ?: ""}$location"
    }

    companion object {
        private const val POINTS_PER_INCH = 72
        private const val MILS_PER_INCH = 1000
        private const val DEFAULT_PAGE_HEIGHT = 792
        private const val MARGIN = 36
        private const val TITLE_HEIGHT = 24
        private const val LINE_HEIGHT = 18
        private const val TEXT_SIZE = 12f
    }
}
