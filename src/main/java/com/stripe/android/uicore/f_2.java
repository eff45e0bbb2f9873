/*
 * Holds string ids as static final int values initialised with literals, so they are compile-time
 * constants. javac copies each value into any class that reads it. A changed value therefore
 * reaches other classes only after those classes are recompiled.
 */
package com.stripe.android.uicore;

// String resource ids.
public final class f_2 {
    /**
     * The values rise in declaration order but with gaps, so the next entry is not simply one more
     * than the last. All values shown are distinct.
     */
    public static final int stripe_address_label_address = 2131821684;
    public static final int stripe_address_label_address_line2 = 2131821687;
    public static final int stripe_address_label_ae_emirate = 2131821690;
    public static final int stripe_address_label_au_suburb_or_city = 2131821692;
    public static final int stripe_address_label_bb_jm_parish = 2131821693;
    public static final int stripe_address_label_cedex = 2131821694;
    public static final int stripe_address_label_department = 2131821701;
    public static final int stripe_address_label_district = 2131821702;
    public static final int stripe_address_label_hk_area = 2131821704;
    public static final int stripe_address_label_ie_eircode = 2131821705;
    public static final int stripe_address_label_ie_townland = 2131821706;
    public static final int stripe_address_label_in_pin = 2131821707;
    public static final int stripe_address_label_island = 2131821708;
    public static final int stripe_address_label_jp_prefecture = 2131821709;
    public static final int stripe_address_label_kr_do_si = 2131821710;
    public static final int stripe_address_label_neighborhood = 2131821712;
    public static final int stripe_address_label_oblast = 2131821713;
    public static final int stripe_address_label_post_town = 2131821716;
    public static final int stripe_address_label_suburb = 2131821727;
    public static final int stripe_address_label_village_township = 2131821728;
    public static final int stripe_address_search_content_description = 2131821740;
    /**
     * The names below are kept exactly as written, and the values stay in the same ascending
     * order.
     */
    public static final int stripe_address_zip_invalid = 2131821742;
    public static final int stripe_address_zip_postal_invalid = 2131821743;
    public static final int stripe_billing_same_as_shipping = 2131821768;
    public static final int stripe_blank_and_required = 2131821769;
    public static final int stripe_change = 2131821774;
    public static final int stripe_email = 2131821803;
    public static final int stripe_email_is_invalid = 2131821804;
    public static final int stripe_expiration_date_hint = 2131821817;
    public static final int stripe_form_label_optional = 2131821824;
    public static final int stripe_incomplete_expiry_date = 2131821833;
    public static final int stripe_incomplete_phone_number = 2131821834;
    public static final int stripe_invalid_expiry_month = 2131821849;
    public static final int stripe_invalid_expiry_year = 2131821850;
}
