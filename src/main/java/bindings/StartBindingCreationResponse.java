package bindings;

import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Reply to Account/StartBindingCreation: the address of the processor's card form.
 */
public class StartBindingCreationResponse extends PosBaseResponse<String> {
}
