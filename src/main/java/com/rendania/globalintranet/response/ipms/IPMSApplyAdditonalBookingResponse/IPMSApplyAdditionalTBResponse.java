package com.rendania.globalintranet.response.ipms.IPMSApplyAdditonalBookingResponse;

import com.rendania.globalintranet.response.ipms.apply_leave.ResponseApplyLeave;

/**
 * Reply to applyAdditionalTimeBookingRequest (722). Only status "Success" counts as applied. The same status and message as the applyLeave reply.
 */
public class IPMSApplyAdditionalTBResponse extends ResponseApplyLeave {
}
