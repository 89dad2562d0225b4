/*
 * Fetches legal HTML from a repository on the IO dispatcher and exposes it, with an error flag, as
 * Compose state; nothing loads until loadLegalInfo is called.
 */
package com.mirotra.customer.core.legal.models

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirotra.customer.core.common.helpers.AppLogger
import legalinfo.LegalInfoRepository
import legalinfo.LegalInfoResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebLegalViewModel(
    private val repository: LegalInfoRepository,
    val urlWithoutHtmlData: String = ""
) : ViewModel() {
    /**
     * Set to true on a thrown exception or any non-Success result; nothing here resets it to
     * false.
     */
    var hasError by mutableStateOf(false)
    var html by mutableStateOf("")
        private set

    fun loadLegalInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            val fetchedHtmlResult = try {
                repository.fetchLegalInfo()
            } catch (e: Exception) {
                AppLogger.error(e.message)

                hasError = true
                // Yielding Unit sends the when below to its else branch, so a caught exception
                // also sets hasError there.
                Unit
            }
            when (fetchedHtmlResult) {
                is LegalInfoResult.Success -> html = fetchedHtmlResult.html as String
                else -> hasError = true
            }
        }

    }
}
