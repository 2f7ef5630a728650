/*
 * One comp-off credit row: the credit details id, the leave rule id, the date it is for and its
 * expiry date, each a string filled by Gson.
 */
package com.rendania.globalintranet.response.ipms.IPMSLeaveCompOffResponseData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class OwnArray extends BaseResponse
{
    @SerializedName("compOffCreditDetailsId")
    @Expose
    private String compOffCreditDetailsId;
    /**
     * The dates stay as the strings the server sends and are not parsed here, so comparing them as
     * dates needs a parse whose format this class does not define.
     */
    @SerializedName("compOffForDateString")
    @Expose
    private String compOffForDateString;
    @SerializedName("compOffLeaveRuleId")
    @Expose
    private String compOffLeaveRuleId;
    @SerializedName("expiryDateString")
    @Expose
    private String expiryDateString;

    /**
     *
     * @return
     * The compOffCreditDetailsId
     */
    public String getCompOffCreditDetailsId() {
        return compOffCreditDetailsId;
    }

    /**
     *
     * @return
     * The compOffForDateString
     */
    public String getCompOffForDateString() {
        return compOffForDateString;
    }

    /**
     *
     * @return
     * The compOffLeaveRuleId
     */
    public String getCompOffLeaveRuleId() {
        return compOffLeaveRuleId;
    }

    /**
     *
     * @return
     * The expiryDateString
     */
    public String getExpiryDateString() {
        return expiryDateString;
    }
}
