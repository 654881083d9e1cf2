/*
 * Describes one recharge deal (its texts, amounts, code and status flags) and moves it between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * same fields in the same order and types, because a Parcel carries no field names. Android finds
 * the static CREATOR to rebuild instances. Claimed and redeemed can only be switched on, through
 * markClaimed and markRedeemed, while picked and flagged have plain setters.
 */
package com.zenrilia.deals;

import android.os.Parcel;
import android.os.Parcelable;

public class DealDataObjectRecharge implements Parcelable
{
    /**
     * String name (the name of the offer)
     */
    private String name, terms, imageUrl, offerType, description, subtitle, tagline, footer, notes, remarks,amount,shareText;

    /**
     * The detail screen also reuses quantity to hold a color resource id, chosen at random when
     * the deal is picked.
     */
    private int priority,quantity;

    private boolean picked, active, flagged, claimed, redeemed;

    private int sequence;

    private String code;

    private String saveValue;

    private String validTill;

    private float discount;

    /**
     * Sets the non-null defaults: empty code, save value and validity strings, and zero sequence
     * and discount. Text fields such as name, terms and amount stay null until they are set.
     */
    public DealDataObjectRecharge()
    {
        picked = false;
        active = false;
        flagged = false;
        code = "";
        sequence = 0;
        claimed = false;
        saveValue = "";
        validTill = "";
        discount = 0F;
        redeemed = false;
    }

    /**
     * Applies the same defaults first, then overwrites every field from the Parcel in the exact
     * order writeToParcel wrote them. A mismatch would shift each later value into the wrong
     * field. A null string that was written comes back as null and replaces its default.
     */
    public DealDataObjectRecharge(Parcel in)
    {
        picked = false;
        active = false;
        flagged = false;
        code = "";
        sequence = 0;
        claimed = false;
        saveValue = "";
        validTill = "";
        discount = 0F;
        redeemed = false;
        name = in.readString();
        terms = in.readString();
        imageUrl = in.readString();
        offerType = in.readString();
        description = in.readString();
        subtitle = in.readString();
        // Each boolean travels as a single byte, and any non-zero byte reads as true.
        picked = in.readByte() != 0;
        active = in.readByte() != 0;
        flagged = in.readByte() != 0;
        code = in.readString();
        sequence = in.readInt();
        claimed = in.readByte() != 0;
        saveValue = in.readString();
        validTill = in.readString();
        discount = in.readFloat();
        notes = in.readString();
        remarks = in.readString();
        tagline = in.readString();
        footer = in.readString();
        amount = in.readString();
        quantity = in.readInt();
        priority = in.readInt();
        shareText = in.readString();
        redeemed = in.readByte() != 0;
    }

    /**
     * Android looks this field up by name to rebuild instances from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<DealDataObjectRecharge> CREATOR = new DealDataObjectRechargeCreator();

    public final String getShareText()
    {
        return shareText;
    }

    public final void setShareText(String text)
    {
        shareText = text;
    }

    public final int getQuantity() {
        return quantity;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public final String getAmount() {
        return amount;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Zero means the Parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them. A new field must go at the
     * same position in both methods, for example appended after redeemed.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(name);
        dest.writeString(terms);
        dest.writeString(imageUrl);
        dest.writeString(offerType);
        dest.writeString(description);
        dest.writeString(subtitle);
        // Each boolean is written as byte 1 or 0, which matches the non-zero test on read.
        dest.writeByte((byte) (picked ? 1 : 0));
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeString(code);
        dest.writeInt(sequence);
        dest.writeByte((byte) (claimed ? 1 : 0));
        dest.writeString(saveValue);
        dest.writeString(validTill);
        dest.writeFloat(discount);
        dest.writeString(notes);
        dest.writeString(remarks);
        dest.writeString(tagline);
        dest.writeString(footer);
        // The amount is kept as text; the detail screen compares it with "0" to decide whether to
        // show FREE.
        dest.writeString(amount);
        dest.writeInt(quantity);
        dest.writeInt(priority);
        dest.writeString(shareText);
        dest.writeByte((byte) (redeemed ? 1 : 0));
    }

    public final boolean getPicked()
    {
        return picked;
    }

    public final void setPicked(boolean p)
    {
        picked = p;
    }

    public final String getSubtitle()
    {
        return subtitle;
    }

    public final void setSubtitle(String newSubtitle)
    {
        subtitle = newSubtitle;
    }

    public final String getName() {

        return name;
    }

    public final void setName(String name) {

        this.name = name;
    }

    public final String getTerms() {

        return terms;
    }

    public final void setTerms(String terms) {

        this.terms = terms;
    }

    public final String getImageUrl() {

        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {

        this.imageUrl = imageUrl;
    }

    public final String getOfferType() {

        return offerType;
    }

    public final void setOfferType(String offerType) {

        this.offerType = offerType;
    }

    public final String getDescription() {

        return description;
    }

    public final void setDescription(String description) {

        this.description = description;
    }


    public final void setFlagged(boolean newFlag)
    {
        flagged = newFlag;
    }

    /**
     * There is no setter for code, so it is either the empty default or the value read from a
     * Parcel.
     */
    public final String getCode()
    {
        return code;
    }

    public final boolean getClaimed()
    {
        return claimed;
    }

    /**
     * Claiming is one-way: no method here sets claimed back to false.
     */
    public final void markClaimed()
    {
        claimed = true;
    }

    public final String getSaveValue()
    {
        return saveValue;
    }

    public final void setSaveValue(String newValue)
    {
        saveValue = newValue;
    }

    public final String getValidTill()
    {
        return validTill;
    }

    public final void setValidTill(String newTime)
    {
        validTill = newTime;
    }

    public final float getDiscount()
    {
        return discount;
    }

    public final void setDiscount(float newValue)
    {
        discount = newValue;
    }

    public final boolean getRedeemed()
    {
        return redeemed;
    }

    /**
     * Like claiming, redeeming is one-way and can't be undone through this class.
     */
    public final void markRedeemed()
    {
        redeemed = true;
    }
}
