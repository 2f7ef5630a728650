/*
 * Stub server routes for iPMS time booking: part of the stand-in for the company servers (the iPMS
 * time-and-leave REST service and EnterpriseAPI's weekly-off lookup), written for this project.
 * Master data (rule configuration and shifts, projects with their financial line items and UDA
 * activities, tasks, holidays, weekly offs) comes from stubs/server/seed-ipms.json; bookings and
 * additional-booking / unlock requests live in memory and every answer is computed from them.
 * Approvers are the employees' managers (managerId in seed.json).
 *
 * Shared with the leave routes: 705 getTimebookingProjects (also 710, 728) answers a bare array of
 * {projectDataId, projectNo, projectName} for the projects userLogin is a member of;
 * 706 getTimebookingFinancialLineItems (also 711, 729) answers a bare array of
 * {financialLineItemId, financialLineItemNo, financialLineItemName, externalNo} of projectDataId
 * (externalNo may be null). Both ignore fromDate/toDate. holidays(year) and weeklyOff(date) are
 * there for other routes too.
 */
package stubserver;

import static stubserver.StubServer.json;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer.Req;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Route;

class IpmsTimeRoutes {

    /** One day's booking of one employee on a task (masterId) or a UDA activity (udaId). */
    static class Booking {
        String id, empId, masterId, udaId, projectDataId, fliId, comments = "", shiftId, billable;
        String status = "Pending", approverComments = "";
        LocalDate date;
        int st, ot, dt, tt;

        int total() {
            return st + ot + dt + tt;
        }
    }

    /** An additional-booking (ADDITIONAL_TIME_BOOKING) or unlock (TIME_*_IN_LOCK_PERIOD) request. */
    static class Request {
        String id, empId, type, category = "", projectDataId, fliId, comment, status = "Pending", stages = "1";
        LocalDate from, to;
        int minutes;
    }

    static final String REST = "/ipms/rest/";
    static final DateTimeFormatter API = fmt("yyyy-MMM-dd"), ISO = fmt("yyyy-MM-dd"), DISPLAY = fmt("dd-MMM-yyyy");
    static JsonObject seed;
    static final List<Booking> bookings = new ArrayList<>();
    static final List<Request> requests = new ArrayList<>();
    private static int nextId = 1;

    static void register(Map<String, Route> r) {
        seed = State.read("stubs/server/seed-ipms.json");
        loadSeed();
        String book = REST + "timesheetBookingService/", appr = REST + "timesheetApproverService/",
                req = REST + "timesheetRequestService/";
        r.put(book + "getTimebookingProjects", IpmsTimeRoutes::projects);
        r.put(book + "getTimebookingFinancialLineItems", IpmsTimeRoutes::lineItems);
        r.put(book + "getTimebookingUDAList", q -> ok(project(q.q("projectDataId")).getAsJsonArray("activities").deepCopy()));
        r.put(book + "getTimebookingDayDetailsForUda", IpmsTimeRoutes::udaDays);
        r.put(book + "getTimebookingTasksSummary", IpmsTimeRoutes::taskSummary);
        r.put(book + "getTimebookingTaskDetails", IpmsTimeRoutes::taskDetails);
        r.put(book + "submitTimesheet", IpmsTimeRoutes::submit);
        r.put(book + "getTimesheetAndLeaveDetailsDaywise", IpmsTimeRoutes::daywise);
        r.put(appr + "getTimesheetRuleConfigurationByUserLogin", q -> ok(seed.getAsJsonObject("ruleConfig").deepCopy()));
        r.put(appr + "tsPendingApprovalSummary", IpmsTimeRoutes::pendingSummary);
        r.put(appr + "getTsPendingApprovalTaskDetails", IpmsTimeRoutes::pendingByTask);
        r.put(appr + "tsPendingApprovalDetails", IpmsTimeRoutes::pendingDetails);
        r.put(appr + "approveTimesheet", IpmsTimeRoutes::approveTimesheet);
        r.put(REST + "leaveManagementService/getEmployeeHolidayList", IpmsTimeRoutes::holidayList);
        r.put("/EnterpriseAPI/getWeeklyOff/getDetails", IpmsTimeRoutes::weeklyOffs);
        r.put(req + "getAdditionalBookingMinutesCategoryOptions", IpmsTimeRoutes::minutesCategories);
        r.put(req + "getApproverDetails", q -> {
            JsonObject m = State.emp(State.s(State.emp(q.q("employeeNo")), "managerId"));
            return ok(json("approverName", m == null ? null : State.s(m, "empName")));
        });
        r.put(req + "applyAdditionalTimeBookingRequest", q -> apply(q, "ADDITIONAL_TIME_BOOKING"));
        r.put(req + "applyUnlockTimeBookingRequest", q -> apply(q, "TIME_BOOKING_IN_LOCK_PERIOD"));
        r.put(req + "applyUnlockApprovalTimeBookingRequest", q -> apply(q, "TIME_APPROVAL_IN_LOCK_PERIOD"));
        r.put(req + "getAdditionalTimeBookingRequests", q -> myRequests(q, "ADDITIONAL_TIME_BOOKING"));
        r.put(req + "getTimeBookingUnlockRequests", q -> myRequests(q, "TIME_BOOKING_IN_LOCK_PERIOD"));
        r.put(req + "getTimeBookingUnlockApprovalRequests", q -> myRequests(q, "TIME_APPROVAL_IN_LOCK_PERIOD"));
        r.put(req + "getTimeBookingRequestsForApprove", IpmsTimeRoutes::requestsForApprove);
        r.put(req + "approveTimeBookingRequest", q -> ok(decide(q)));
        r.put(req + "approveTimeBookingUnlockRequest", q -> ok(decide(q)));
        r.put(req + "signoffActionTimeBookingRequest", q -> ok(decide(q)));
    }

