/*
 * Stub server routes for the SAP OData services (travel and expense approvals, purchase indents,
 * travel attachments, the pending-approval counts and the eProc user id) and the eProc page: part
 * of the stand-in for the company servers, written for this project. Requests, indents,
 * attachments and eProc items come from stubs/server/seed-sap.json; a decision marks a request
 * decided, so lists and counts computed afterwards no longer show it. UserId is the approver's
 * login. Key predicates ("approveSet(WorkitemId='…',…)") are read from the raw path. Also
 * registers the myTime routes (MyTimeRoutes), which share the seed file.
 */
package stubserver;

import static stubserver.StubServer.json;
import static stubserver.StubServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Req;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Route;

class SapRoutes {

    static final String SAP = "/sap/opu/odata/sap/";
    private static final Pattern PAIR = Pattern.compile("(\\w+)\\s*(?:=|\\s+eq\\s+)\\s*'((?:[^']|'')*)'");
    static JsonObject seed;
    /** eProc user id issued by 149 -> login, and login -> id. */
    static final Map<String, String> eprocIds = new HashMap<>(), eprocLogins = new HashMap<>();

    static void register(Map<String, Route> r) {
        seed = State.read("stubs/server/seed-sap.json");
        r.put(SAP + "ZODINESS002_SRV/Count_allSet", SapRoutes::counts);
        r.put(SAP + "ZODINESS002_SRV/request_detailsSet", SapRoutes::requests);
        r.put(SAP + "ZODINESS002_SRV/approveSet", SapRoutes::decideRequest);
        r.put(SAP + "ZODINESS002_SRV/travel_app_attachSet", SapRoutes::attachments);
        r.put(SAP + "ZODGLFI001_SRV_01/Indent_approveSet", SapRoutes::indents);
        r.put(SAP + "ZODGLFI001_SRV_01/Indent_UWLSet", SapRoutes::decideIndent);
        r.put(SAP + "ZODGLEPR0002_SRV/InputSet", SapRoutes::eprocId);
        r.put("/eProc/appHome", SapRoutes::eprocPage);
        MyTimeRoutes.register(r, seed.getAsJsonObject("myTime"));
    }

    /** name='value' pairs of a key predicate, or name eq 'value' pairs of a $filter, decoded. */
    static Map<String, String> keys(String s) {
        Map<String, String> m = new HashMap<>();
        Matcher x = PAIR.matcher(s);
        while (x.find()) m.put(x.group(1), URLDecoder.decode(x.group(2), StandardCharsets.UTF_8).replace("''", "'"));
        return m;
    }

    static Map<String, String> key(Req q) {
        int open = q.path().indexOf('('), close = q.path().lastIndexOf(')');
        return keys(open < 0 || close < open ? "" : q.path().substring(open + 1, close));
    }

    static boolean pending(JsonObject o) {
        return !o.has("decision");
    }

    static JsonObject results(JsonArray a) {
        return json("d", json("results", a));
    }

