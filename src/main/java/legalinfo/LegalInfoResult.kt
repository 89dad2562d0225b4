/*
 * Sealed outcome of a legal text fetch: Success carries the HTML and Error carries a message.
 */
package legalinfo

/** What fetching a legal text gave: its HTML, or why there is none. */
sealed class LegalInfoResult {
    data class Success(val html: String) : LegalInfoResult()
    data class Error(val message: String?) : LegalInfoResult()
}
