// Stand-in for the Adjust SDK AdjustEvent.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    private final String mToken;
    private final Map<String, String> mPartnerParameters = new LinkedHashMap<>();
    private Double mRevenue;
    private String mCurrency;
    private String mOrderId;

    public AdjustEvent(String token) {
        mToken = token;
    }

    public void addPartnerParameter(String key, String value) {
        mPartnerParameters.put(key, value);
    }

    public void setRevenue(double revenue, String currency) {
        mRevenue = revenue;
        mCurrency = currency;
    }

    /**
     * Only recorded here; the real SDK also uses the order id to skip a duplicate event.
     */
    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    @Override
    public String toString() {
        String text = "token " + mToken;
        if (mRevenue != null) text += ", revenue " + mRevenue + " " + mCurrency;
        if (mOrderId != null) text += ", order id " + mOrderId;
        if (!mPartnerParameters.isEmpty()) text += ", partner parameters " + mPartnerParameters;
        return text;
    }
}
