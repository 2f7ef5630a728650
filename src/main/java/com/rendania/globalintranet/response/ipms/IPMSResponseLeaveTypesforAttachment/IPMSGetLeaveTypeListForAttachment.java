/*
 * Adds no fields or methods to BaseResponse; it only gives this response its own type.
 */
package com.rendania.globalintranet.response.ipms.IPMSResponseLeaveTypesforAttachment;

import com.rendania.globalintranet.connections.BaseResponse;

public class IPMSGetLeaveTypeListForAttachment extends BaseResponse {
}
