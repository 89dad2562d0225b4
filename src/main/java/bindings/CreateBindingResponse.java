package bindings;

import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * Reply to Account/CreatePaymentProcessorBinding: the id of the saved card binding.
 */
public class CreateBindingResponse extends PosBaseResponse<String> {
}
