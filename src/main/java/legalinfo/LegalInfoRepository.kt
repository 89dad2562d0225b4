/*
 * Loads one legal text with a synchronous execute() call and reduces the reply to a
 * LegalInfoResult.
 */
package legalinfo

import com.mirotra.customer.core.common.utils.CertificateUtils
import com.mirotra.customer.core.legal.network.ContentApi

/**
 * Fetches one legal text from the server (blocking: call it off the main thread). A null document
 * asks for the general legal information.
 */
class LegalInfoRepository(private val document: String? = null) {

    fun fetchLegalInfo(): LegalInfoResult {
        val response = CertificateUtils.create(ContentApi::class.java).getLegalInfo(document).execute()
        val html = response.body()?.result
        // Success needs both a successful status and a non-null result. Otherwise the message is
        // the code and the reason. For example, a 200 reply without a result still gives the Error
        // "200 OK". Exceptions thrown by execute() are not caught here.
        return if (response.isSuccessful && html != null) {
            LegalInfoResult.Success(html)
        } else {
            LegalInfoResult.Error(response.code().toString() + " " + response.message())
        }
    }
}
