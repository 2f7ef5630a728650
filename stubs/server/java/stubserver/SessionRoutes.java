/*
 * Stub server routes for app version, sign-in, OTP, MPIN, device registration, logout, the
 * health-questionnaire status and the push gateway: part of the stand-in for the company servers
 * (EnterpriseAPI / GlobalIntranet services, push gateway), written for this project. Every answer
 * is computed from State; an OTP or a push is printed on the console instead of being mailed or
 * sent. Request key names are the app's own. The version and the idle timeout answered
 * are the seed's unless the system properties stubserver.appVersion and stubserver.timeOut (read on
 * every request) name others.
 */
package stubserver;

import static stubserver.StubServer.json;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.Map;

import stubserver.State.Device;
import stubserver.State.Session;
import stubserver.StubServer.Req;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Route;

class SessionRoutes {

    static final String SESSION_MSG = "Your session has expired. Please sign in again.";

    static void register(Map<String, Route> r) {
        r.put("/GlobalIntranet/services/GetAppVersion/appVersion", SessionRoutes::appVersion);
        r.put("/EnterpriseAPI/mPINService/isEmpRegistered", SessionRoutes::isEmpRegistered);
        r.put("/EnterpriseAPI/UserAuthentication/validateUser", SessionRoutes::validateUser);
        r.put("/EnterpriseAPI/OtpService/verifyDetails", SessionRoutes::verifyDetails);
        r.put("/EnterpriseAPI/OtpService/regenerateEmail", SessionRoutes::regenerateEmail);
        r.put("/EnterpriseAPI/OtpService/updateVerifyOTPOnForgotmPIN", SessionRoutes::forgotMpin);
        r.put("/EnterpriseAPI/mPINService/saveMPIN", SessionRoutes::saveMpin);
        r.put("/EnterpriseAPI/mPINService/verifymPin", SessionRoutes::verifyMpin);
        r.put("/EnterpriseAPI/DeleteMpinDeviceInfo/deviceInfo", SessionRoutes::deleteDevice);
        r.put("/EnterpriseAPI/Logout/sessionExpire", SessionRoutes::logout);
        r.put("/EnterpriseAPI/checkMedicalStatus/getEmpMedicalStatus", SessionRoutes::medicalStatus);
        r.put("/APNSNotifications/APNSApplyLeave/pushNotification", SessionRoutes::push);
    }

    /** 100: a one-element array. */
    static Reply appVersion(Req q) {
        JsonObject v = State.seed.getAsJsonObject("appVersion").deepCopy();
        v.addProperty("verNo", System.getProperty("stubserver.appVersion", State.s(v, "verNo")));
        v.addProperty("timeOut", System.getProperty("stubserver.timeOut", State.s(v, "timeOut")));
        JsonArray a = new JsonArray();
        a.add(v);
        return ok(a);
    }

    /** 141: SUC for a registered device, LOCKED for a locked one, else NOTREG; profile fields if known. */
    static Reply isEmpRegistered(Req q) {
        Device d = State.devices.get(q.dec("deviceId"));
        JsonObject e = d == null ? null : State.emp(d.empId);
        JsonObject reply = json("empName", State.s(e, "empName"), "emailId", State.s(e, "emailId"),
                "empId", State.s(e, "empId"), "loginName", State.s(e, "loginName"));
        if (e == null) {
            reply.addProperty("errCode", "NOTREG");
            reply.addProperty("errMsg", "This device is not registered.");
        } else if (d.locked) {
            reply.addProperty("errCode", "LOCKED");
            reply.addProperty("errMsg", "Your MPIN is locked after " + State.MAX_MPIN_ATTEMPTS
                    + " wrong attempts. Verify an OTP to set a new MPIN.");
        } else {
            reply.addProperty("errCode", "SUC");
            reply.addProperty("errMsg", "Device is registered.");
        }
        return ok(reply);
    }

    /**
     * 101: checks the credentials (encrypted without URL-encoding); a one-element array. On a
     * device where the employee has verified an OTP before, no OTP is sent (isOTGenerated "1")
     * and the session counts as verified; otherwise an OTP is mailed.
     */
    static Reply validateUser(Req q) {
        JsonObject e = State.emp(Crypto.decRaw(q.str("dinigol")));
        JsonObject reply;
        if (e == null || !State.s(e, "password").equals(Crypto.decRaw(q.str("drowssap")))) {
            reply = json("errorMsg", "Invalid username or password.");
        } else {
            Session s = State.newSession(State.s(e, "empId"));
            s.deviceId = q.dec("deviceId");
            boolean known = State.otpDevices.contains(s.deviceId + "|" + s.empId);
            if (known) s.otpVerified = true;
            else State.sendOtp(s);
            reply = State.profile(e);
            reply.addProperty("errorMsg", "SUC");
            reply.addProperty("isOTGenerated", known ? "1" : "0");
            reply.addProperty("sessionId", s.id);
        }
        JsonArray a = new JsonArray();
        a.add(reply);
        return ok(a);
    }

    /** 126: checks the OTP (plain) against the session's; loginId and sessionId are encrypted. */
    static Reply verifyDetails(Req q) {
        return checkOtp(State.session(q.dec("sessionId"), q.dec("loginId")), q.str("otp"));
    }

    static Reply checkOtp(Session s, String otp) {
        if (s == null) return ok(json("sessionCode", "ERR", "sessionMsg", SESSION_MSG, "errCode", "ERR", "errMsg", SESSION_MSG));
        boolean good = !s.otp.isEmpty() && s.otp.equals(otp);
        s.otpVerified |= good;
        if (good && !s.deviceId.isEmpty()) State.otpDevices.add(s.deviceId + "|" + s.empId);
        return ok(json("sessionCode", "SUC", "sessionMsg", "", "errCode", good ? "SUC" : "ERR",
                "errMsg", good ? "OTP verified successfully." : "Invalid OTP. Please try again."));
    }

