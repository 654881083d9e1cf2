package com.zenrilia.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One offer of the offers lists (the keys of the fetchOffers reply: iconUrl, appName, offerPrice,
 * udf2..udf7...) or one item of the shopping list. Every field starts as an empty string, so
 * callers can compare and split them without null checks. Travels between screens as the
 * "offer_key" extra.
 */
public class CoreDataObject implements Parcelable {

    public static final Creator<CoreDataObject> CREATOR = new CoreDataObjectCreator();
    private String iconUrl = "";
    private String startDate = "";
    private String packageName = "";
    private String alreadyConsumed = "";
    private String offerAction = "";
    private String endDate = "";
    private String shortDesc = "";
    private String rgbCode = "";
    private String offerCategory = "";
    private String uniqueId = "";
    private String appName = "";
    private String timeInSeconds = "";
    private String offerPrice = "";
    private String promoImage = "";
    private String longDesc = "";
    private String altText = "";
    private String linkName = "";
    private String offerId = "";
    private String offerType = "";
    private String udf2 = "";
    private String udf3 = "";
    private String udf4 = "";
    private String udf5 = "";
    private String udf6 = "";
    private String udf7 = "";
    private String eof = "";
    private String productImage = "";
    private String logo = "";
    private String url = "";
    private String rating = "";
    private String originalPrice = "";
    private String discountPrice = "";
    private String action = "";
    private String description = "";
    private String title = "";

    public CoreDataObject() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public CoreDataObject(Parcel in) {
        iconUrl = in.readString();
        startDate = in.readString();
        packageName = in.readString();
        alreadyConsumed = in.readString();
        offerAction = in.readString();
        endDate = in.readString();
        shortDesc = in.readString();
        rgbCode = in.readString();
        offerCategory = in.readString();
        uniqueId = in.readString();
        appName = in.readString();
        timeInSeconds = in.readString();
        offerPrice = in.readString();
        promoImage = in.readString();
        longDesc = in.readString();
        altText = in.readString();
        linkName = in.readString();
        offerId = in.readString();
        offerType = in.readString();
        udf2 = in.readString();
        udf3 = in.readString();
        udf4 = in.readString();
        udf5 = in.readString();
        udf6 = in.readString();
        udf7 = in.readString();
        eof = in.readString();
        productImage = in.readString();
        logo = in.readString();
        url = in.readString();
        rating = in.readString();
        originalPrice = in.readString();
        discountPrice = in.readString();
        action = in.readString();
        description = in.readString();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(startDate);
        dest.writeString(packageName);
        dest.writeString(alreadyConsumed);
        dest.writeString(offerAction);
        dest.writeString(endDate);
        dest.writeString(shortDesc);
        dest.writeString(rgbCode);
        dest.writeString(offerCategory);
        dest.writeString(uniqueId);
        dest.writeString(appName);
        dest.writeString(timeInSeconds);
        dest.writeString(offerPrice);
        dest.writeString(promoImage);
        dest.writeString(longDesc);
        dest.writeString(altText);
        dest.writeString(linkName);
        dest.writeString(offerId);
        dest.writeString(offerType);
        dest.writeString(udf2);
        dest.writeString(udf3);
        dest.writeString(udf4);
        dest.writeString(udf5);
        dest.writeString(udf6);
        dest.writeString(udf7);
        dest.writeString(eof);
        dest.writeString(productImage);
        dest.writeString(logo);
        dest.writeString(url);
        dest.writeString(rating);
        dest.writeString(originalPrice);
        dest.writeString(discountPrice);
        dest.writeString(action);
        dest.writeString(description);
        dest.writeString(title);
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    // Setters, one per reply key.

    public void setIconUrl(String iconUrl) {
        this.iconUrl = value(iconUrl);
    }

    public void setStartDate(String startDate) {
        this.startDate = value(startDate);
    }

    public void setPackageName(String packageName) {
        this.packageName = value(packageName);
    }

    public void setAlreadyConsumed(String alreadyConsumed) {
        this.alreadyConsumed = value(alreadyConsumed);
    }

    public void setOfferAction(String offerAction) {
        this.offerAction = value(offerAction);
    }

    public void setEndDate(String endDate) {
        this.endDate = value(endDate);
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = value(shortDesc);
    }

    public void setRgbCode(String rgbCode) {
        this.rgbCode = value(rgbCode);
    }

    public void setOfferCategory(String offerCategory) {
        this.offerCategory = value(offerCategory);
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = value(uniqueId);
    }

    public void setAppName(String appName) {
        this.appName = value(appName);
    }

    public void setTimeInSeconds(String timeInSeconds) {
        this.timeInSeconds = value(timeInSeconds);
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = value(offerPrice);
    }

    public void setPromoImage(String promoImage) {
        this.promoImage = value(promoImage);
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = value(longDesc);
    }

    public void setAltText(String altText) {
        this.altText = value(altText);
    }

    public void setLinkName(String linkName) {
        this.linkName = value(linkName);
    }

    public void setOfferId(String offerId) {
        this.offerId = value(offerId);
    }

    public void setOfferType(String offerType) {
        this.offerType = value(offerType);
    }

    public void setUdf2(String udf2) {
        this.udf2 = value(udf2);
    }

    public void setUdf3(String udf3) {
        this.udf3 = value(udf3);
    }

    public void setUdf4(String udf4) {
        this.udf4 = value(udf4);
    }

    public void setUdf5(String udf5) {
        this.udf5 = value(udf5);
    }

    public void setUdf6(String udf6) {
        this.udf6 = value(udf6);
    }

    public void setUdf7(String udf7) {
        this.udf7 = value(udf7);
    }

    public void setEof(String eof) {
        this.eof = value(eof);
    }

    public void setProductImage(String productImage) {
        this.productImage = value(productImage);
    }

    public void setLogo(String logo) {
        this.logo = value(logo);
    }

    public void setUrl(String url) {
        this.url = value(url);
    }

    public void setRating(String rating) {
        this.rating = value(rating);
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = value(originalPrice);
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = value(discountPrice);
    }

    public void setAction(String action) {
        this.action = value(action);
    }

    public void setDescription(String description) {
        this.description = value(description);
    }

    public void setImageUrl(String value) {
        this.iconUrl = value(value);
    }

    public void setAmount(String value) {
        this.offerPrice = value(value);
    }

    public void setName(String value) {
        this.appName = value(value);
    }

    public void setType(String value) {
        this.offerType = value(value);
    }

    public void setId(String value) {
        this.offerId = value(value);
    }

    public void setUdf4Flag(String value) {
        this.udf4 = value(value);
    }

    public void setUdf4Secondary(String value) {
        this.udf4 = value(value);
    }

    public void setExtraUdf4(String value) {
        this.udf4 = value(value);
    }

    public void setRawUdf4(String value) {
        this.udf4 = value(value);
    }

    public void setOfferTitle(String value) {
        this.title = value(value);
    }

    public void setVideoTitle(String value) {
        this.title = value(value);
    }

    public void setVideoDescription(String value) {
        this.description = value(value);
    }

    /** The title set for a video or shared offer, else the app's name. */
    public String getTitle() {
        return title.length() > 0 ? title : appName;
    }

    /** The description set for the item, else the offer's short description. */
    public String getDescription() {
        return description.length() > 0 ? description : shortDesc;
    }

    // offer and shop fields, each under the names the screens read it by

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return iconUrl;
    }