    private static DateTimeFormatter fmt(String pattern) {
        return new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(pattern).toFormatter(Locale.ENGLISH);
    }

    /** The app sends dates as yyyy-MMM-dd, yyyy-MM-dd, dd MMM yyyy or d-M-yyyy. */
    static LocalDate date(String s) {
        for (String p : new String[]{"yyyy-MMM-d", "yyyy-M-d", "d MMM yyyy", "d-M-yyyy", "d-MMM-yyyy"}) {
            try {
                return LocalDate.parse(s.trim(), fmt(p));
            } catch (Exception next) {
                // try the next form
            }
        }
        throw new IllegalArgumentException("unreadable date: " + s);
    }

    static String api(LocalDate d) {
        return d.format(API);
    }

    static LocalDate monday() {
        return LocalDate.now().with(DayOfWeek.MONDAY);
    }

    private static void loadSeed() {
        for (JsonElement e : seed.getAsJsonArray("bookings")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject task = task(State.s(o, "timesheetMasterId"));
            Booking b = new Booking();
            b.empId = State.s(o, "empId");
            b.masterId = State.s(task, "timesheetMasterId");
            b.projectDataId = State.s(task, "projectDataId");
            b.fliId = State.s(task, "financialLineItemId");
            b.billable = State.s(task, "billable");
            b.date = monday().plusDays(o.get("day").getAsInt());
            b.id = b.masterId + "-" + b.date.format(DateTimeFormatter.BASIC_ISO_DATE);
            b.st = o.get("st").getAsInt();
            b.ot = o.get("ot").getAsInt();
            b.comments = State.s(o, "comments");
            b.shiftId = State.s(o, "shiftId");
            bookings.add(b);
        }
        for (JsonElement e : seed.getAsJsonArray("requests")) {
            JsonObject o = e.getAsJsonObject();
            Request q = new Request();
            q.id = "R" + nextId++;
            q.empId = State.s(o, "empId");
            q.type = State.s(o, "type");
            q.category = State.s(o, "category");
            q.projectDataId = State.s(o, "projectDataId");
            q.fliId = State.s(o, "financialLineItemId");
            q.from = monday().plusDays(o.get("from").getAsInt());
            q.to = monday().plusDays(o.get("to").getAsInt());
            q.minutes = o.has("minutes") ? o.get("minutes").getAsInt() : 0;
            q.comment = State.s(o, "comment");
            if (o.has("stages")) q.stages = State.s(o, "stages");
            requests.add(q);
        }
    }

    // ---- master data ----

    static String empId(String login) {
        return State.s(State.emp(login), "empId");
    }

    static JsonObject project(String projectDataId) {
        for (JsonElement e : seed.getAsJsonArray("projects")) {
            if (State.s(e.getAsJsonObject(), "projectDataId").equals(projectDataId)) return e.getAsJsonObject();
        }
        return json("activities", new JsonArray(), "lineItems", new JsonArray());
    }

