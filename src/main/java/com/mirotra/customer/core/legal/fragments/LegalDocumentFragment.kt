/*
 * Builds a view model around a LegalInfoRepository for the requested document and starts the load
 * when the Compose content first appears. It then renders either an error line or the HTML in a
 * TextView hosted by AndroidView. The document travels only as a string argument, so it is still
 * there when the fragment is recreated.
 */
package com.mirotra.customer.core.legal.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.mirotra.customer.core.legal.models.WebLegalViewModel
import com.yumasoft.ypos.tilitesto.customer.R
import legalinfo.LegalInfoRepository

/**
 * Shows a legal text from the server (its HTML as styled text): the one the "document" argument names, or the general legal
 * information (the drawer's "About" item creates this fragment without arguments).
 */
class LegalDocumentFragment : DialogFragment() {

    /**
     * Lazy, so arguments are read only after they are attached. The custom factory runs only when
     * no WebLegalViewModel is stored for this fragment, so the repository is built once per
     * fragment, not once per view.
     */
    private val viewModel: WebLegalViewModel by lazy {
        val document = arguments?.getString(ARG_DOCUMENT)
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                WebLegalViewModel(LegalInfoRepository(document)) as T
        })[WebLegalViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Keyed on Unit, the load runs once each time this content enters composition,
                // which includes every new view after the fragment's view is recreated.
                LaunchedEffect(Unit) { viewModel.loadLegalInfo() }
                if (viewModel.hasError) {
                    Text(stringResource(R.string.legal_info_error), Modifier.padding(16.dp))
                } else {
                    val html = viewModel.html
                    // LinkMovementMethod makes links in the rendered HTML respond to taps; factory
                    // sets it once, and update only replaces the text.
                    AndroidView(
                        factory = { TextView(it).apply { movementMethod = LinkMovementMethod.getInstance() } },
                        update = { it.text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT) },
                        modifier = Modifier.fillMaxSize().padding(16.dp)
                    )
                }
            }
        }

    companion object {
        private const val ARG_DOCUMENT = "document"

        /**
         * The document comes under the caller's own type name (legaldocs/legaldocument.LegalDocument);
         * its string form names the text to show.
         */
        @JvmStatic
        fun newInstance(document: Any?): LegalDocumentFragment = LegalDocumentFragment().apply {
            // A null document stores a null string, which reads back as null just as missing
            // arguments do.
            arguments = Bundle().apply { putString(ARG_DOCUMENT, document?.toString()) }
        }
    }
}