    /** Pending items of an approver in one seed list, optionally only those whose field has value. */
    static JsonArray pendingOf(String list, String user, String field, String value) {
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (pending(o) && State.s(o, "UserId").equalsIgnoreCase(user)
                    && (field == null || State.s(o, field).equals(value))) a.add(o);
        }
        return a;
    }

    /** 144: how many travel requests, expense claims, indents and eProc items wait for the user. */
    static Reply counts(Req q) {
        String user = keys(q.q("$filter")).get("UserId");
        JsonArray a = new JsonArray();
        Object[][] apis = {{"TRAVEL", "requests", "T"}, {"EXPENSE", "requests", "E"}, {"INDENT", "indents", null},
                {"INDENT2", "eproc", null}};
        for (Object[] api : apis) {
            int n = pendingOf((String) api[1], user, api[2] == null ? null : "TrvExp", (String) api[2]).size();
            a.add(json("UserId", user, "Api", api[0], "Count", n));
        }
        return ok(results(a));
    }

    /** 133 (TrvExp 'T') and 134 (TrvExp 'E'): the pending requests of the approver. */
    static Reply requests(Req q) {
        Map<String, String> f = keys(q.q("$filter"));
        return ok(results(pendingOf("requests", f.get("UserId"), "TrvExp", f.get("TrvExp"))));
    }

    /** 132: the pending indents of the approver. */
    static Reply indents(Req q) {
        return ok(results(pendingOf("indents", keys(q.q("$filter")).get("UserId"), null, null)));
    }

    /** The pending item of the list with this work item id for this approver, or null. */
    static JsonObject item(String list, String wiId, String user) {
        for (JsonElement e : pendingOf(list, user, "WiId", wiId)) return e.getAsJsonObject();
        return null;
    }

    /** "1" -> "0001". */
    static String fourDigits(String key) {
        return "0000".substring(Math.min(4, key.length())) + key;
    }

    /** 115, 119: decision 1 approve, 2 send back, 3 reject (2 and 3 need remarks) on a travel or expense request. */
    static Reply decideRequest(Req q) {
        Map<String, String> k = key(q);
        String decision = k.getOrDefault("DecisionKey", ""), remarks = k.getOrDefault("Remarks", "").trim();
        JsonObject o = item("requests", k.get("WorkitemId"), k.getOrDefault("UserId", ""));
        boolean done = o != null && decision.matches("[123]") && (decision.equals("1") || !remarks.isEmpty());
        if (done) {
            o.addProperty("decision", decision);
            o.addProperty("remarks", remarks);
        }
        return ok(json("d", json("WorkitemId", k.get("WorkitemId"), "DecisionKey", fourDigits(decision), "Remarks", remarks,
                "UserId", k.get("UserId"), "MsgType", done ? "S" : "E",
                "Message", done ? "Decision saved" : o == null ? "Work item not found or already decided" : "Remarks are required")));
    }

    /** 121: decision 0001 approve, 2 reject (needs remarks), 3 send back to the availability checker, 4 to the requester. */
    static Reply decideIndent(Req q) {
        Map<String, String> k = key(q);
        String decision = fourDigits(k.getOrDefault("DecisionKey", "").replaceFirst("^0+", "")), remarks = k.getOrDefault("Remarks", "").trim();
        JsonObject o = item("indents", k.get("WorkitemId"), k.getOrDefault("USER_ID", ""));
        boolean done = o != null && State.s(o, "Indentno").equals(k.get("Indentno")) && decision.matches("000[1-4]")
                && (!decision.equals("0002") || !remarks.isEmpty());
        if (done) {
            o.addProperty("decision", decision);
            o.addProperty("remarks", remarks);
        }
        return ok(json("d", json("DecisionKey", decision, "Empid", k.get("Empid"), "Indentno", k.get("Indentno"),
                "Remarks", remarks, "WorkitemId", k.get("WorkitemId"), "USER_ID", k.get("USER_ID"), "MsgType", done ? "S" : "E")));
    }

    /** 130: the attachments of a trip; with a key predicate and /$value, the attachment's file itself. */
    static Reply attachments(Req q) {
        Map<String, String> k = key(q);
        JsonArray a = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("attachments")) {
            JsonObject o = e.getAsJsonObject();
            if (k.isEmpty() && State.s(o, "Tripno").equals(keys(q.q("$filter")).get("Tripno"))) {
                JsonObject row = o.deepCopy();
                row.remove("content");
                a.add(row);
            } else if (State.s(o, "AttachId").equals(k.get("AttachId")) && State.s(o, "Objtp").equals(k.get("Objtp"))) {
                return new Reply(200, State.s(o, "content"), Map.of("Content-Disposition", "inline; filename=\"" + State.s(o, "Filename") + "\""));
            }
        }
        return k.isEmpty() ? ok(results(a)) : new Reply(404, "{\"error\":\"Attachment not found\"}");
    }

    /**
     * 149 (a POST, body {"d":{UsId, EncrId}}): the user's eProc id, the same for every call, with a
     * session cookie as the eProc service sends one (the app reads the header "set-cookie").
     */
    static Reply eprocId(Req q) {
        String user = keys(q.q("$filter")).get("UsId");
        String id = eprocLogins.computeIfAbsent(user.toUpperCase(), u -> UUID.randomUUID().toString().replace("-", "").toUpperCase());
        eprocIds.put(id, user.toUpperCase());
        JsonArray a = new JsonArray();
        a.add(json("UsId", user, "EncrId", id));
        return new Reply(200, results(a).toString(),
                Map.of("set-cookie", "SAP_SESSIONID_EPR=" + UUID.randomUUID().toString().replace("-", "") + "; path=/"));
    }

    /** The eProc page of the user whose eProc id is userName: the items waiting for approval. */
    static Reply eprocPage(Req q) {
        String user = eprocIds.get(q.q("userName"));
        if (user == null) return new Reply(403, "<html><body><p>Unknown eProc user.</p></body></html>");
        StringBuilder html = new StringBuilder("<html><body><h3>eProc approvals of " + State.s(State.emp(user), "empName") + "</h3><ul>");
        for (JsonElement e : pendingOf("eproc", user, null, null)) {
            JsonObject o = e.getAsJsonObject();
            html.append("<li>").append(State.s(o, "PoNo")).append(": ").append(State.s(o, "Text")).append(" (")
                    .append(State.s(o, "Value")).append(")</li>");
        }
        return new Reply(200, html.append("</ul></body></html>").toString());
    }
}
