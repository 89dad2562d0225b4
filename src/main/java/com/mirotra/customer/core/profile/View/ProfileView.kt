/*
 * A Compose screen fed by LiveData: each observer copies a ProfileViewModel value into a Compose
 * state held by the fragment, and the composition reads those states, so a LiveData change redraws
 * the screen. The view model is taken from the activity, so every screen of that activity gets the
 * same instance. The observers are registered before the reloads are requested, so the reload
 * results reach the screen.
 */
package com.mirotra.customer.core.profile.View

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.mirotra.customer.core.common.CommonConstants
import com.mirotra.customer.core.payment.activities.AddBankCardActivity
import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel
import com.yumasoft.ypos.tilitesto.customer.R

/**
 * The profile tab: the customer's name, e-mail and points, the saved cards (and adding one at the
 * store that keeps them) and the settings.
 * Everything shown comes from ProfileViewModel, which loads the profile when the tab opens.
 */
class ProfileView : Fragment() {

    private val name = mutableStateOf("")
    private val email = mutableStateOf("")
    private val points = mutableStateOf(0)
    private val cardStoreId = mutableStateOf<String?>(null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewModel = ViewModelProvider(requireActivity())[ProfileViewModel::class.java]
        // Both name parts lead to updateName, which reads both current values, so the shown name
        // is right whichever part arrives first.
        viewModel.firstNameLiveData.observe(this) { updateName(viewModel) }
        viewModel.lastNameLiveData.observe(this) { updateName(viewModel) }
        // A null e-mail becomes an empty string, which hides the e-mail line; a null points value
        // shows as 0.
        viewModel.emailLiveData.observe(this) { email.value = it ?: "" }
        viewModel.pointsLiveData.observe(this) { points.value = it ?: 0 }
        // A null store id hides the add-card button.
        viewModel.storeIdLiveDataView.observe(this) { cardStoreId.value = it }
        viewModel.reloadProfile()
        viewModel.reloadBindings()
        return ComposeView(requireContext()).apply {
            setContent {
                Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
                    Text(name.value, style = MaterialTheme.typography.headlineSmall)
                    if (email.value.isNotEmpty()) {
                        Text(email.value, Modifier.padding(top = 4.dp))
                    }
                    // With 120 points this reads the points label, a colon and 120.
                    Text(
                        stringResource(R.string.points_available_profile) + ": " + points.value,
                        Modifier.padding(vertical = 16.dp)
                    )
                    EditCardButton(
                        viewModel,
                        painterResource(R.drawable.ic_payment_card_primary),
                        stringResource(R.string.payment_instrument),
                        "",
                        context
                    )
                    // Shown only while the view model holds a store id for cards; the click passes
                    // the id captured when this part was composed.
                    cardStoreId.value?.let { storeId ->
                        TextButton(onClick = {
                            startActivity(Intent(requireContext(), AddBankCardActivity::class.java)
                                .putExtra(CommonConstants.EXTRA_STORE_ID, storeId))
                        }) {
                            Text(stringResource(R.string.add_bank_card_title))
                        }
                    }
                    EditSettingsButton(
                        painterResource(R.drawable.ic_nav_profile),
                        stringResource(R.string.configure_passcode),
                        context
                    )
                }
            }
        }
    }

    /**
     * Drops null and blank parts and joins the rest with one space: first "Anna" with last null
     * gives "Anna", first "  " with last "Lee" gives "Lee", and both missing gives an empty name
     * line.
     */
    private fun updateName(viewModel: ProfileViewModel) {
        name.value = listOfNotNull(viewModel.firstNameLiveData.value, viewModel.lastNameLiveData.value)
            .filter { it.isNotBlank() }
            .joinToString(" ")
    }
}
