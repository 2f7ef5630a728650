/*
 * Stub server routes for the Profile tab and the More tab: employee details and reportees,
 * employee search, holiday calendar, SAP assets and user feedback. Part of the stand-in for the
 * company servers (EnterpriseAPI / GlobalIntranet services, SAP OData), written for this project.
 * Employees come from State (seed.json); the area's own data (profile extras, holidays per
 * country, assets, feedback) from stubs/server/seed-profile.json. Feedback the app sends is kept
 * and listed afterwards. Request key names are the app's own.
 */
package stubserver;

import static stubserver.StubServer.json;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.State.Session;
import stubserver.StubServer.Req;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Route;

class ProfileRoutes {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    static JsonObject seed;

    static void register(Map<String, Route> r) {
        seed = State.read("stubs/server/seed-profile.json");
        r.put("/EnterpriseAPI/GetUserDetails/userInfo", ProfileRoutes::userInfo);
        r.put("/EnterpriseAPI/GetUserDetails/reportiesInfo", ProfileRoutes::reportees);
        r.put("/GlobalIntranet/services/EmployeeSearch/SeachList", ProfileRoutes::search);
        r.put("/GlobalIntranet/services/GetHolidayList/holidayList", ProfileRoutes::holidays);
        r.put("/sap/opu/odata/sap/ZODGLMM001_SRV/Asset_DetailsSet", ProfileRoutes::assets);
        r.put("/GlobalIntranet/services/UserFeedbck/feedback", ProfileRoutes::feedbackList);
        r.put("/GlobalIntranet/services/UserFeedbck/getFeedback", ProfileRoutes::feedbackSubmit);
    }

    /** The list stored under this key of the area seed's section (created empty if missing). */
    static JsonArray list(String section, String key) {
        JsonObject s = seed.getAsJsonObject(section);
        if (!s.has(key)) s.add(key, new JsonArray());
        return s.getAsJsonArray(key);
    }

    /** The session of sessionId and loginId (both encrypted), or null. */
    static Session session(Req q) {
        return State.session(q.dec("sessionId"), q.dec("loginId"));
    }

    /** 103: details of the employee asked for (id or login, plain); {} for an unknown one. */
    static Reply userInfo(Req q) {
        JsonObject e = State.emp(q.str("diem").trim());
        if (e == null) return ok(new JsonObject());
        JsonObject m = State.emp(State.s(e, "managerId"));
        JsonObject reply = json("empId", State.s(e, "empId"), "empName", State.s(e, "empName"),
                "emailId", State.s(e, "emailId"), "jobtitle", State.s(e, "jobtitle"), "empRole", State.s(e, "empRole"),
                "countryId", State.s(e, "countryId"), "location", State.s(e, "location"), "phoneNumber", State.s(e, "mobile"),
                "rmId", State.s(m, "empId"), "rmName", State.s(m, "empName"));
        JsonObject extra = seed.getAsJsonObject("profiles").getAsJsonObject(State.s(e, "empId"));
        if (extra != null) extra.entrySet().forEach(x -> reply.add(x.getKey(), x.getValue()));
        return ok(reply);
    }

    /** 399: the direct reportees of empID as a bare array [{empName, empId}]. */
    static Reply reportees(Req q) {
        JsonArray a = new JsonArray();
        for (JsonObject e : State.employees) {
            if (State.s(e, "managerId").equals(q.str("empID").trim())) {
                a.add(json("empName", State.s(e, "empName"), "empId", State.s(e, "empId")));
            }
        }
        return ok(a);
    }

    /** 102: employees whose name, id or login contains the keyword, as "Name(ID), Name(ID)" (the form the app's list parses). */
    static Reply search(Req q) {
        if (session(q) == null) return ok(json("sessionCode", "ERR", "sessionMsg", SessionRoutes.SESSION_MSG, "result", ""));
        String key = q.dec("yekHcaes").trim().toLowerCase(Locale.ROOT);
        List<String> found = new ArrayList<>();
        for (JsonObject e : State.employees) {
            String id = State.s(e, "empId");
            if (!key.isEmpty() && (State.s(e, "empName").toLowerCase(Locale.ROOT).contains(key) || id.contains(key)
                    || State.s(e, "loginName").toLowerCase(Locale.ROOT).contains(key))) {
                found.add(State.s(e, "empName") + "(" + id + ")");
            }
        }
        return ok(json("sessionCode", "SUC", "sessionMsg", "", "result", String.join(", ", found)));
    }

    /** 104: the holidays of the country asked for in the current year, as "dd MMM yyyy" with the weekday. */
    static Reply holidays(Req q) {
        if (session(q) == null) return ok(json("sessionCode", "ERR", "holidayList", new JsonArray()));
        JsonArray a = new JsonArray();
        JsonElement days = seed.getAsJsonObject("holidays").get(q.dec("diYrtnuoc"));
        int year = LocalDate.now().getYear();
        if (days != null) {
            for (JsonElement h : days.getAsJsonArray()) {
                LocalDate d = LocalDate.parse(year + "-" + State.s(h.getAsJsonObject(), "date"));
                a.add(json("holidayDate", d.format(DAY), "holidayDesc", State.s(h.getAsJsonObject(), "desc"),
                        "weekDay", d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH)));
            }
        }
        return ok(json("sessionCode", "SUC", "holidayList", a));
    }

    /** 122 (SAP GET): assets of the login in $filter=Userid eq '<login>', as {d:{results:[…]}}. */
    static Reply assets(Req q) {
        String filter = q.q("$filter");
        int open = filter.indexOf('\'');
        JsonObject e = open < 0 ? null : State.emp(filter.substring(open + 1, filter.lastIndexOf('\'')));
        JsonArray results = e == null ? new JsonArray() : list("assets", State.s(e, "empId")).deepCopy();
        return ok(json("d", json("results", results)));
    }

    /** 147: the login's feedback, newest first, from record Start (1-based), numOfRecords of them. */
    static Reply feedbackList(Req q) {
        JsonObject e = State.emp(q.dec("loginId"));
        JsonArray all = e == null ? new JsonArray() : list("feedback", State.s(e, "empId"));
        JsonArray page = new JsonArray();
        int from = Math.max(1, Integer.parseInt(q.dec("Start").trim()));
        int count = Integer.parseInt(q.dec("numOfRecords").trim());
        for (int i = from - 1; i < all.size() && page.size() < count; i++) page.add(all.get(i).deepCopy());
        return ok(json("feedbackList", page));
    }

    /** 123: stores a feedback of the signed-in employee, newest first. */
    static Reply feedbackSubmit(Req q) {
        Session s = session(q);
        if (s == null || !s.empId.equals(q.dec("diPme"))) {
            return ok(json("sessionCode", "ERR", "sessionMsg", SessionRoutes.SESSION_MSG, "result", "ERR"));
        }
        list("feedback", s.empId).asList().add(0, json("feedbackDate", LocalDate.now().format(DAY),
                "overAllRating", q.dec("llaRevo"), "remark", q.str("kramer")));
        return ok(json("sessionCode", "SUC", "sessionMsg", "", "result", "SUC"));
    }
}
