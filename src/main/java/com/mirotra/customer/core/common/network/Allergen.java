/*
 * Maps the server's numeric allergen codes "1" to "16" to an icon resource and tooltip text
 * through Gson's SerializedName. The tooltip is resolved with ResourceStrings.getString while the
 * enum initialises. It is therefore fixed text taken once, the first time the class is used, and
 * later language changes do not update it. For example, the JSON value "7" deserialises to MILK
 * with the dairy icon.
 */
package com.mirotra.customer.core.common.network;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.utils.ResourceStrings;
import com.yumasoft.ypos.tilitesto.customer.R;

public enum Allergen {
    /**
     * The serialized codes start at "1" while ordinals start at 0, so GLUTEN has ordinal 0. Use
     * the constant or its code, never ordinal(), to talk to the server.
     */
    @SerializedName("1") GLUTEN(R.drawable.ic_allg_gluten, ResourceStrings.getString(R.string.allergens_tooltip_gluten)),
    @SerializedName("2") CRUSTACEANS(R.drawable.ic_allg_crustaceans, ResourceStrings.getString(R.string.allergens_tooltip_crustaceans)),
    @SerializedName("3") EGG(R.drawable.ic_allg_eggs, ResourceStrings.getString(R.string.allergens_tooltip_eggs)),
    @SerializedName("4") FISH(R.drawable.ic_allg_fish, ResourceStrings.getString(R.string.allergens_tooltip_fish)),
    @SerializedName("5") PEANUTS(R.drawable.ic_allg_peanut, ResourceStrings.getString(R.string.allergens_tooltip_peanuts)),
    @SerializedName("6") SOYBEANS(R.drawable.ic_allg_soya, ResourceStrings.getString(R.string.allergens_tooltip_soya)),
    @SerializedName("7") MILK(R.drawable.ic_allg_dairy, ResourceStrings.getString(R.string.allergens_tooltip_milk)),
    /**
     * NUTS (code "8") and TREENUT (code "16") are separate constants with different icon and
     * tooltip resources.
     */
    @SerializedName("8") NUTS(R.drawable.ic_allg_tree_nuts, ResourceStrings.getString(R.string.allergens_tooltip_nuts)),
    @SerializedName("9") CELERY(R.drawable.ic_allg_celery, ResourceStrings.getString(R.string.allergens_tooltip_celery)),
    @SerializedName("10") MUSTARD(R.drawable.ic_allg_mustard, ResourceStrings.getString(R.string.allergens_tooltip_mustard)),
    @SerializedName("11") SESAME(R.drawable.ic_allg_sesame, ResourceStrings.getString(R.string.allergens_tooltip_sesame)),
    @SerializedName("12") SULPHUR_DIOXIDE(R.drawable.ic_allg_sulphur_dioxide, ResourceStrings.getString(R.string.allergens_tooltip_sulphites)),
    @SerializedName("13") LUPIN(R.drawable.ic_allg_lupin, ResourceStrings.getString(R.string.allergens_tooltip_lupin)),
    @SerializedName("14") MOLLUSCS(R.drawable.ic_allg_molluscs, ResourceStrings.getString(R.string.allergens_tooltip_molluscs)),
    @SerializedName("15") WHEAT(R.drawable.ic_allg_wheat, ResourceStrings.getString(R.string.allergens_tooltip_wheat)),
    /**
     * Gson maps a code absent from this list to null, so a field holding an allergen can be null
     * after parsing.
     */
    @SerializedName("16") TREENUT(R.drawable.ic_allg_tree_nut, ResourceStrings.getString(R.string.allergens_tooltip_treenut));

    /**
     * A drawable resource id, resolved by whoever draws the icon.
     */
    public final int drawableRes;
    /**
     * Already localised text rather than a resource id, captured when the enum was first loaded.
     */
    public final String tooltip;

    Allergen(int drawableRes, String tooltip) {
        this.drawableRes = drawableRes;
        this.tooltip = tooltip;
    }
}
