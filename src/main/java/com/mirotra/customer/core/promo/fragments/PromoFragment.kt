/*
 * A Compose screen over three states: the personal promo list (null while loading), an error
 * message, and a promotion found on the home screen. load runs when the composition starts and
 * fills these states from two independent server calls, observed on the main thread. Whichever
 * state is present decides what is drawn. newInstance stores hasStore under "has_store" in the
 * arguments.
 */
package com.mirotra.customer.core.promo.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.common.CommonConstants
import com.mirotra.customer.core.common.network.ApiCalls
import com.mirotra.customer.core.common.utils.CertificateUtils
import com.mirotra.customer.core.homescreen.network.HomeScreenApi
import com.mirotra.customer.core.homescreen.network.dto.ContentPromoCampDto
import com.mirotra.customer.core.promo.network.PromoApi
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto
import com.mirotra.customer.core.promo.network.responses.GetPersonalPromosResponse
import com.yumasoft.ypos.tilitesto.customer.R
import schedulers.RxSchedulers

/**
 * The customer's personal promos: for each, how much is bought of what is needed, or that the gift
 * is available. "has_store" tells whether it is opened from within a store (from the profile). Opened
 * on one of them (the activity's "ex_promo_id"), it shows that promo in full; opened on one of the
 * server's promotions (a home screen tile), it shows that promotion.
 */
class PromoFragment : Fragment() {

    /**
     * null means the list is still loading; an empty list means the server sent no promos.
     */
    private val promos = mutableStateOf<List<PromoDetailsDto>?>(null)
    private val error = mutableStateOf<String?>(null)
    /**
     * Set only when chosenId matches a home screen promotion; it then takes over the whole screen.
     */
    private val campaign = mutableStateOf<ContentPromoCampDto?>(null)

    /** The promo a home screen or store tile opened this section on (Navigator.openPromo), if any. */
    private val chosenId by lazy { activity?.intent?.getStringExtra(CommonConstants.EX_PROMO_ID) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                // Keyed on Unit, so the calls are made once when the composition starts, not on
                // every redraw.
                LaunchedEffect(Unit) { load() }
                val list = promos.value
                val message = error.value
                val shown = campaign.value
                // The order matters: a found promotion wins over an error, an error wins over the
                // spinner, and the spinner shows until the list call answers or fails.
                when {
                    shown != null -> Column(Modifier.fillMaxWidth().padding(16.dp)) {
                        Text(shown.name ?: "", fontWeight = FontWeight.Bold)
                        Text(shown.description ?: "")
                    }
                    message != null -> Text(message, Modifier.padding(16.dp))
                    list == null -> CircularProgressIndicator(Modifier.padding(16.dp))
                    list.isEmpty() -> Text(stringResource(R.string.promo_empty), Modifier.padding(16.dp))
                    else -> {
                        // The couponId null check stops a null chosenId from matching promos that
                        // have no coupon id. With no match, the full list is shown.
                        val chosen = list.firstOrNull { it.couponId != null && it.couponId == chosenId }
                        if (chosen != null) {
                            PromoDetails(chosen)
                        } else {
                            LazyColumn(Modifier.fillMaxSize()) {
                                items(list) { promo -> PromoRow(promo) }
                            }
                        }
                    }
                }
            }
        }

    @androidx.compose.runtime.Composable
    private fun PromoRow(promo: PromoDetailsDto) {
        // Runs on every recomposition of the row, before isAvailable and the counts are read.
        promo.refreshState()
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text(promo.name ?: "", fontWeight = FontWeight.Bold)
            if (promo.isAvailable) {
                Text(stringResource(R.string.promo_label_giftAvailable))
            } else {
                // The counts go to the format string as whole numbers, the bought amount first and
                // the required amount second.
                Text(stringResource(R.string.promo_label_boughtFormat, promo.boughQty.toInt(), promo.qty.toInt()))
            }
        }
    }

    @androidx.compose.runtime.Composable
    private fun PromoDetails(promo: PromoDetailsDto) {
        Column(Modifier.fillMaxWidth()) {
            // The details view reuses the row, so the chosen promo shows its counts first and then
            // its description.
            PromoRow(promo)
            Text(promo.description ?: "", Modifier.padding(horizontal = 16.dp))
        }
    }

    private fun load() {
        if (chosenId != null) {
            // The home screen is requested only when there is a chosen id. The promotions of every
            // result are searched for the first whose itemId equals that id. A failed call is
            // ignored, which leaves the personal promos to show.
            ApiCalls.execute { CertificateUtils.create(HomeScreenApi::class.java).getHomeScreen(0, 20, PosAccount.getToken()) }
                .observeOn(RxSchedulers.mainThread())
                .subscribe({ response -> campaign.value = response.result?.results.orEmpty()
                    .flatMap { it.promos.orEmpty() }.firstOrNull { it.itemId == chosenId } }, { })
        }
        // The personal promos load in every case. A missing result list becomes empty, and a
        // failure shows the error text, or the exception's class name when it has no message.
        ApiCalls.execute { CertificateUtils.create(PromoApi::class.java).getPersonalPromos(PosAccount.getToken()) }
            .observeOn(RxSchedulers.mainThread())
            .subscribe({ response: GetPersonalPromosResponse -> promos.value = response.result?.results ?: emptyList() },
                { e: Throwable -> error.value = e.message ?: e.javaClass.simpleName })
    }

    companion object {
        private const val ARG_HAS_STORE = "has_store"

        @JvmStatic
        fun newInstance(hasStore: Boolean): Fragment = PromoFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_HAS_STORE, hasStore) }
        }
    }
}
