/*
 * Stub server routes for myTime approvals (the GlobalIntranet services behind the myTime time and
 * leave approval screens and their pending counts): part of the stand-in for the company servers,
 * written for this project. Bookings and leaves come from the "myTime" part of
 * stubs/server/seed-sap.json (loaded by SapRoutes); only managers whose showMyTime is "1" in
 * seed.json (the flag their sign-in replies carry) have myTime approvals, and they approve the
 * bookings and leaves of the employees they manage (managerId in seed.json). Every request
 * carries the encrypted sessionId and loginId; an unknown session gets sessionCode ERR.
 */
package stubserver;

import static stubserver.StubServer.json;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.State.Session;
import stubserver.StubServer.Req;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Route;

class MyTimeRoutes {

    static final String GI = "/GlobalIntranet/services/";
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    static final String[] HOURS = {"bst", "nbst", "bot", "nbot", "btt", "bdt"};
    static final List<JsonObject> bookings = new ArrayList<>(), leaves = new ArrayList<>();

    static void register(Map<String, Route> r, JsonObject seed) {
        LocalDate today = LocalDate.now();
        for (JsonElement e : seed.getAsJsonArray("bookings")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("date", today.minusDays(b.get("daysAgo").getAsLong()).toString());
            b.addProperty("status", "Pending");
            b.addProperty("pmRemarks", "");
            bookings.add(b);
        }
        for (JsonElement e : seed.getAsJsonArray("leaves")) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("from", today.plusDays(l.get("daysAhead").getAsLong()).toString());
            l.addProperty("status", "Pending");
            leaves.add(l);
        }
        r.put(GI + "TImeLeaveApprovalCount/count", MyTimeRoutes::counts);
        r.put(GI + "GetTimeBookingDetails/TBDetails", MyTimeRoutes::summary);
        r.put(GI + "TimeBookingAppRej/timeBookingUpdate", q -> decideGroup(q, "Approved"));
        r.put(GI + "TimeBookingAppRej/timeSendback", q -> decideGroup(q, "Sent back"));
        r.put(GI + "EmpWiseTimeBookDetails/TBEmpWiseDetails", MyTimeRoutes::employeeBookings);
        r.put(GI + "EmpWiseTimeBookAppRej/TBEmpWiseDetails", MyTimeRoutes::decideBookings);
        r.put(GI + "GetLeaveDetails/leaveDetails", MyTimeRoutes::leaveList);
        r.put(GI + "LeaveApproveReject/leaveUpdate", MyTimeRoutes::decideLeave);
    }

    /** The myTime manager signed in with the request's session, or null. */
    static JsonObject manager(Req q) {
        Session s = State.session(q.dec("sessionId"), q.dec("loginId"));
        return s == null ? null : State.emp(s.empId);
    }

    static Reply expired() {
        return ok(json("sessionCode", "ERR", "sessionMsg", SessionRoutes.SESSION_MSG, "errMsg", "", "result", "ERR"));
    }

    /** Whether the employee is managed by this myTime manager. */
    static boolean reports(JsonObject mgr, String empId) {
        return "1".equals(State.s(mgr, "showMyTime"))
                && State.s(State.emp(empId), "managerId").equals(State.s(mgr, "empId"));
    }

    static LocalDate date(String s, LocalDate otherwise) {
        try {
            return s == null || s.isBlank() ? otherwise : LocalDate.parse(s.trim(), DATE);
        } catch (Exception e) {
            return otherwise;
        }
    }

    static String hours(double h) {
        return String.format(Locale.US, "%.2f", h);
    }

    /** Pending bookings of the manager's employees from..to, grouped by employee, project and WBS. */
    static Map<String, List<JsonObject>> groups(JsonObject mgr, LocalDate from, LocalDate to) {
        Map<String, List<JsonObject>> g = new LinkedHashMap<>();
        for (JsonObject b : bookings) {
            LocalDate d = LocalDate.parse(State.s(b, "date"));
            if (State.s(b, "status").equals("Pending") && reports(mgr, State.s(b, "employeeId")) && !d.isBefore(from) && !d.isAfter(to)) {
                g.computeIfAbsent(State.s(b, "employeeId") + "|" + State.s(b, "projectId") + "|" + State.s(b, "wbsId"),
                        k -> new ArrayList<>()).add(b);
            }
        }
        return g;
    }

    static List<JsonObject> pendingLeaves(JsonObject mgr) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : leaves) if (State.s(o, "status").equals("Pending") && reports(mgr, State.s(o, "empId"))) l.add(o);
        return l;
    }

    /** 106: rows of the default time approval list (last 30 days) and pending leaves. */
    static Reply counts(Req q) {
        JsonObject mgr = manager(q);
        if (mgr == null) return expired();
        LocalDate today = LocalDate.now();
        return ok(json("sessionCode", "SUC", "sessionMsg", "", "timeCount", String.valueOf(groups(mgr, today.minusDays(30), today).size()),
                "leaveCount", String.valueOf(pendingLeaves(mgr).size())));
    }

    /** 108: one row per employee, project and WBS with the pending hours; dates "dd MMM yyyy", default the last 30 days. */
    static Reply summary(Req q) {
        JsonObject mgr = manager(q);
        if (mgr == null) return expired();
        LocalDate today = LocalDate.now(), from = date(q.str("fromDate"), today.minusDays(30)), to = date(q.str("toDate"), today);
        JsonArray rows = new JsonArray();
        boolean tooOld = from.isBefore(today.minusDays(45));
        if (!tooOld) {
            for (List<JsonObject> g : groups(mgr, from, to).values()) {
                JsonObject first = g.get(0), row = json("employeeId", State.s(first, "employeeId"),
                        "employeeName", State.s(State.emp(State.s(first, "employeeId")), "empName"),
                        "projectId", State.s(first, "projectId"), "wbsId", State.s(first, "wbsId"),
                        "wbsElement", State.s(first, "wbsElement"), "billableIn", String.valueOf(g.size()));
                int compOff = 0;
                for (String h : HOURS) {
                    double sum = 0;
                    for (JsonObject b : g) sum += Double.parseDouble(State.s(b, h));
                    row.addProperty(h, hours(sum));
                    row.addProperty("a" + h, hours(0));
                }
                for (JsonObject b : g) compOff += b.get("compOff").getAsInt();
                row.addProperty("compOff", compOff);
                rows.add(row);
            }
        }
        return ok(json("sessionCode", "SUC", "sessionMsg", "", "errMsg", tooOld ? "ERR" : "SUC",
                "fromDate", from.format(DATE), "toDate", to.format(DATE), "tbLeaveDetails", rows));
    }

    /** 110 (approve) and 111 (send back): every pending booking of the employee on the WBS. */
    static Reply decideGroup(Req q, String status) {
        JsonObject mgr = manager(q);
        if (mgr == null) return expired();
        int n = 0;
        for (JsonObject b : bookings) {
            if (State.s(b, "status").equals("Pending") && State.s(b, "employeeId").equals(q.dec("dipme"))
                    && State.s(b, "wbsId").equals(q.dec("diSbw")) && reports(mgr, q.dec("dipme"))
                    && (q.str("diJorp").isEmpty() || State.s(b, "projectId").equals(q.dec("diJorp")))) {
                b.addProperty("status", status);
                n++;
            }
        }
        return ok(json("sessionCode", "SUC", "sessionMsg", "", "result", n > 0 ? "SUC" : "ERR"));
    }

    /** 109: the employee's pending bookings on the project and WBS in the date range. */
    static Reply employeeBookings(Req q) {
        JsonObject mgr = manager(q);
        if (mgr == null) return expired();
        LocalDate today = LocalDate.now();
        List<JsonObject> g = groups(mgr, date(q.str("fromDate"), today.minusDays(30)), date(q.str("toDate"), today))
                .getOrDefault(q.dec("diPme") + "|" + q.dec("diTcejorp") + "|" + q.dec("disbw"), List.of());
        JsonArray rows = new JsonArray();
        for (JsonObject b : g) {
            JsonObject row = json("timeBookingId", State.s(b, "timeBookingId"), "bookingDate", LocalDate.parse(State.s(b, "date")).format(DATE),
                    "wbsElement", State.s(b, "wbsElement"), "nbstCategory", category(State.s(b, "nbstCategory")),
                    "nbotCategory", State.s(b, "nbotCategory"), "pmRemarks", State.s(b, "pmRemarks"), "workStatus", "1");
            for (String h : HOURS) row.addProperty(h, State.s(b, h));
            rows.add(row);
        }
        return ok(json("sessionCode", "SUC", "sessionMsg", "", "tbLeaveDetails", rows));
    }

    /**
     * The app keeps an empty nbstCategory out of its model (which then stays null and breaks its
     * list), and hides a value of "0.00": no category is sent as that.
     */
    static String category(String c) {
        return c.isEmpty() ? "0.00" : c;
    }

    /** 116 / 117: approve or send back the selected bookings (ids encrypted one by one, comma-joined) with their comments. */
    static Reply decideBookings(Req q) {
        JsonObject mgr = manager(q);
        if (mgr == null) return expired();
        String flag = q.dec("galfEtadpu");
        String[] ids = q.str("cerDetceles").split(","), comments = q.str("userComments").split(",", -1);
        int n = 0;
        for (int i = 0; i < ids.length; i++) {
            for (JsonObject b : bookings) {
                if (State.s(b, "timeBookingId").equals(Crypto.dec(ids[i])) && State.s(b, "status").equals("Pending")
                        && reports(mgr, State.s(b, "employeeId")) && (flag.equals("APPROVE") || flag.equals("SENDBACK"))) {
                    b.addProperty("status", flag.equals("APPROVE") ? "Approved" : "Sent back");
                    b.addProperty("pmRemarks", i < comments.length && !comments[i].equals("NA") ? comments[i] : "");
                    n++;
                }
            }
        }
        return ok(json("sessionCode", "SUC", "sessionMsg", "", "result", n > 0 ? "SUC" : "ERR"));
    }

    /** 107: the pending leaves of the manager's employees. */
    static Reply leaveList(Req q) {
        JsonObject mgr = manager(q);
        if (mgr == null) return expired();
        JsonArray rows = new JsonArray();
        for (JsonObject l : pendingLeaves(mgr)) {
            LocalDate from = LocalDate.parse(State.s(l, "from")), to = from.plusDays(l.get("days").getAsLong() - 1);
            rows.add(json("leaveCatRef", State.s(l, "leaveCatRef"), "leaveCat", State.s(l, "leaveCat"), "leaveType", State.s(l, "leaveType"),
                    "empId", Integer.parseInt(State.s(l, "empId")), "empName", State.s(State.emp(State.s(l, "empId")), "empName"),
                    "leaveCount", l.get("days").getAsDouble(), "isInHours", false,
                    "appliedLeaveDates", from.format(DATE) + (from.equals(to) ? "" : " to " + to.format(DATE)),
                    "appRejFromDate", from.format(DATE), "fromDate", from.format(DATE), "toDate", to.format(DATE)));
        }
        return ok(json("sessionCode", "SUC", "sessionMsg", "", "tbLeaveDetails", rows));
    }

    /** 112 (approve) / 113 (reject): one leave, found by employee, category reference and start date. */
    static Reply decideLeave(Req q) {
        JsonObject mgr = manager(q);
        if (mgr == null) return expired();
        String flag = q.dec("galf");
        for (JsonObject l : pendingLeaves(mgr)) {
            if (State.s(l, "empId").equals(q.dec("dipme")) && State.s(l, "leaveCatRef").equals(q.dec("ferTacEvael"))
                    && LocalDate.parse(State.s(l, "from")).format(DATE).equals(q.str("etadMorfEvael"))
                    && (flag.equals("Approve") || flag.equals("Reject"))) {
                l.addProperty("status", flag.equals("Approve") ? "Approved" : "Rejected");
                return ok(json("sessionCode", "SUC", "sessionMsg", "", "result", "SUC"));
            }
        }
        return ok(json("sessionCode", "SUC", "sessionMsg", "", "result", "ERR"));
    }
}
