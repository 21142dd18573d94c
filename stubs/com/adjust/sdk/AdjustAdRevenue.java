// Stand-in for the Adjust SDK AdjustAdRevenue.
package com.adjust.sdk;

public class AdjustAdRevenue {
    private final String mSource;
    private Double mRevenue;
    private String mCurrency;

    public AdjustAdRevenue(String source) {
        mSource = source;
    }

    public void setRevenue(Double revenue, String currency) {
        mRevenue = revenue;
        mCurrency = currency;
    }

    @Override
    public String toString() {
        return "source " + mSource + ", revenue " + mRevenue + " " + mCurrency;
    }
}
