package com.fenbelia.dataobjects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A recharge on its way through the deals screen: what the recharge form sent (number, operator,
 * amount, plan, circle, product type...) and the raw recharge-init reply holding the deals. Handed
 * between screens as the "PARCELABLE_OBJECT_TAG" extra.
 */
public class DealRechargeDataObject implements Parcelable {

    public static final Creator<DealRechargeDataObject> CREATOR = new DealRechargeDataObjectCreator();

    private final String deviceNumber;
    private final String operator;
    private final String amount;
    private final String plan;
    private final String deviceId;
    private final String circle;
    private final String circleId;
    private final String timestamp;
    private final String appVersion;
    private final String dealsJson;
    private final String productType;
    private String udf2;
    private final String udf4;
    private String mobileNumber;

    public DealRechargeDataObject(String deviceNumber, String operator, String amount, String plan,
                                  String deviceId, String circle, String circleId, String timestamp,
                                  String appVersion, String dealsJson, String productType,
                                  String udf2, String udf4) {
        this.deviceNumber = value(deviceNumber);
        this.operator = value(operator);
        this.amount = value(amount);
        this.plan = value(plan);
        this.deviceId = value(deviceId);
        this.circle = value(circle);
        this.circleId = value(circleId);
        this.timestamp = value(timestamp);
        this.appVersion = value(appVersion);
        this.dealsJson = value(dealsJson);
        this.productType = value(productType);
        this.udf2 = value(udf2);
        this.udf4 = value(udf4);
        this.mobileNumber = this.deviceNumber;
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public DealRechargeDataObject(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString());
        mobileNumber = value(in.readString());
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        for (String s : new String[]{deviceNumber, operator, amount, plan, deviceId, circle, circleId,
                timestamp, appVersion, dealsJson, productType, udf2, udf4, mobileNumber}) {
            dest.writeString(s);
        }
    }

    /** The contact mobile of a DTH recharge, whose device number is the customer id. */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = value(mobileNumber);
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    // The number recharged (a DTH customer id, a landline number...).
    public String getDeviceNumber() {
        return deviceNumber;
    }

    public String getNumber() {
        return deviceNumber;
    }

    public String getIdentifier() {
        return deviceNumber;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorName() {
        return operator;
    }

    public String getOperatorCode() {
        return operator;
    }

    public String getAmount() {
        return amount;
    }

    public String getPlan() {
        return plan;
    }

    public String getCircle() {
        return circle;
    }

    public String getCircleName() {
        return circle;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleCode() {
        return circleId;
    }

    /** Prepaid, Postpaid, DTH, Datacard or Landline. */
    public String getProductType() {
        return productType;
    }

    public String getRechargeType() {
        return productType;
    }

    /** The recharge-init reply, with the deals offered for this recharge. */
    public String getDealsJson() {
        return dealsJson;
    }

    /** The name saved for the number, sent as udf2 with the recharge. */
    public void setDisplayName(String name) {
        this.udf2 = value(name);
    }

    public String getUdf2() {
        return udf2;
    }

    public String getUdf4() {
        return udf4;
    }
}
