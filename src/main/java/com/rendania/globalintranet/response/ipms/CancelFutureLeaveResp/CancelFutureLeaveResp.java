package com.rendania.globalintranet.response.ipms.CancelFutureLeaveResp;

import com.rendania.globalintranet.response.ipms.apply_leave.ResponseApplyLeave;

/**
 * Reply to cancelLeave (805). Only status "Success" counts as cancelled. The same status and message as the applyLeave reply.
 */
public class CancelFutureLeaveResp extends ResponseApplyLeave {
}
