/*
 * Stub server routes for iPMS leave management: leave types with balances, approver, apply (with
 * or without attachment, comp-off), my leaves, delete, cancel and the manager's leave approval.
 * Part of the stand-in for the company servers (iPMS REST service), written for this project.
 * Leave types, approvers' rules and comp-off credits come from stubs/server/seed-leave.json; the
 * leaves applied live in memory, and balances and lists are computed from them. An uploaded
 * attachment is kept with its leave and, like an OTP, published in the system property
 * stubserver.leavefile.<file name> (its content) for tests in another class loader.
 */
package stubserver;

import static stubserver.StubServer.json;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer.Req;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Route;

/**
 * Handlers for leave paths under BASE share the static leaves list, the nextId counter and the
 * seed loaded by register, so register must run before any handler is called. store checks each
 * application and appends it to leaves; delete, cancel and approve then change or remove those
 * leaves. A type's balance is its seed totalLeave minus the days of the employee's Pending and
 * Approved leaves, and a leave's days are its weekdays, or 0.5 when halfDayInfo is non-blank.
 * Those two statuses also keep a comp-off credit out of credits. pendingDetails fetches project
 * and line-item names by calling the timesheet-booking routes through StubServer.ROUTES.
 */
class IpmsLeaveRoutes {

    static final String BASE = "/ipms/rest/leaveManagementService/";
    /** The app's query dates, e.g. 2026-Dec-21. */
    static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("yyyy-MMM-dd", Locale.ENGLISH);

    static class Leave {
        String id, empId, ruleId, ruleName, projectDataId, financialLineItemId, approverNo, comments, halfDay;
        String compOffId = "", attachment = "", status = "Pending", approverComments = "";
        LocalDate from, to;

        double days() {
            return halfDay.isEmpty() ? weekdays(from, to) : 0.5;
        }

        /** Pending and approved leaves hold the balance (and a comp-off credit). */
        boolean holds() {
            return status.equals("Pending") || status.equals("Approved");
        }
    }

    static JsonObject seed;
    static final List<Leave> leaves = new ArrayList<>();
    static int nextId = 5001;

    static void register(Map<String, Route> r) {
        seed = State.read("stubs/server/seed-leave.json");
        r.put(BASE + "getLeaveTypeList", IpmsLeaveRoutes::leaveTypes);
        r.put(BASE + "getLeaveApprover", IpmsLeaveRoutes::approver);
        r.put(BASE + "applyLeave", IpmsLeaveRoutes::apply);
        r.put(BASE + "applyLeaveWithAttachment", IpmsLeaveRoutes::applyWithAttachment);
        r.put(BASE + "getCompensatoryLeaveList", IpmsLeaveRoutes::compOffList);
        r.put(BASE + "getEmployeeLeaveList", IpmsLeaveRoutes::myLeaves);
        r.put(BASE + "deleteLeave", IpmsLeaveRoutes::delete);
        r.put(BASE + "cancelLeave", IpmsLeaveRoutes::cancel);
        r.put(BASE + "getPendingLeaveApprovalSummary", IpmsLeaveRoutes::pendingSummary);
        r.put(BASE + "getPendingLeaveApprovalDetails", IpmsLeaveRoutes::pendingDetails);
        r.put(BASE + "approveLeave", IpmsLeaveRoutes::approve);
    }

