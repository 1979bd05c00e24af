package pdfview

/**
 * The PDF the screen opens, passed to PdfViewViewModel as a Koin parameter.
 */
data class PdfViewParams(val pdfUrl: String)
