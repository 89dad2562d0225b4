/*
 * A plain holder for one picker row; all four fields are public and mutable, set together by the
 * constructor.
 */
package com.mirotra.customer.core.common.misc;

/** A country in the phone code picker: name, flag emoji, calling code and ISO region code. */
public class CallingCodeInfo {

    public String name;
    public String flag;
    public String callingCode;
    public String regionCode;

    public CallingCodeInfo(String name, String flag, String callingCode, String regionCode) {
        this.name = name;
        this.flag = flag;
        this.callingCode = callingCode;
        this.regionCode = regionCode;
    }
}
