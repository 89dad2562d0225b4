/*
 * Robolectric tests, on an 800dp tablet screen, of the saved cards sheet that opens from the
 * profile. Each test first creates cards for store s2 through the account API, then drives the
 * real screens. deleteCard taps through Profile and Payment method to the sheet, uses tapDelete to
 * walk the Compose semantics tree and click the delete control beside the card, then confirms the
 * dialog that follows. Results are checked on screen or in ProfileViewModel, and in the bindings
 * the server then returns for s2.
 */
package com.mirotra.customer.core.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.BackendRule;
import com.mirotra.customer.core.Screen;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.network.dto.CreateBindingRequestDto;
import com.mirotra.customer.core.common.utils.CertificateUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.payment.models.CardInfo;
import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stores.StoreFilterRepository;

/** The saved cards on the tablet profile: listed in the payment method sheet, one removed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w800dp-h1280dp")
public class CardsTest {

    @Rule
    public final BackendRule server = new BackendRule();

    @Test
    public void aSavedCardIsListedAndRemoved() throws Exception {
        // A single card, so removing it should leave the list empty.
        signInWithCards("4242 4242 4242 4242");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View cards = deleteCard(main, "**** 4242");
        // cards is the sheet captured before the confirmation opened, so it is the sheet's text,
        // not the confirmation's, that must change to the empty message.
        Screen.await(() -> Screen.texts(cards).contains("No saved cards"));
        // The server's list for s2 must also be empty, so the removal reached the backend and the
        // row was not only hidden on screen.
        assertTrue(CertificateUtils.getAccountApi().getBindings("s2", PosAccount.getToken()).execute().body().result.results.isEmpty());
    }

    @Test
    public void theCardWhoseRowIsTappedIsTheOneRemoved() throws Exception {
        // The two cards end in different digits, so the rows are told apart by their labels, ****
        // 4242 and **** 4444.
        signInWithCards("4242 4242 4242 4242", "5555 5555 5555 4444");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        deleteCard(main, "**** 4444");
        // A provider on the same activity returns that activity's existing instance when there is
        // one, so its masked list reflects what the sheet changed.
        ProfileViewModel profile = new ViewModelProvider(main).get(ProfileViewModel.class);
        Screen.await(() -> List.of("**** 4242").equals(profile.getMaskedPansLiveDataView().getValue()));
        // Only the card that was not tapped may remain on the server; deleting the wrong row would
        // leave **** 4444 here.
        assertEquals("**** 4242", CertificateUtils.getAccountApi().getBindings("s2", PosAccount.getToken())
                .execute().body().result.results.get(0).maskedPan);
    }

    /** Signs the customer in, on the Harbour region, whose first store (s2) keeps the cards saved for it. */
    private static void signInWithCards(String... numbers) throws Exception {
        Customer.signIn();
        // toBlocking().first() waits for the filter's first emission, so the region is set before
        // any screen opens.
        StoreFilterRepository.getInstance().getFilter().observable.toBlocking().first().setRegionId("r2");
        for (String number : numbers) {
            // Every number becomes a binding for s2 with the same expiry, holder and CVC; the
            // responses are not checked.
            CertificateUtils.getAccountApi().createPaymentBinding(new CreateBindingRequestDto(
                    new CardInfo(number, "12", "30", "ANN LEE", null, null, null, "123"), null, "s2"),
                    PosAccount.getToken()).execute();
        }
    }

    /** Opens the profile's payment method sheet, taps the card's delete button and confirms; the sheet. */
    private static View deleteCard(MainActivity main, String card) throws Exception {
        // The condition awaited is Screen.tap's own result, so each step waits until its label can
        // be tapped.
        Screen.await(() -> Screen.tap(main.getWindow().getDecorView(), "Profile"));
        Screen.await(() -> Screen.tap(main.getWindow().getDecorView(), "Payment method"));
        // The sheet is the latest dialog, and its rows must show the card's label before its
        // semantics tree is searched.
        Screen.await(() -> sheet() != null && Screen.texts(sheet()).contains(card));
        // The Compose root inside the sheet is found by its type; its unmerged tree keeps the card
        // text and the delete button as separate nodes.
        tapDelete(((RootForTest) Customer.find(sheet(), v -> v instanceof RootForTest))
                .getSemanticsOwner().getUnmergedRootSemanticsNode(), card);
        View cards = sheet();
        // A different latest dialog means the delete confirmation has opened over the sheet.
        Screen.await(() -> sheet() != cards);
        Screen.tap(sheet(), "OK");
        return cards;
    }

    /** Taps the delete button that follows the card's number, on its row among the other rows. */
    private static boolean tapDelete(SemanticsNode node, String card) {
        // Set once the card's label is met among this node's children; a later sibling with a
        // click action is its delete button. Each recursive call starts unset, so a match never
        // carries over to another level of the tree.
        boolean cardSeen = false;
        for (SemanticsNode child : node.getChildren()) {
            List<AnnotatedString> text = child.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            // Only a node's first text is compared, and it must equal the label exactly, for
            // example **** 4444.
            if (text != null && card.equals(text.get(0).getText())) {
                cardSeen = true;
            } else if (cardSeen && child.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
                return child.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
            }
            // Searching deeper lets the row sit anywhere in the tree; the first click that reports
            // true stops the whole search.
            if (tapDelete(child, card)) {
                return true;
            }
        }
        return false;
    }

    private static View sheet() {
        // getLatestDialog gives null before any dialog has shown, hence the null result that
        // deleteCard's wait allows for.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : null;
    }
}
