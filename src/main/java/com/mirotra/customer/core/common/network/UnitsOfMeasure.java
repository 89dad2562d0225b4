/*
 * Maps the server's numeric unit codes "1" to "31" through Gson's SerializedName to an
 * abbreviation string resource and a measurement category resource. Categories are weight, volume,
 * quantity, length and square. Only resource ids are stored, unlike Allergen's resolved text, so
 * callers resolve text at display time in the current locale. For example, the JSON value "14"
 * deserialises to KG_KILOGRAM, shown with the kilogram abbreviation under weight.
 */
package com.mirotra.customer.core.common.network;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.tilitesto.customer.R;

public enum UnitsOfMeasure {
    /**
     * The serialized codes start at "1" while ordinals start at 0. Use the code or the constant,
     * never ordinal(), when exchanging units with the server.
     */
    @SerializedName("1") OZ_OUNCE(R.string.uom_abreviation_oz, R.string.measurement_weight),
    @SerializedName("2") CT_CARAT(R.string.uom_abreviation_ct, R.string.measurement_weight),
    @SerializedName("3") LB_POUND(R.string.uom_abreviation_lb, R.string.measurement_weight),
    @SerializedName("4") ML_MILLILITRES(R.string.uom_abreviation_ml, R.string.masurement_volume),
    @SerializedName("5") EA_EACH(R.string.uom_abreviation_ea, R.string.measurement_quantity),
    @SerializedName("6") GR_GRAIN(R.string.uom_abreviation_gr, R.string.measurement_weight),
    @SerializedName("7") LTR_LITRE(R.string.uom_abreviation_l, R.string.masurement_volume),
    @SerializedName("8") GAL_GALLON(R.string.uom_abreviation_gal, R.string.masurement_volume),
    @SerializedName("9") QT_QUART(R.string.uom_abreviation_qt, R.string.masurement_volume),
    @SerializedName("10") PT_PINT(R.string.uom_abreviation_pt, R.string.masurement_volume),
    @SerializedName("11") YD_YARD(R.string.uom_abreviation_yd, R.string.measurement_length),
    @SerializedName("12") GRM_GRAM(R.string.uom_abreviation_g, R.string.measurement_weight),
    @SerializedName("13") DOZ_DOSE(R.string.uom_abreviation_dose, R.string.measurement_quantity),
    @SerializedName("14") KG_KILOGRAM(R.string.uom_abreviation_kg, R.string.measurement_weight),
    /**
     * SQFT_SQUARE_FOOT ("15") and SQFT_SQUARE_FEET ("28") use the same abbreviation and category
     * resources. They look identical on screen but stay distinct constants that serialise back to
     * their own codes.
     */
    @SerializedName("15") SQFT_SQUARE_FOOT(R.string.uom_abreviation_sqft, R.string.measurement_square),
    @SerializedName("16") SQYD_SQUARE_YARD(R.string.uom_abreviation_sqyd, R.string.measurement_square),
    @SerializedName("17") MM_MILIMETER(R.string.uom_abreviation_mm, R.string.measurement_length),
    @SerializedName("18") CM_CENTIMETER(R.string.uom_abreviation_cm, R.string.measurement_length),
    @SerializedName("19") IN_INCH(R.string.uom_abreviation_in, R.string.measurement_length),
    @SerializedName("20") FT_FOOT(R.string.uom_abreviation_ft, R.string.measurement_length),
    @SerializedName("21") PCS_PIECES(R.string.uom_abreviation_pcs, R.string.measurement_quantity),
    @SerializedName("22") MG_MILLIGRAM(R.string.uom_abreviation_mg, R.string.measurement_weight),
    @SerializedName("23") PCK_PACK(R.string.uom_abreviation_pck, R.string.measurement_quantity),
    @SerializedName("24") PRTN_PORTION(R.string.uom_abreviation_prtn, R.string.measurement_quantity),
    @SerializedName("25") SET_SET(R.string.uom_abreviation_set, R.string.measurement_quantity),
    @SerializedName("26") BTL_BTL(R.string.uom_abreviation_btl, R.string.measurement_quantity),
    @SerializedName("27") GLS_GLS(R.string.uom_abreviation_gls, R.string.measurement_quantity),
    @SerializedName("28") SQFT_SQUARE_FEET(R.string.uom_abreviation_sqft, R.string.measurement_square),
    @SerializedName("29") M_METER(R.string.uom_abreviation_m, R.string.measurement_length),
    @SerializedName("30") CBM_CUBIC_METER(R.string.uom_abreviation_cbm, R.string.masurement_volume),
    /**
     * Gson maps a code absent from this list to null, so a unit field can be null after parsing.
     */
    @SerializedName("31") T_TONNE(R.string.uom_abreviation_t, R.string.measurement_weight);

    /**
     * A string resource id for the short unit label, resolved by the caller.
     */
    public final int abbreviationRes;
    /**
     * A string resource id naming the category the unit belongs to.
     */
    public final int measurementRes;

    UnitsOfMeasure(int abbreviationRes, int measurementRes) {
        this.abbreviationRes = abbreviationRes;
        this.measurementRes = measurementRes;
    }
}
