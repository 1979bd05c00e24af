/*
 * Holds eight string parameters for LannoTix, including merchant details, return URL and
 * signature.
 */
package payment6

data class LannoTixParams(
  val serviceCommand: String,

  val accessCode: String,

  val merchantIdentifier: String,

  val merchantReference: String,

  val currency: String,

  val language: String,

  val returnUrl: String,

  val signature: String
)