    static JsonObject lineItem(String projectDataId, String fliId) {
        for (JsonElement e : project(projectDataId).getAsJsonArray("lineItems")) {
            if (State.s(e.getAsJsonObject(), "financialLineItemId").equals(fliId)) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    static JsonObject task(String masterId) {
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            if (State.s(e.getAsJsonObject(), "timesheetMasterId").equals(masterId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** 705 / 710 / 728: the projects the employee is a member of. */
    static Reply projects(Req q) {
        JsonArray a = new JsonArray();
        String emp = empId(q.q("userLogin"));
        for (JsonElement e : seed.getAsJsonArray("projects")) {
            JsonObject p = e.getAsJsonObject();
            if (p.getAsJsonArray("members").toString().contains("\"" + emp + "\"")) {
                a.add(json("projectDataId", State.s(p, "projectDataId"), "projectNo", State.s(p, "projectNo"),
                        "projectName", State.s(p, "projectName")));
            }
        }
        return ok(a);
    }

    /** 706 / 711 / 729: the financial line items of a project. */
    static Reply lineItems(Req q) {
        return ok(project(q.q("projectDataId")).getAsJsonArray("lineItems").deepCopy());
    }

    /** The declared holidays of a year, in date order. */
    static List<JsonObject> holidays(int year) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("holidays")) {
            JsonObject h = e.getAsJsonObject();
            LocalDate d = LocalDate.parse(year + "-" + State.s(h, "monthDay"));
            list.add(json("date", d.toString(), "dateString", api(d), "description", State.s(h, "description"),
                    "dayOffWeek", d.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.ENGLISH),
                    "dayType", 2, "isHoliday", true, "isWeekEnd", weeklyOff(d)));
        }
        return list;
    }

    static boolean holiday(LocalDate d) {
        for (JsonObject h : holidays(d.getYear())) if (State.s(h, "date").equals(d.toString())) return true;
        return false;
    }

    static boolean weeklyOff(LocalDate d) {
        return seed.getAsJsonArray("weeklyOffs").toString().contains("\"" + d.getDayOfWeek() + "\"");
    }

    /** 911 / 716 / 721: the holidays between fromDate and toDate. */
    static Reply holidayList(Req q) {
        LocalDate from = date(q.q("fromDate")), to = date(q.q("toDate"));
        JsonArray a = new JsonArray();
        for (int y = from.getYear(); y <= to.getYear(); y++) {
            for (JsonObject h : holidays(y)) {
                LocalDate d = LocalDate.parse(State.s(h, "date"));
                if (!d.isBefore(from) && !d.isAfter(to)) a.add(h);
            }
        }
        return ok(a);
    }

    /** 1004: body [{empId, date "dd MMM yyyy"}]; each date is a WeeklyOff, Holiday or WorkingDay. */
    static Reply weeklyOffs(Req q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : q.body().getAsJsonArray()) {
            LocalDate d = date(State.s(e.getAsJsonObject(), "date"));
            list.add(json("tDate", d.format(ISO), "weeklyOffHoliday",
                    weeklyOff(d) ? "WeeklyOff" : holiday(d) ? "Holiday" : "WorkingDay"));
        }
        return ok(json("weeklyOfList", list));
    }

    static JsonObject rule() {
        return seed.getAsJsonObject("ruleConfig");
    }

    static boolean applies(String kind) {
        return "Y".equals(State.s(rule(), kind + "_applicability"));
    }

    /** Dates up to today + 10 days can be booked. */
    static boolean bookable(LocalDate d) {
        return !d.isAfter(LocalDate.now().plusDays(10));
    }

    // ---- bookings ----

    static List<LocalDate> days(Req q) {
        List<LocalDate> list = new ArrayList<>();
        for (LocalDate d = date(q.q("fromDate")); !d.isAfter(date(q.q("toDate"))); d = d.plusDays(1)) list.add(d);
        return list;
    }

    static Booking booking(String id) {
        for (Booking b : bookings) if (b.id.equals(id)) return b;
        return null;
    }

    /** 601: the employee's tasks with the minutes booked on them between fromDate and toDate. */
    static Reply taskSummary(Req q) {
        String emp = empId(q.q("userLogin"));
        JsonObject mgr = State.emp(State.s(State.emp(emp), "managerId"));
        LocalDate from = date(q.q("fromDate")), to = date(q.q("toDate"));
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (!State.s(t, "empId").equals(emp)) continue;
            int filled = 0, approved = 0;
            for (Booking b : bookings) {
                if (State.s(t, "timesheetMasterId").equals(b.masterId) && !b.date.isBefore(from) && !b.date.isAfter(to)) {
                    filled += b.total();
                    if (b.status.equals("Approved")) approved += b.total();
                }
            }
            JsonObject p = project(State.s(t, "projectDataId")), f = lineItem(State.s(t, "projectDataId"), State.s(t, "financialLineItemId"));
            a.add(json("timesheetMasterId", State.s(t, "timesheetMasterId"), "taskName", State.s(t, "taskName"),
                    "taskParentName", State.s(t, "taskParentName"), "immediateParentType", State.s(t, "immediateParentType"),
                    "projectName", State.s(p, "projectName"), "projectNo", State.s(p, "projectNo"),
                    "financialLineItemName", State.s(f, "financialLineItemName"), "financialLineItemNoIPMS", State.s(f, "financialLineItemNo"),
                    "financialLineItemNoSAP", State.s(f, "externalNo"), "billable", t.get("billable").getAsBoolean(),
                    "nonBillableCategoryName", null, "assigneeId", emp, "approverId", State.s(mgr, "empId"),
                    "approverNo", State.s(mgr, "empId"), "approverName", State.s(mgr, "empName"),
                    "totalMinutesPlaned", t.get("plannedMinutes").getAsInt(), "totalMinutesFilled", filled,
                    "totalMinutesApproved", approved, "totalMinutesSaved", filled - approved));
        }
        return ok(a);
    }

