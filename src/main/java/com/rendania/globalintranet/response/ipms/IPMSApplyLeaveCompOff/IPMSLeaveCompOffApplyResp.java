package com.rendania.globalintranet.response.ipms.IPMSApplyLeaveCompOff;

import com.rendania.globalintranet.response.ipms.apply_leave.ResponseApplyLeave;

/**
 * Reply to applyLeave with a comp-off credit (909). Only status "Success" counts as applied. The same status and message as the applyLeave reply.
 */
public class IPMSLeaveCompOffApplyResp extends ResponseApplyLeave {
}