    static int weekdays(LocalDate from, LocalDate to) {
        int n = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) n++;
        }
        return n;
    }

    static String num(double d) {
        return String.valueOf(d);
    }

    static JsonObject type(String ruleId) {
        for (JsonElement t : seed.getAsJsonArray("leaveTypes")) {
            if (State.s(t.getAsJsonObject(), "leaveRuleId").equals(ruleId)) return t.getAsJsonObject();
        }
        return null;
    }

    /** Days of the type taken by the employee's leaves with this status. */
    static double taken(String empId, String ruleId, String status) {
        double n = 0;
        for (Leave l : leaves) {
            if (l.empId.equals(empId) && l.ruleId.equals(ruleId) && l.status.equals(status)) n += l.days();
        }
        return n;
    }

    static double balance(String empId, JsonObject type) {
        String id = State.s(type, "leaveRuleId");
        return type.get("totalLeave").getAsDouble() - taken(empId, id, "Approved") - taken(empId, id, "Pending");
    }

    static Leave leave(String id) {
        for (Leave l : leaves) if (l.id.equals(id)) return l;
        return null;
    }

    static String empId(String login) {
        return State.s(State.emp(login), "empId");
    }

    static JsonObject result(boolean good, String message) {
        return json("status", good ? "Success" : "Failure", "message", message);
    }

    /** 701: the types with the employee's balances (bare array). */
    static Reply leaveTypes(Req q) {
        String emp = empId(q.q("userLogin"));
        int year = LocalDate.now().getYear();
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("leaveTypes")) {
            JsonObject t = e.getAsJsonObject();
            String id = State.s(t, "leaveRuleId");
            JsonObject attrs = json("Min_App", State.s(t, "Min_App"), "Country", State.s(t, "Country"),
                    "Is_Attachment_Requried?", State.s(t, "Is_Attachment_Requried?"),
                    "Is_Leave_in_Hours?", State.s(t, "Is_Leave_in_Hours?"), "Nature", State.s(t, "Nature"));
            a.add(json("active", true, "leaveRuleId", id, "leaveRuleName", State.s(t, "leaveRuleName"),
                    "leavesConsumed", num(taken(emp, id, "Approved")), "leavesInProcess", num(taken(emp, id, "Pending")),
                    "leavesPending", num(balance(emp, t)), "totalLeave", State.s(t, "totalLeave"),
                    "validityFromDateString", year + "-01-01", "validityToDateString", year + "-12-31",
                    "otherRuleAttributes", attrs));
        }
        return ok(a);
    }

    /** 707: the employee's manager, or none. */
    static Reply approver(Req q) {
        JsonObject mgr = State.emp(State.s(State.emp(q.q("userLogin")), "managerId"));
        JsonArray a = new JsonArray();
        if (mgr != null) a.add(json("approverNo", State.s(mgr, "empId"), "approverName", State.s(mgr, "empName")));
        return ok(a);
    }

    /** Checks and stores a leave from the apply query; the error message, or null when stored. */
    static String store(Req q, String attachment) {
        JsonObject emp = State.emp(q.q("userLogin"));
        if (emp == null) return "Employee not found.";
        Leave l = new Leave();
        l.empId = State.s(emp, "empId");
        l.ruleId = q.q("leaveRuleId");
        l.projectDataId = q.q("projectDataId");
        l.financialLineItemId = q.q("financialLineItemId");
        l.approverNo = q.q("approverNo");
        l.comments = q.q("comments");
        l.halfDay = q.q("halfDayInfo").trim();
        l.compOffId = q.q("compOffCreditDetailsId");
        l.attachment = attachment;
        try {
            l.from = LocalDate.parse(q.q("fromDate"), APP_DATE);
            l.to = LocalDate.parse(q.q("toDate"), APP_DATE);
        } catch (Exception e) {
            return "Invalid dates.";
        }
        if (l.to.isBefore(l.from)) return "To date must not be before from date.";
        if (l.approverNo.isEmpty()) return "Approver is missing.";
        if (weekdays(l.from, l.to) == 0) return "The selected dates are weekly offs.";
        JsonObject compOff = seed.getAsJsonObject("compOffRule");
        if (!l.compOffId.isEmpty()) {
            JsonObject credit = null;
            for (JsonObject c : credits(l.empId)) {
                if (State.s(c, "compOffCreditDetailsId").equals(l.compOffId)) credit = c;
            }
            if (credit == null) return "This comp off is not available.";
            if (l.from.isAfter(LocalDate.parse(State.s(credit, "expiryDateString")))) return "This comp off has expired.";
            l.ruleId = State.s(compOff, "leaveRuleId");
            l.ruleName = State.s(compOff, "leaveRuleName");
        } else {
            JsonObject t = type(l.ruleId);
            if (t == null) return "Leave type not found.";
            if (l.days() > balance(l.empId, t)) return "Insufficient leave balance.";
            l.ruleName = State.s(t, "leaveRuleName");
        }
        l.id = String.valueOf(nextId++);
        leaves.add(l);
        System.out.println("[stub] leave " + l.id + " applied by " + l.empId + ": " + l.ruleName + " " + l.from + ".." + l.to
                + (attachment.isEmpty() ? "" : " with " + attachment));
        return null;
    }

    /** 703 and 909 (comp-off, with compOffCreditDetailsId). */
    static Reply apply(Req q) {
        String error = store(q, "");
        return ok(result(error == null, error == null ? "Leave applied successfully." : error));
    }

    /** Multipart part "file"; answers like applyLeave, with "status" and "message". */
    static Reply applyWithAttachment(Req q) {
        String body = new String(q.raw(), StandardCharsets.ISO_8859_1);
        String type = q.headers().getOrDefault("Content-Type", "");
        String boundary = type.contains("boundary=") ? type.substring(type.indexOf("boundary=") + 9).trim() : "";
        int name = body.indexOf("filename=\"");
        int start = body.indexOf("\r\n\r\n", name);
        int end = boundary.isEmpty() ? -1 : body.indexOf("\r\n--" + boundary, start);
        if (name < 0 || start < 0 || end < 0) return ok(result(false, "Please attach a file."));
        String file = body.substring(name + 10, body.indexOf('"', name + 10));
        String content = body.substring(start + 4, end);
        String error = store(q, file);
        if (error == null) System.setProperty("stubserver.leavefile." + file, content);
        return ok(result(error == null, error == null ? "Leave applied successfully." : error));
    }

    /** The employee's comp-off credits not yet held by a pending or approved leave. */
    static List<JsonObject> credits(String empId) {
        List<JsonObject> out = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (JsonElement e : seed.getAsJsonArray("compOffCredits")) {
            JsonObject c = e.getAsJsonObject();
            String id = State.s(c, "compOffCreditDetailsId");
            boolean used = leaves.stream().anyMatch(l -> l.compOffId.equals(id) && l.holds());
            if (!State.s(c, "empId").equals(empId) || used) continue;
            LocalDate earned = today.minusDays(c.get("earnedDaysAgo").getAsInt());
            out.add(json("compOffCreditDetailsId", id, "compOffForDateString", earned.toString(),
                    "compOffLeaveRuleId", State.s(seed.getAsJsonObject("compOffRule"), "leaveRuleId"),
                    "expiryDateString", earned.plusDays(c.get("validDays").getAsInt()).toString()));
        }
        return out;
    }

    /** 908: unused credits earned in the range (bare array). */
    static Reply compOffList(Req q) {
        LocalDate from = LocalDate.parse(q.q("fromDate"), APP_DATE), to = LocalDate.parse(q.q("toDate"), APP_DATE);
        JsonArray a = new JsonArray();
        for (JsonObject c : credits(empId(q.q("userLogin")))) {
            LocalDate earned = LocalDate.parse(State.s(c, "compOffForDateString"));
            if (!earned.isBefore(from) && !earned.isAfter(to)) a.add(c);
        }
        return ok(a);
    }

    static String count(Leave l) {
        return num(l.days());
    }

    /** 714: the employee's leaves touching the range, latest first (bare array). */
    static Reply myLeaves(Req q) {
        LocalDate from = LocalDate.parse(q.q("fromDate"), APP_DATE), to = LocalDate.parse(q.q("toDate"), APP_DATE);
        JsonArray a = new JsonArray();
        leaves.stream().filter(l -> l.empId.equals(q.q("employeeNo")) && !l.to.isBefore(from) && !l.from.isAfter(to))
                .sorted((x, y) -> y.from.compareTo(x.from))
                .forEach(l -> a.add(json("leaveID", l.id, "leaveType", l.ruleName, "status", l.status,
                        "fromDisplayDate", l.from.format(APP_DATE), "toDisplayDate", l.to.format(APP_DATE),
                        "leaveCountForApproval", count(l), "approverName", State.s(State.emp(l.approverNo), "empName"))));
        return ok(a);
    }

    /** 715: removes the employee's own pending leave. */
    static Reply delete(Req q) {
        Leave l = leave(q.q("leaveId"));
        if (l == null || !l.empId.equals(empId(q.q("userLogin")))) return ok(result(false, "Leave not found."));
        if (!l.status.equals("Pending")) return ok(result(false, "Only pending leaves can be deleted."));
        leaves.remove(l);
        return ok(result(true, "Leave deleted successfully."));
    }

    /** 805: cancels an approved leave from fromDate on (from its first day: the whole leave). */
    static Reply cancel(Req q) {
        Leave l = leave(q.q("leaveId"));
        if (l == null || !l.empId.equals(empId(q.q("userLogin")))) return ok(result(false, "Leave not found."));
        if (!l.status.equals("Approved")) return ok(result(false, "Only approved leaves can be cancelled."));
        LocalDate from;
        try {
            from = LocalDate.parse(q.q("fromDate"), APP_DATE);
        } catch (Exception e) {
            return ok(result(false, "Invalid from date."));
        }
        if (from.isBefore(l.from) || from.isAfter(l.to) || from.isBefore(LocalDate.now())) {
            return ok(result(false, "The from date must lie within the leave and not in the past."));
        }
        if (from.equals(l.from)) {
            l.status = "Cancelled";
        } else {
            l.to = from.minusDays(1);
        }
        l.approverComments = q.q("comment");
        return ok(result(true, "Leave cancelled successfully."));
    }

    /** Leaves pending with this approver. */
    static List<Leave> pendingFor(String approverLogin) {
        String approver = empId(approverLogin);
        List<Leave> out = new ArrayList<>();
        for (Leave l : leaves) if (l.status.equals("Pending") && l.approverNo.equals(approver)) out.add(l);
        return out;
    }

    /** 505: one entry with the count and ids of leaves in the range pending with the approver. */
    static Reply pendingSummary(Req q) {
        LocalDate from = LocalDate.parse(q.q("fromDate"), APP_DATE), to = LocalDate.parse(q.q("toDate"), APP_DATE);
        JsonArray ids = new JsonArray();
        for (Leave l : pendingFor(q.q("approverLogin"))) {
            if (!l.to.isBefore(from) && !l.from.isAfter(to)) ids.add(l.id);
        }
        JsonArray a = new JsonArray();
        a.add(json("totalLeavePendingForApproval", ids.size(), "leaveIds", ids));
        return ok(a);
    }

    /** A project or line item as ipms time booking serves it for the employee (name lookup only). */
    static JsonObject lookup(String path, Map<String, List<String>> query, String key, String id) {
        try {
            Route r = StubServer.ROUTES.get("/ipms/rest/timesheetBookingService/" + path);
            Reply reply = r.handle(new Req("POST", path, query, new JsonArray(), new byte[0], Map.of()));
            for (JsonElement e : JsonParser.parseString(reply.body()).getAsJsonArray()) {
                if (State.s(e.getAsJsonObject(), key).equals(id)) return e.getAsJsonObject();
            }
        } catch (Exception e) {
            // names stay empty
        }
        return new JsonObject();
    }

    /** 507: the requested leaves that are still pending, in the order asked (bare array). */
    static Reply pendingDetails(Req q) {
        JsonArray a = new JsonArray();
        if (q.body() == null || !q.body().isJsonArray()) return ok(a);
        for (JsonElement e : q.body().getAsJsonArray()) {
            Leave l = leave(State.s(e.getAsJsonObject(), "leaveId"));
            if (l == null || !l.status.equals("Pending")) continue;
            JsonObject emp = State.emp(l.empId);
            Map<String, List<String>> query = Map.of("userLogin", List.of(State.s(emp, "loginName")),
                    "projectDataId", List.of(l.projectDataId),
                    "fromDate", List.of(l.from.format(APP_DATE)), "toDate", List.of(l.to.format(APP_DATE)));
            JsonObject p = lookup("getTimebookingProjects", query, "projectDataId", l.projectDataId);
            JsonObject f = lookup("getTimebookingFinancialLineItems", query, "financialLineItemId", l.financialLineItemId);
            a.add(json("leaveID", l.id, "leaveType", l.ruleName, "fromDisplayDate", l.from.format(APP_DATE),
                    "toDisplayDate", l.to.format(APP_DATE), "comments", l.comments, "leaveInHours", false,
                    "leaveCountForApproval", count(l), "employeeName", State.s(emp, "empName"),
                    "employeeNumber", l.empId, "projectName", State.s(p, "projectName"), "projectNo", State.s(p, "projectNo"),
                    "financialLineItemName", State.s(f, "financialLineItemName"),
                    "financialLineItemNoIPMS", State.s(f, "financialLineItemNo")));
        }
        return ok(a);
    }

    /** 508: Promote approves, Demote sends back, Reject rejects; status is spelt "Sucess" as the app reads it. */
    static Reply approve(Req q) {
        String approver = empId(q.q("approverLogin"));
        JsonArray a = new JsonArray();
        for (JsonElement e : q.body().getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            Leave l = leave(State.s(row, "leaveId"));
            String action = State.s(row, "action");
            String status = action.equals("Promote") ? "Approved" : action.equals("Demote") ? "Sent Back"
                    : action.equals("Reject") ? "Rejected" : null;
            if (l == null || !l.status.equals("Pending") || !l.approverNo.equals(approver)) {
                a.add(json("status", "Failure", "message", "This leave is not pending with you."));
            } else if (status == null) {
                a.add(json("status", "Failure", "message", "Unknown action."));
            } else {
                l.status = status;
                l.approverComments = State.s(row, "comments");
                a.add(json("status", "Sucess", "message", "Leave " + status.toLowerCase() + "."));
            }
        }
        return ok(a);
    }
}
