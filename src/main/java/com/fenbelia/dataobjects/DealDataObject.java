/*
 * Carries one deal's data between Android components by writing its fields into a Parcel and
 * reading them back. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order and with the same types, because a Parcel stores values without names. The CREATOR, a
 * DealDataObjectCreator, rebuilds instances through that constructor. Objects made with the
 * no-argument constructor start from the field initializers, and callers fill them through the
 * setters. Booleans travel as single bytes, and rating travels as a float.
 */
package com.fenbelia.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable data object for a deal
 */
public class DealDataObject implements Parcelable {

    /**
     * Android finds this public static field by name when it needs to rebuild instances; the
     * creator passes the Parcel on to the Parcel constructor below.
     */
    public static final Creator<DealDataObject> CREATOR = new DealDataObjectCreator();

    private String dealId;
    private String dealName;
    private String imageUrl;
    private String brand;
    private String category;
    private String price;
    /**
     * Flags, counts and some text fields start at false, zero or empty, so a freshly built object
     * has values before any setter runs; the other strings start null.
     */
    private boolean isValid = false;
    private boolean isFeatured = false;
    private boolean isSelected = false;
    private String title = "";
    private int quantity = 0;
    private boolean isSold = false;
    private String description = "";
    private String subtitle = "";
    private float rating = 0;
    /**
     * isPopular is neither written to nor read from the parcel, so an object rebuilt from a Parcel
     * keeps its default false.
     */
    private boolean isPopular = false;
    private String startDate;
    private String endDate;
    private String termsText;
    private String termsUrl;
    private String validity;
    private String verifyCode;
    private String ctaLabel;
    private String shareText;
    private String redirectUrl;
    private int sortOrder;

    public DealDataObject() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving one
     * read without its matching write shifts every later value, so a string would be read where an
     * int was written.
     */
    public DealDataObject(Parcel in) {

        dealId = in.readString();
        dealName = in.readString();
        imageUrl = in.readString();
        brand = in.readString();
        category = in.readString();
        price = in.readString();

        // Each flag is one byte written as 1 or 0, and any nonzero byte reads as true.
        isValid = in.readByte() != 0;
        isFeatured = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        // title, quantity and isSold have getters but no setters in this class, so here they
        // change only through this constructor.
        title = in.readString();
        quantity = in.readInt();
        isSold = in.readByte() != 0;

        description = in.readString();
        subtitle = in.readString();
        rating = in.readFloat();

        startDate = in.readString();
        endDate = in.readString();
        validity = in.readString();
        termsText = in.readString();
        termsUrl = in.readString();
        verifyCode = in.readString();
        ctaLabel = in.readString();

        shareText = in.readString();
        redirectUrl = in.readString();
        sortOrder = in.readInt();

    }

    public final String getRedirectUrl() {
        return redirectUrl;
    }

    public final void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public final void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public final void setCtaLabel(String ctaLabel) {
        this.ctaLabel = ctaLabel;
    }

    public final void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public final String getTermsUrl() {
        return termsUrl;
    }

    public final void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    public final void setValidity(String validity) {
        this.validity = validity;
    }

    public final String getEndDate() {
        return endDate;
    }

    public final void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public final String getStartDate() {
        return startDate;
    }

    public final void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object that would need
     * flagging.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract with the Parcel constructor, so a new field must go at the
     * same position in both methods; flags is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(dealId);
        dest.writeString(dealName);
        dest.writeString(imageUrl);
        dest.writeString(brand);
        dest.writeString(category);
        dest.writeString(price);

        // Each boolean becomes a byte, 1 for true and 0 for false, to match the readByte calls in
        // the constructor.
        dest.writeByte((byte) (isValid ? 1 : 0));
        dest.writeByte((byte) (isFeatured ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeString(title);
        dest.writeInt(quantity);
        dest.writeByte((byte) (isSold ? 1 : 0));
        dest.writeString(description);
        dest.writeString(subtitle);
        dest.writeFloat(rating);

        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(validity);
        dest.writeString(termsText);
        dest.writeString(termsUrl);
        dest.writeString(verifyCode);
        dest.writeString(ctaLabel);

        dest.writeString(shareText);
        dest.writeString(redirectUrl);
        dest.writeInt(sortOrder);

    }

    public final boolean isValid() {
        return isValid;
    }

    /** The reply's multiplequantity: the deal may be bought more than once. */
    public final boolean isMultipleQuantity() {
        // Backed by isSelected, the same flag that setSelected writes. For example, after
        // setSelected(true) this returns true and isSingleQuantity returns false.
        return isSelected;
    }

    /**
     * Always the negation of isMultipleQuantity, because both read isSelected.
     */
    public final boolean isSingleQuantity() {
        return !isSelected;
    }

    public final String getPrice() {
        return price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getDealId() {
        return dealId;
    }

    public final void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public final String getDealName() {
        return dealName;
    }

    public final void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final String getBrand() {
        return brand;
    }

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    /**
     * Sets the flag that isMultipleQuantity and isSingleQuantity read.
     */
    public final void setSelected(boolean selected) {
        isSelected = selected;
    }

    public final String getTitle() {
        return title;
    }

    public final int getQuantity() {
        return quantity;
    }

    public final boolean isSold() {
        return isSold;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final float getRating() {
        return rating;
    }

    public final void setRating(float rating) {
        this.rating = rating;
    }

    public final boolean isPopular() {
        return isPopular;
    }

    public final String getTermsText() {
        return termsText;
    }

    public final void setTermsText(String termsText) {
        this.termsText = termsText;
    }

}
