/*
 * A plain holder with public fields that start as null strings and mobilePaymentsDisabled false,
 * so in-app payment counts as allowed unless set.
 */
package processing;

/**
 * The store's payment processor settings: the gateway a wallet payment goes through, and whether
 * paying in the app is switched off.
 */
public class ProcessorConfig {
    public String merchantId;
    public String merchantName;
    public String gatewayId;
    public String gatewayMerchantId;
    public String publicKey;
    public String environment;
    public boolean mobilePaymentsDisabled;
}
