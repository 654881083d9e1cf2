package com.zenrilia.dataobjects;

/**
 * A recent recharge as stored in the recharge_suggestions table: the number (or DTH customer id),
 * its last amount and the one before it, operator, plan (or circle), account number (or STD code),
 * type, udf1 and the saved name (udf2).
 */
public class RechargeSuggestion {

    private final String number;
    private final String amount;
    private final String operator;
    private final String plan;
    private final String accountNumber;
    private final String type;
    private final String previousAmount;
    private String udf1 = "";
    private String udf2;

    public RechargeSuggestion(String number, String amount, String operator, String plan,
                              String accountNumber, String type, String previousAmount, String udf2) {
        this.number = value(number);
        this.amount = value(amount);
        this.operator = value(operator);
        this.plan = value(plan);
        this.accountNumber = value(accountNumber);
        this.type = value(type);
        this.previousAmount = value(previousAmount);
        this.udf2 = value(udf2);
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    public void setUdf1(String udf1) {
        this.udf1 = value(udf1);
    }

    public void setUdf2(String udf2) {
        this.udf2 = value(udf2);
    }

    // The number, or the customer id of a DTH recharge.
    public String getMobileNumber() {
        return number;
    }

    public String getNumber() {
        return number;
    }

    public String getCustomerId() {
        return number;
    }

    // The last amount and the amount before it ("" when they were the same).
    public String getFirstAmount() {
        return amount;
    }

    public String getFirstRechargeAmount() {
        return amount;
    }

    public String getSecondAmount() {
        return previousAmount;
    }

    public String getSecondRechargeAmount() {
        return previousAmount;
    }

    public String getOperator() {
        return operator;
    }

    public String getPlan() {
        return plan;
    }

    /** The circle is kept in the plan column. */
    public String getCircle() {
        return plan;
    }

    public String getType() {
        return type;
    }

    public String getRechargeType() {
        return type;
    }

    // The account number column: a landline's account number or STD code.
    public String getStdCode() {
        return accountNumber;
    }

    public String getUdfValue() {
        return accountNumber;
    }

    public String getUdf4() {
        return accountNumber;
    }

    public String getExtraInfo() {
        return accountNumber;
    }

    public String getUdf1() {
        return udf1;
    }

    // The name saved for the number (udf2).
    public String getUdf2() {
        return udf2;
    }

    public String getDisplayName() {
        return udf2;
    }

    public String getName() {
        return udf2;
    }

    public String getContactName() {
        return udf2;
    }

    /** The saved name, else the number. */
    public String getLabel() {
        return udf2.length() > 0 ? udf2 : number;
    }
}
