/*
 * Two possible outcomes of a report submission: submitted successfully or not submitted.
 */
package contactus5

enum class ReportSubmissionStatus {
    ReportSubmittedSuccessfully, ReportNotSubmitted
}
