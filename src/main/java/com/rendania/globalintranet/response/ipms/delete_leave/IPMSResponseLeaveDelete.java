package com.rendania.globalintranet.response.ipms.delete_leave;

import com.rendania.globalintranet.response.ipms.apply_leave.ResponseApplyLeave;

/**
 * Reply to deleteLeave (715). Only status "Success" counts as deleted. The same status and message as the applyLeave reply.
 */
public class IPMSResponseLeaveDelete extends ResponseApplyLeave {
}
