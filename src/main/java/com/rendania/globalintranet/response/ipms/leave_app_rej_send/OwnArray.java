package com.rendania.globalintranet.response.ipms.leave_app_rej_send;

import com.rendania.globalintranet.response.ipms.apply_leave.ResponseApplyLeave;

/**
 * Result of one leave approval or rejection (508): the same status and message as the applyLeave
 * reply.
 */
public class OwnArray extends ResponseApplyLeave {
}