    /** 602: one row per date of the task; timesheetDetailsId names the (possible) booking of that day. */
    static Reply taskDetails(Req q) {
        String master = q.q("timesheetMasterId");
        JsonObject t = task(master);
        JsonArray a = new JsonArray();
        if (t == null || !State.s(t, "empId").equals(empId(q.q("userLogin")))) return ok(a);
        String approver = State.s(State.emp(State.s(t, "empId")), "managerId");
        for (LocalDate d : days(q)) {
            String id = master + "-" + d.format(DateTimeFormatter.BASIC_ISO_DATE);
            Booking b = booking(id);
            boolean open = bookable(d) && (b == null || !b.status.equals("Approved"));
            a.add(json("tsDatString", api(d), "timesheetDetailsId", id, "timebookingAllowed", open,
                    "stAllowedTobook", open && applies("ST"), "otAllowedTobook", open && applies("OT"),
                    "dtAllowedTobook", open && applies("DT"), "ttAllowedTobook", open && applies("TT"),
                    "approverID", approver));
        }
        return ok(a);
    }

    /** 199: per date, whether the UDA activity can be booked that day and which kinds of hours. */
    static Reply udaDays(Req q) {
        JsonArray a = new JsonArray();
        for (LocalDate d : days(q)) {
            boolean open = bookable(d);
            a.add(json("activityDateString", api(d), "isDateValidToFill", open ? "Y" : "N",
                    "isOTAllowedToFill", open && applies("OT") ? "Y" : "N", "isDTAllowedToFIll", open && applies("DT") ? "Y" : "N",
                    "isTTAllowedToFIll", open && applies("TT") ? "Y" : "N"));
        }
        return ok(a);
    }