    /** 127: a new OTP for the session. */
    static Reply regenerateEmail(Req q) {
        Session s = State.session(q.dec("sessionId"), q.dec("loginId"));
        if (s == null) return ok(json("sessionCode", "ERR", "sessionMsg", SESSION_MSG, "errCode", "ERR", "errMsg", SESSION_MSG));
        State.sendOtp(s);
        return ok(json("sessionCode", "SUC", "sessionMsg", "", "errCode", "SUC",
                "errMsg", "A new OTP has been sent to your e-mail."));
    }

    /** 139 (action U): starts forgot-MPIN with a new session and OTP; 140 (action V): checks the OTP. */
    static Reply forgotMpin(Req q) {
        if ("V".equals(q.dec("action"))) return checkOtp(State.session(q.dec("sessionId"), q.dec("loginId")), q.dec("otp"));
        JsonObject e = State.emp(q.dec("loginId"));
        if (e == null || !State.s(e, "empId").equals(q.dec("empId"))) {
            return ok(json("errCode", "ERR", "errMsg", "Employee not found.", "sessionId", ""));
        }
        Session s = State.newSession(State.s(e, "empId"));
        State.sendOtp(s);
        return ok(json("errCode", "SUC", "errMsg", "An OTP has been sent to your registered e-mail.", "sessionId", s.id));
    }

    /** 137: registers the device with the MPIN (action I: first time, U: reset) after a verified OTP. */
    static Reply saveMpin(Req q) {
        Session s = State.session(q.dec("sessionId"), q.dec("loginId"));
        if (s == null || !s.empId.equals(q.dec("empId"))) {
            return ok(json("sessionCode", "ERR", "sessionMsg", SESSION_MSG, "errCode", "ERR", "errMsg", SESSION_MSG));
        }
        if (!s.otpVerified) {
            return ok(json("sessionCode", "SUC", "sessionMsg", "", "errCode", "ERR", "errMsg", "Please verify the OTP first."));
        }
        State.devices.put(q.dec("deviceId"), new Device(s.empId, q.dec("mpin")));
        String done = "U".equals(q.dec("action")) ? "MPIN reset successfully." : "MPIN created successfully.";
        return ok(json("sessionCode", "SUC", "sessionMsg", "", "errCode", "SUC", "errMsg", done,
                "userDetails", userDetails(State.emp(s.empId))));
    }

    /** The employee's fields, with the employee's own menu entry (menuDetailsAry). */
    static JsonObject userDetails(JsonObject e) {
        return State.profile(e);
    }

    /** 138: checks the device's MPIN; wrong ones count up and lock the device at the limit. */
    static Reply verifyMpin(Req q) {
        Device d = State.devices.get(q.dec("deviceId"));
        if (d == null || !d.empId.equals(q.dec("empId"))) {
            return ok(json("errCode", "NOTREG", "errMsg", "This device is not registered. Please clear it and sign in.", "sessionId", ""));
        }
        if (!d.locked && d.mpin.equals(q.dec("mpin"))) {
            d.failed = 0;
            d.regId = q.str("RegId");
            Session s = State.newSession(d.empId);
            s.otpVerified = true;
            return ok(json("errCode", "SUC", "errMsg", "", "sessionId", s.id, "userDetails", userDetails(State.emp(d.empId))));
        }
        if (!d.locked && ++d.failed >= State.MAX_MPIN_ATTEMPTS) d.locked = true;
        if (d.locked) {
            return ok(json("errCode", "LOCKED", "errMsg", "Your MPIN is locked. Please reset it with an OTP.", "sessionId", ""));
        }
        int left = State.MAX_MPIN_ATTEMPTS - d.failed;
        return ok(json("errCode", "ERR", "errMsg", "Invalid MPIN. " + left + " attempt(s) left.", "sessionId", ""));
    }

    /** 198: forgets the device's registration and its verified OTPs (deviceId plain); raw {errCode, errMsg}. */
    static Reply deleteDevice(Req q) {
        State.otpDevices.removeIf(k -> k.startsWith(q.dec("deviceId") + "|"));
        boolean had = State.devices.remove(q.dec("deviceId")) != null;
        return ok(json("errCode", had ? "SUC" : "ERR", "errMsg", had ? "Device cleared successfully." : "This device is not registered."));
    }

    /** 131: ends the session. */
    static Reply logout(Req q) {
        State.sessions.remove(q.dec("sessionId"));
        return ok(json("errCode", "SUC", "errMsg", "Logged out successfully."));
    }

    /** 150: the employee's questionnaire status from the seed ("1" = submitted, "0" = not yet). */
    static Reply medicalStatus(Req q) {
        return ok(json("empsubmitStatus", State.s(State.emp(q.dec("empId")), "questionnaireStatus")));
    }

    /** 1001: prints the push and keeps it in the push log; the app ignores the reply. */
    static Reply push(Req q) {
        JsonObject e = State.emp(q.dec("managerId"));
        JsonObject p = json("to", q.str("managerId"), "toName", State.s(e, "empName"), "platform", q.str("platform"),
                "flag", q.str("flag"), "message", q.str("appliedLaveMsg"), "time", new Date().toString());
        State.pushLog.add(p);
        String line = "PUSH to " + q.str("managerId") + " (" + State.s(e, "empName") + "): " + q.str("flag") + " - " + q.str("appliedLaveMsg");
        System.out.println("[stub] " + line);
        System.setProperty("stubserver.pushlog", System.getProperty("stubserver.pushlog", "") + line + "\n");
        return ok(json("errCode", "SUC", "errMsg", "Notification sent."));
    }
}
