/*
 * Stub server state: part of the stand-in for the company servers (EnterpriseAPI / GlobalIntranet
 * services, iPMS, SAP OData, push gateway), written for this project. Holds the seed read from
 * stubs/server/seed.json and everything the app changes while the server runs: sessions with
 * their OTPs, the devices on which a sign-in OTP was verified, device (MPIN) registrations and the
 * push log. OTPs and pushes are "delivered" by printing them on the console; the latest OTP per
 * login is also kept in the system property stubserver.otp.<loginName> and each push line in
 * stubserver.pushlog, system properties that tests running in another class loader (Robolectric's)
 * can read.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class State {

    public static class Session {
        public final String id, empId;
        public String otp = "", deviceId = "";
        public boolean otpVerified;

        Session(String id, String empId) {
            this.id = id;
            this.empId = empId;
        }
    }

    /** An MPIN registration of one device. */
    public static class Device {
        public final String empId, mpin;
        public String regId = "";
        public int failed;
        public boolean locked;

        Device(String empId, String mpin) {
            this.empId = empId;
            this.mpin = mpin;
        }
    }

    public static final int MAX_MPIN_ATTEMPTS = 3;

    public static JsonObject seed;
    public static final List<JsonObject> employees = new ArrayList<>();
    public static final Map<String, Session> sessions = new HashMap<>();
    public static final Map<String, Device> devices = new HashMap<>();
    public static final List<JsonObject> pushLog = new ArrayList<>();
    /** "deviceId|empId" of each device on which the employee has verified a sign-in OTP. */
    public static final Set<String> otpDevices = new HashSet<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    static void load(File file) throws Exception {
        seed = read(file.getPath());
        for (JsonElement e : seed.getAsJsonArray("employees")) employees.add(e.getAsJsonObject());
    }

    /** A seed file of one area (stubs/server/seed-*.json). */
    static JsonObject read(String file) {
        try (Reader r = new FileReader(file)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new RuntimeException(file, e);
        }
    }

    /** A string field of a JSON object, or "". */
    public static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The employee with this login name (any case) or employee id, or null. */
    public static JsonObject emp(String loginOrId) {
        for (JsonObject e : employees) {
            if (s(e, "loginName").equalsIgnoreCase(loginOrId) || s(e, "empId").equals(loginOrId)) return e;
        }
        return null;
    }

    /** The employee's fields as replies carry them: everything but the password. */
    public static JsonObject profile(JsonObject emp) {
        JsonObject p = emp.deepCopy();
        p.remove("password");
        return p;
    }

    public static Session newSession(String empId) {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), empId);
        sessions.put(s.id, s);
        return s;
    }

    /** The session with this id whose employee has this login name (or id), or null. */
    public static Session session(String id, String loginOrId) {
        Session s = sessions.get(id);
        JsonObject e = s == null ? null : emp(s.empId);
        return e != null && (loginOrId == null || e == emp(loginOrId)) ? s : null;
    }

    /** Makes a new 6-digit OTP for the session and "mails" it: prints it on the console. */
    public static void sendOtp(Session s) {
        s.otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        s.otpVerified = false;
        JsonObject e = emp(s.empId);
        System.out.println("[stub] OTP for " + s(e, "loginName") + " (mail to " + s(e, "emailId") + "): " + s.otp);
        System.setProperty("stubserver.otp." + s(e, "loginName"), s.otp);
    }
}