    /**
     * 727 / 731: stores each day of the body. A task day is keyed by ActivityTimesheetDetailsId and
     * removed when all its minutes are zero; a UDA day (no ids) is added to what is booked.
     */
    static Reply submit(Req q) {
        String emp = empId(q.q("assigneeLogin"));
        int max = rule().get("Max_allowed_booking_time").getAsInt();
        List<Booking> done = new ArrayList<>();
        for (JsonElement e : q.body().getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String id = State.s(o, "ActivityTimesheetDetailsId");
            boolean uda = id.isEmpty() || id.equals("null");
            Booking b = uda ? null : booking(id);
            if (b == null) {
                b = new Booking();
                b.id = uda ? "U" + nextId++ : id;
                b.empId = emp;
                b.date = date(State.s(o, "date"));
                if (uda) {
                    b.udaId = State.s(o, "nonBillableCategoryId");
                    for (JsonElement p : seed.getAsJsonArray("projects")) {
                        if (State.s(p.getAsJsonObject(), "projectNo").equals(State.s(o, "projectNo"))) {
                            b.projectDataId = State.s(p.getAsJsonObject(), "projectDataId");
                        }
                    }
                    for (JsonElement f : project(b.projectDataId).getAsJsonArray("lineItems")) {
                        if (State.s(f.getAsJsonObject(), "financialLineItemNo").equals(State.s(o, "financialLineItemNo"))) {
                            b.fliId = State.s(f.getAsJsonObject(), "financialLineItemId");
                        }
                    }
                } else {
                    JsonObject t = task(State.s(o, "ActivityTimesheetMasterId"));
                    b.masterId = State.s(t, "timesheetMasterId");
                    b.projectDataId = State.s(t, "projectDataId");
                    b.fliId = State.s(t, "financialLineItemId");
                }
            }
            if (!emp.equals(b.empId) || "Approved".equals(b.status)) {
                return ok(result("Failure", "Booking of " + api(b.date) + " can no longer be changed."));
            }
            int total = o.get("st").getAsInt() + o.get("ot").getAsInt() + o.get("dt").getAsInt() + o.get("tt").getAsInt();
            int other = 0;
            for (Booking x : bookings) if (x != b && x.empId.equals(emp) && x.date.equals(b.date)) other += x.total();
            if (other + total > max) {
                return ok(result("Failure", "More than " + max / 60 + " hours on " + api(b.date) + " is not allowed."));
            }
            b.st = o.get("st").getAsInt();
            b.ot = o.get("ot").getAsInt();
            b.dt = o.get("dt").getAsInt();
            b.tt = o.get("tt").getAsInt();
            b.comments = State.s(o, "comments");
            b.shiftId = State.s(o, "shiftId");
            b.billable = State.s(o, "billable");
            b.status = "Pending";
            done.add(b);
        }
        for (Booking b : done) {
            bookings.remove(b);
            if (b.total() > 0) bookings.add(b);
        }
        return ok(result("Success", "Timesheet saved for " + done.size() + " day(s)."));
    }

    static JsonArray result(String status, String message) {
        JsonArray a = new JsonArray();
        a.add(json("status", status, "message", message));
        return a;
    }

    /**
     * Minutes of leave on a day (employee id, day -> minutes): a working day of a pending or
     * approved leave of IpmsLeaveRoutes counts the rule configuration's full day
     * (Max_allowed_booking_time, 540 for India, the length the calendar takes as a full-day leave),
     * half a day half of it.
     */
    static java.util.function.BiFunction<String, LocalDate, Integer> leaveMinutes = (emp, d) -> {
        int minutes = 0, day = seed.getAsJsonObject("ruleConfig").get("Max_allowed_booking_time").getAsInt();
        for (IpmsLeaveRoutes.Leave l : IpmsLeaveRoutes.leaves) {
            if (l.empId.equals(emp) && l.holds() && !d.isBefore(l.from) && !d.isAfter(l.to) && !weeklyOff(d) && !holiday(d)) {
                minutes += l.halfDay.isEmpty() ? day : day / 2;
            }
        }
        return minutes;
    };

    /** 726: per day, the minutes booked, approved and on leave (employeeNo is the employee id). */
    static Reply daywise(Req q) {
        String emp = empId(q.q("employeeNo"));
        JsonArray a = new JsonArray();
        for (LocalDate d : days(q)) {
            int filled = 0, approved = 0;
            for (Booking b : bookings) {
                if (b.empId.equals(emp) && b.date.equals(d)) {
                    filled += b.total();
                    if (b.status.equals("Approved")) approved += b.total();
                }
            }
            a.add(json("tsDatString", api(d), "totalMinutesFilled", filled, "totalMinutesApproved", approved,
                    "totalLeaveNoOfNinutes", leaveMinutes.apply(emp, d)));
        }
        return ok(a);
    }

    // ---- time approval ----

    /** Pending bookings of the approver's team between fromDate and toDate (all dates if absent). */
    static List<Booking> pending(Req q) {
        String approver = empId(q.q("approverLogin"));
        LocalDate from = q.q("fromDate").isEmpty() ? LocalDate.MIN : date(q.q("fromDate"));
        LocalDate to = q.q("toDate").isEmpty() ? LocalDate.MAX : date(q.q("toDate"));
        List<Booking> list = new ArrayList<>();
        for (Booking b : bookings) {
            if (b.status.equals("Pending") && State.s(State.emp(b.empId), "managerId").equals(approver)
                    && !b.date.isBefore(from) && !b.date.isAfter(to)) list.add(b);
        }
        return list;
    }

