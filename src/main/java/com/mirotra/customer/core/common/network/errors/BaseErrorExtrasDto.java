/*
 * Plain public fields with no logic; PosError and ApiCalls carry lists of these alongside each
 * error.
 */
package com.mirotra.customer.core.common.network.errors;

/**
 * Extra data the server attaches to an error (for example the items that ran out); read through
 * ErrorExtrasDeserializer.
 */
public class BaseErrorExtrasDto {
    public String type;
    public String id;
    public String name;
    public String message;
}
