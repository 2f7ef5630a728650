package com.rendania.globalintranet.response.verify_otp;

import com.rendania.globalintranet.response.OtpVerificationAtForgotMpin.OtpVerificationAtforgotMpin;

/**
 * Reply to the login OTP check (126) and the OTP resend (127): the same errCode, errMsg,
 * sessionCode and sessionMsg as the forgot-MPIN OTP reply.
 */
public class ResponseVerifyOTP extends OtpVerificationAtforgotMpin {
}