    /** 501 / 506: one row per team member with pending minutes. */
    static Reply pendingSummary(Req q) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (Booking b : pending(q)) {
            JsonObject row = rows.computeIfAbsent(b.empId, k -> json("assigneeId", k, "assigneeName",
                    State.s(State.emp(k), "empName"), "totalMinutesPendingForApproval", 0, "activityTimesheetDetailsIds", new JsonArray()));
            row.addProperty("totalMinutesPendingForApproval", row.get("totalMinutesPendingForApproval").getAsInt() + b.total());
            row.getAsJsonArray("activityTimesheetDetailsIds").add(b.id);
        }
        JsonArray a = new JsonArray();
        rows.values().forEach(a::add);
        return ok(a);
    }

    /** 512: one team member's pending minutes per task (or UDA activity). */
    static Reply pendingByTask(Req q) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (Booking b : pending(q)) {
            if (!b.empId.equals(q.q("assigneeId"))) continue;
            JsonObject row = rows.computeIfAbsent(b.masterId != null ? b.masterId : b.projectDataId + "/" + b.udaId, k -> {
                JsonObject p = project(b.projectDataId), f = lineItem(b.projectDataId, b.fliId);
                String name = b.masterId != null ? State.s(task(b.masterId), "taskName") : activityName(b);
                return json("assigneeName", State.s(State.emp(b.empId), "empName"), "taskName", name,
                        "projectName", State.s(p, "projectName"), "projectNo", State.s(p, "projectNo"),
                        "financialLineItemName", State.s(f, "financialLineItemName"),
                        "financialLineItemNoIPMS", State.s(f, "financialLineItemNo"),
                        "totalMinutesPendingForApproval", 0, "activityTimesheetDetailsIds", new JsonArray());
            });
            row.addProperty("totalMinutesPendingForApproval", row.get("totalMinutesPendingForApproval").getAsInt() + b.total());
            row.getAsJsonArray("activityTimesheetDetailsIds").add(b.id);
        }
        JsonArray a = new JsonArray();
        rows.values().forEach(a::add);
        return ok(a);
    }

    static String activityName(Booking b) {
        for (JsonElement e : project(b.projectDataId).getAsJsonArray("activities")) {
            if (State.s(e.getAsJsonObject(), "udaId").equals(b.udaId)) return State.s(e.getAsJsonObject(), "udaName");
        }
        return "";
    }

    /** 504: the days behind the given (repeated) activityTimesheetDetailsIds that await approval. */
    static Reply pendingDetails(Req q) {
        JsonArray a = new JsonArray();
        List<String> ids = q.query().getOrDefault("activityTimesheetDetailsIds", List.of());
        for (Booking b : pending(q)) {
            if (!ids.contains(b.id)) continue;
            String shift = "";
            for (JsonElement s : rule().getAsJsonArray("shiftComboJsonData")) {
                if (State.s(s.getAsJsonObject(), "id").equals(b.shiftId)) shift = State.s(s.getAsJsonObject(), "value");
            }
            a.add(json("activityTimesheetDetailsId", b.id, "dateString", api(b.date), "st", b.st, "ot", b.ot,
                    "dt", b.dt, "tt", b.tt, "shiftName", shift, "assigneeComments", b.comments,
                    "totalMinutesPendingForApproval", b.total()));
        }
        return ok(a);
    }

    /** 502 / 510 / 511: approved true approves the day, false sends it back with the comment. */
    static Reply approveTimesheet(Req q) {
        String approver = empId(q.q("approverLogin"));
        int n = 0;
        for (JsonElement e : q.body().getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Booking b = booking(State.s(o, "activityTimesheetDetailsId"));
            if (b == null || !b.status.equals("Pending") || !State.s(State.emp(b.empId), "managerId").equals(approver)) continue;
            b.status = o.get("approved").getAsBoolean() ? "Approved" : "Sent Back";
            b.approverComments = State.s(o, "comments");
            n++;
        }
        JsonArray a = new JsonArray();
        a.add(json("status", n > 0 ? "Success" : "Failure"));
        return ok(a);
    }

    // ---- additional booking and unlock requests ----

    static Reply minutesCategories(Req q) {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("minutesCategories")) a.add(json("value", e.getAsString()));
        return ok(a);
    }

    /** 722 / 723 / 724: stores a pending request for the employee's manager. */
    static Reply apply(Req q, String type) {
        Request r = new Request();
        r.id = "R" + nextId++;
        r.empId = empId(q.q("userLogin"));
        r.type = type;
        r.projectDataId = q.q("projectDataId");
        r.fliId = q.q("financialLineItemId");
        r.from = date(q.q("fromDate"));
        r.to = date(q.q("toDate"));
        if (r.to.isBefore(r.from)) {
            LocalDate d = r.from;
            r.from = r.to;
            r.to = d;
        }
        r.comment = q.q("comment");
        r.category = q.q("additionalBookingMinutesCategory");
        r.minutes = q.q("additionalBookingMinutes").isEmpty() ? 0 : Integer.parseInt(q.q("additionalBookingMinutes"));
        if (r.empId.isEmpty() || lineItem(r.projectDataId, r.fliId).size() == 0) {
            return ok(json("status", "Failure", "message", "Project or financial line item not found."));
        }
        requests.add(r);
        return ok(json("status", "Success", "message", "Request submitted to " + approverName(r) + "."));
    }

    static String approverName(Request r) {
        return State.s(State.emp(State.s(State.emp(r.empId), "managerId")), "empName");
    }

    static boolean overlaps(Request r, Req q) {
        return !r.to.isBefore(date(q.q("fromDate"))) && !r.from.isAfter(date(q.q("toDate")));
    }

    /** 800 / 802 / 803: the employee's own requests of one kind. */
    static Reply myRequests(Req q, String type) {
        String emp = empId(q.q("userLogin"));
        JsonArray a = new JsonArray();
        for (Request r : requests) {
            if (!r.empId.equals(emp) || !r.type.equals(type) || !overlaps(r, q)) continue;
            a.add(json("fromDateString", api(r.from), "toDateString", api(r.to), "status", r.status,
                    "comments", r.comment, "approverName", approverName(r), "requestType", r.category,
                    "additonalBookingMinutes", r.minutes));
        }
        return ok(a);
    }

    /** 718 (requestFor=ADDITIONAL_TIME_BOOKING) / 719 (unlock requests): the team's pending requests. */
    static Reply requestsForApprove(Req q) {
        String approver = empId(q.q("userLogin"));
        boolean additional = "ADDITIONAL_TIME_BOOKING".equals(q.q("requestFor"));
        JsonArray a = new JsonArray();
        for (Request r : requests) {
            if (additional != r.type.equals("ADDITIONAL_TIME_BOOKING") || !overlaps(r, q) || !r.status.equals("Pending")
                    || !State.s(State.emp(r.empId), "managerId").equals(approver)) continue;
            JsonObject p = project(r.projectDataId), f = lineItem(r.projectDataId, r.fliId);
            a.add(json("requestId", r.id, "requestFor", r.type, "requestType", r.category, "status", r.status,
                    "requestForPersonNo", r.empId, "requestForPersonName", State.s(State.emp(r.empId), "empName"),
                    "projectName", State.s(p, "projectName"), "projectNo", State.s(p, "projectNo"),
                    "financialLineItemName", State.s(f, "financialLineItemName"),
                    "financialLineItemNo", State.s(f, "financialLineItemNo"), "fromDisplayDate", r.from.format(DISPLAY),
                    "toDisplayDate", r.to.format(DISPLAY), "comments", r.comment, "additonalBookingMinutes", r.minutes,
                    "nextSigoffSatageCount", r.stages));
        }
        return ok(a);
    }

    /** 717 / 720 / 1005: Promote approves, Demote sends back, Reject rejects a team member's request. */
    static JsonObject decide(Req q) {
        for (Request r : requests) {
            if (r.id.equals(q.q("requestId")) && r.status.equals("Pending")
                    && State.s(State.emp(r.empId), "managerId").equals(empId(q.q("approverLogin")))) {
                String action = q.q("action");
                r.status = action.equalsIgnoreCase("Promote") ? "Approved" : action.equalsIgnoreCase("Demote") ? "Sent Back" : "Rejected";
                r.comment = r.comment + " | " + q.q("comment");
                return json("status", "Success");
            }
        }
        return json("status", "Request not found or already decided.");
    }
}
