package com.rendania.globalintranet.response.travel_details;

import com.rendania.globalintranet.response.emp_expense_details.ReposeExpenseDetails;

/**
 * Reply to a travel decision (115): the same OData object under "d" (DecisionKey, MsgType) as
 * the expense decision reply.
 */
public class RespTravelDetails extends ReposeExpenseDetails {
}
