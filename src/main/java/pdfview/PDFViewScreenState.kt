/*
 * The four states the PDF screen renders: Error wraps a Resource.Error, Success holds the PDF
 * stream.
 */
package pdfview

import app.pagination.Resource
import java.io.InputStream

sealed class PDFViewScreenState {
    object Idle: PDFViewScreenState()
    object Loading: PDFViewScreenState()
    data class Error<T>(val error: Resource.Error<T>): PDFViewScreenState()
    data class Success(val pdfStream: InputStream): PDFViewScreenState()
}
