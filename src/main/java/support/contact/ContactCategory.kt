/*
 * Four contact categories: online booking, complaint, and two inquiry kinds.
 */
package support.contact

enum class ContactCategory {
  OnlineBooking,
  Complaint,
  MoviesInquiry,
  GeneralInquiry
}
