/*
 * Lays out and writes a PDF for the Android print framework. onLayout stores the chosen print
 * attributes and reports a page count from linesPerPage and pageCount. onWrite then reuses those
 * stored attributes, or a letter-size default when no layout has happened. It draws the text from
 * lines() page by page and writes the finished PDF to the destination. Both phases use the same
 * line arithmetic, so for the same attributes the page count reported in layout matches the pages
 * written.
 */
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
 * Prints a list of [PrintItem]s as a PDF document: the banner's name and the job name at the top
 * of the first page, then one line an item ("[x] 2 x Milk - Aisle 5"), as many pages as needed.
 */
class PrintItemAdapter(
    private val component: TaltelinContext,
    private val context: Context?,
    private val jobName: String,
    private val items: List<PrintItem>
) : PrintDocumentAdapter() {

    /**
     * Set in onLayout and read in onWrite; stays null until a layout finishes.
     */
    private var attributes: PrintAttributes? = null

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback,
        extras: Bundle?
    ) {
        // A cancelled layout returns before the attributes are replaced, so a later write uses the
        // previous layout's settings.
        if (cancellationSignal?.isCanceled == true) {
            callback.onLayoutCancelled()
            return
        }
        attributes = newAttributes
        // Example for US Letter: 11000 mils is 792 points, and (792 - 72) / 16 gives 45 lines a
        // page; 50 items make 52 lines, so 2 pages.
        val info = PrintDocumentInfo.Builder(fileName())
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(pageCount(linesPerPage(newAttributes)))
            .build()
        // The second argument tells the framework whether the content changed; equal attributes
        // let it keep the earlier output.
        callback.onLayoutFinished(info, newAttributes != oldAttributes)
    }

    override fun onWrite(
        pages: Array<out PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal?,
        callback: WriteResultCallback
    ) {
        val printAttributes = attributes ?: PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.NA_LETTER)
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()
        // PrintedPdfDocument sizes its pages from the print attributes; without a Context, a plain
        // PdfDocument with fixed 612 x 792 point pages is used instead.
        val document: PdfDocument = if (context != null) {
            PrintedPdfDocument(context, printAttributes)
        } else {
            PdfDocument()
        }
        val lines = lines()
        val linesPerPage = linesPerPage(printAttributes)
        val pageCount = pageCount(linesPerPage)
        try {
            for (pageIndex in 0 until pageCount) {
                // Checked once per page; the finally block still closes the document after this
                // early return.
                if (cancellationSignal?.isCanceled == true) {
                    callback.onWriteCancelled()
                    return
                }
                val page = if (document is PrintedPdfDocument) {
                    document.startPage(pageIndex)
                } else {
                    // PageInfo page numbers start at 1, hence pageIndex + 1.
                    document.startPage(
                        PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageIndex + 1).create()
                    )
                }
                val paint = Paint().apply { textSize = TEXT_SIZE }
                // drawText takes the baseline, so the first line sits one text size below the top
                // margin.
                var y = MARGIN + TEXT_SIZE
                val from = pageIndex * linesPerPage
                val to = minOf(lines.size, from + linesPerPage)
                for (line in lines.subList(from, to)) {
                    page.canvas.drawText(line, MARGIN, y, paint)
                    y += LINE_HEIGHT
                }
                document.finishPage(page)
            }
            // Nothing reaches the destination until every page is finished; an IOException here is
            // reported through onWriteFailed.
            FileOutputStream(destination.fileDescriptor).use { document.writeTo(it) }
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e: IOException) {
            callback.onWriteFailed(e.message)
        } finally {
            document.close()
        }
    }

    /**
     * The lines of the document: the heading, then one line an item.
     */
    internal fun lines(): List<String> {
        // A null banner is dropped and blank parts are filtered out, so when both are blank the
        // heading line is empty.
        val heading = listOfNotNull(component.banner?.displayText, jobName)
            .filter { it.isNotBlank() }
            .joinToString(" - ")
        return listOf(heading, "") + items.map { item ->
            val check = if (item.isChecked) "[x]" else "[ ]"
            val aisle = item.aisleDescription
            val name = item.name ?: ""
            // A null or blank aisle leaves off the " - aisle" suffix.
            if (aisle.isNullOrBlank()) {
                "$check ${item.quantity} x $name"
            } else {
                "$check ${item.quantity} x $name - $aisle"
            }
        }
    }

    /**
     * Any character other than a letter, digit, underscore or hyphen becomes an underscore, e.g.
     * "Week 1/2" gives "Week_1_2.pdf".
     */
    private fun fileName(): String = jobName.replace(Regex("[^A-Za-z0-9_-]"), "_") + ".pdf"

    private fun linesPerPage(printAttributes: PrintAttributes): Int {
        // A missing media size falls back to 11000 mils (11 inches); at 1000 mils an inch and 72
        // points an inch, that is 792 points.
        val heightMils = printAttributes.mediaSize?.heightMils ?: 11000
        val heightPoints = heightMils * 72f / 1000f
        // Never below 1, so pageCount cannot divide by zero on very short media.
        return maxOf(1, ((heightPoints - 2 * MARGIN) / LINE_HEIGHT).toInt())
    }

    private fun pageCount(linesPerPage: Int): Int {
        // Adds 2 for the heading and the blank line, then rounds the division up; an empty list
        // still yields one page.
        val lineCount = items.size + 2
        return maxOf(1, (lineCount + linesPerPage - 1) / linesPerPage)
    }

    private companion object {
        /**
         * The page size is used only for the plain PdfDocument; 612 x 792 points is US Letter.
         */
        const val PAGE_WIDTH = 612
        const val PAGE_HEIGHT = 792
        const val MARGIN = 36f
        const val TEXT_SIZE = 12f
        const val LINE_HEIGHT = 16f
    }
}