    public String getBannerUrl() {
        return promoImage;
    }

    public String getAmount() {
        return offerPrice;
    }

    public String getCashback() {
        return offerPrice;
    }

    public String getPrice() {
        return offerPrice;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public String getAppName() {
        return appName;
    }

    public String getName() {
        return appName;
    }

    public String getMerchantName() {
        return appName;
    }

    public String getCategory() {
        return offerCategory;
    }

    public String getInfo() {
        return offerCategory;
    }

    public String getAppCategory() {
        return offerCategory;
    }

    public String getSubText() {
        return shortDesc;
    }

    public String getOfferDetails() {
        return longDesc;
    }

    public String getType() {
        return offerType;
    }

    public String getOfferType() {
        return offerType;
    }

    public String getDisplayType() {
        return offerType;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getId() {
        return offerId;
    }

    public String getOfferKey() {
        return offerId;
    }

    public String getAppId() {
        return offerId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /** Stored in the offers database's time_in_seconds column by the offer actions. */
    public String getServerReferenceId() {
        return timeInSeconds;
    }

    public String getPackageName() {
        return packageName;
    }

    // "1" when the offer is already done: its row or tag is hidden

    public String getStatus() {
        return alreadyConsumed;
    }

    public String getHidden() {
        return alreadyConsumed;
    }

    public String getHideFlag() {
        return alreadyConsumed;
    }

    public String getStatusFlag() {
        return alreadyConsumed;
    }

    public String getNullItemFlag() {
        return alreadyConsumed;
    }

    // action type of the detail screen (GooglePlay, WebView, ShareApps...), udf3

    public String getActionType() {
        return udf3;
    }

    // row action "x|Action|arg", empty to open the detail screen, udf5

    public String getActionInfo() {
        return udf5;
    }

    public String getActionData() {
        return udf5;
    }

    public String getAction() {
        return udf5;
    }

    public String getRedirectInfo() {
        return udf5;
    }

    // banner action: its type (a tab name or an action) and its data

    public String getActionKey() {
        return offerAction;
    }

    public String getBannerActionType() {
        return offerAction;
    }

    public String getActionValue() {
        return linkName;
    }

    public String getBannerActionData() {
        return linkName;
    }

    public String getOfferName() {
        return linkName;
    }

    public String getSource() {
        return linkName;
    }

    public String getAppUrl() {
        return linkName;
    }

    // "c0|c1|c2|c3|c4" text colours

    public String getColors() {
        return rgbCode;
    }

    public String getTextColors() {
        return rgbCode;
    }

    // "rating|downloads", udf6

    public String getStats() {
        return udf6;
    }

    public String getRatingInfo() {
        return udf6;
    }

    public String getCounts() {
        return udf6;
    }

    public String getDetails() {
        return udf6;
    }

    public String getExtraInfo() {
        return udf6;
    }

    public String getInstructions() {
        return udf6;
    }

    public String getTags() {
        return udf6;
    }

    public String getDownloadsInfo() {
        return udf6;
    }

    // "true" to show the amount with the rupee sign, udf4

    public String getShowRupee() {
        return udf4;
    }

    public String getShowRupeeSymbol() {
        return udf4;
    }

    public String isRupee() {
        return udf4;
    }

    // "text|button label", udf2

    public String getButtonText() {
        return udf2;
    }

    public String getBottomBarText() {
        return udf2;
    }

    // text the share and dialog actions use

    public String getShareText() {
        return altText;
    }

    public String getDialogData() {
        return altText;
    }

    public String getDialogText() {
        return altText;
    }

    // a video offer carries its video code where an app offer has its package

    public String getVideoCode() {
        return packageName;
    }

    // shop items

    public String getProductImage() {
        return productImage;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }

    public String getRating() {
        return rating;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getLinkType() {
        return action;
    }

    @Override
    public String toString() {
        return appName + " (" + offerCategory + ") " + offerPrice;
    }
}
