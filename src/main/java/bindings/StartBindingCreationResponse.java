/*
 * Gson model of the reply that starts saving a card: result holds the processor form's URL and the
 * URL that form returns to.
 */
package bindings;

import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Reply to Account/StartBindingCreation: the address of the processor's card form, and the
 * address the form returns to once the card is submitted.
 */
public class StartBindingCreationResponse extends PosBaseResponse<StartBindingCreationResponse.Result> {
    public static class Result {
        public String formUrl;
        public String redirectUrl;
    }
}
