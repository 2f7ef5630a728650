/*
 * Keeps the app's user, session and screen-to-screen values as encrypted strings in one private
 * SharedPreferences file named "gi_prefs", so they survive restarts and can be handed from one
 * screen to another. Each getter reads one key with an empty default and passes the result through
 * mDecrypt. Each setter passes its argument through mEncrypt, puts it under a key and commits
 * synchronously. A getter and a setter work as a pair only when they name the same key literal,
 * and two keys, "wiId" and "tcost", are each written by two different setters. Instances must come
 * from the Context constructor, which opens the file, and all instances share the stored data.
 */
package com.rendania.globalintranet.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Caches no values: every getter reads the backing store when it is called, so a value written
 * through one instance is seen by any other instance on its next read.
 */
public class AppPreference {

    /**
     * Set only by the Context constructor, and every getter, setter and remove dereference it
     * without a check, so the instance is usable only after that constructor has run.
     */
    SharedPreferences sharedPreference;
    /**
     * Kept from construction; within this class it is only used to open the preferences file.
     */
    Context mContext;

    Encrypt encrypt = new Encrypt();

    /**
     * Holds the editor from the most recent setLastAccessedTime call; each call replaces it with a
     * fresh editor from edit(), so no pending change carries over from one call to the next.
     */
    SharedPreferences.Editor LAT_prefsEditor;

    /**
     * Leaves both sharedPreference and mContext null; being private, it stops outside code from
     * building an instance that has no backing store.
     */
    private AppPreference() {

    }

    /**
     * Any Context of the app opens the same file, because the file is chosen by name alone, so an
     * Activity context and the application context reach the same stored values.
     */
    public AppPreference(Context mContext) {
        this.mContext = mContext;
        // MODE_PRIVATE keeps the file private to this app, and repeated calls with the same name
        // return the same in-memory SharedPreferences object within the process.
        this.sharedPreference = mContext.getSharedPreferences("gi_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Deletes the key outright instead of storing an encrypted empty value, so the matching getter
     * afterwards returns its empty default without calling Encrypt.
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.remove(key);
        // apply() updates the in-memory map at once and writes to disk in the background, unlike
        // the setters below, which block on commit(); a getter called right after this still sees
        // the removal.
        editor.apply();
    }
    /**
     * Returns the decrypted value last saved by setTBSelectedDates; if nothing was saved, the key
     * is absent and the empty default goes to mDecrypt, which hands back an empty string.
     */
    public String getTBSelectedDates() {
        return mDecrypt(sharedPreference.getString("tbsldte", ""));
    }
    public void setTBSelectedDates(String seldates) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tbsldte", mEncrypt(seldates));
        // commit() writes to disk before it returns and reports success as a boolean, which is
        // discarded here; the setters that follow use the same pattern.
        editor.commit();
    }

    /**
     * Reads "countryHlyId", a different key from the "countryId" read by getCountryId, so the
     * selected employee's country and the user's own country are kept apart.
     */
    public String getSelectedEmpCountryId() {
        return mDecrypt(sharedPreference.getString("countryHlyId", ""));
    }

    public void setSelectedEmpCountryId(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("countryHlyId", mEncrypt(id));
        editor.commit();
    }


    /**
     * The login state is taken and stored as a string, not a boolean, and goes through mEncrypt
     * like the other values.
     */
    public void setIsUserLogin(String login) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("login", mEncrypt(login));
        editor.commit();
    }
    /**
     * Decrypted value from setPushAction, or an empty string if it was never set or was removed.
     */
    public String getPushAction() {
        return mDecrypt(sharedPreference.getString("pshl", ""));
    }

    public void setPushAction(String push) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("pshl", mEncrypt(push));
        editor.commit();
    }


    /**
     * Reads "empId", which is separate from the "selectedEmpId", "tbSelectedEmp" and "timeBEmp"
     * keys, so choosing another employee on a screen leaves this value unchanged.
     */
    public String getEmpId() {
        return mDecrypt(sharedPreference.getString("empId", ""));
    }

    public void setEmpId(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("empId", mEncrypt(id));
        editor.commit();
    }

    public void setMyTimeEmpId(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("myTimeURLId", mEncrypt(id));
        editor.commit();
    }

    /**
     * Returns the whole date list as the single string setUDAapiDates stored; the string is not
     * split or parsed here.
     */
    public String getUDAapiDates() {
        return mDecrypt(sharedPreference.getString("apdts", ""));
    }
    public void setUDAapiDates(String apidates) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("apdts", mEncrypt(apidates));
        editor.commit();
    }

    /**
     * Same encrypt-and-commit path as the other setters; an empty or failed encryption still
     * commits an empty string over the previous value.
     */
    public void setcompCode(String compCode)
    {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("compCode", mEncrypt(compCode));
        editor.commit();
    }

    public void setMtYpe(String Type)
    {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("mtype", mEncrypt(Type));
        editor.commit();
    }

    /**
     * Decrypted "emailId" value; an empty result can mean the key was never written or that
     * decryption failed, because mDecrypt gives an empty string in both cases.
     */
    public String getemailId() {
        return mDecrypt(sharedPreference.getString("emailId", ""));
    }

    public void setemailId(String Id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("emailId", mEncrypt(Id));
        editor.commit();
    }

    /**
     * getSource and getDestination use two separate keys, "source" and "destination", so setting
     * one never changes the other.
     */
    public String getSource() {
        return mDecrypt(sharedPreference.getString("source", ""));
    }

    public void setSource(String Source) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("source", mEncrypt(Source));
        editor.commit();
    }

    public String getDestination() {
        return mDecrypt(sharedPreference.getString("destination", ""));
    }

    public void setDestination(String dest) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("destination", mEncrypt(dest));
        editor.commit();
    }

    public String getEmpName() {
        return mDecrypt(sharedPreference.getString("empName", ""));
    }

    public void setEmpName(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("empName", mEncrypt(id));
        editor.commit();
    }

    /**
     * The time-out value is held as text; any numeric use needs parsing by the caller, and an
     * unset key comes back as an empty string, not a number.
     */
    public String getTimeOut() {
        return mDecrypt(sharedPreference.getString("timeOut", ""));
    }

    public void setTimeOut(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("timeOut", mEncrypt(id));
        editor.commit();
    }
    /**
     * Returns the decrypted "LAT" value written by setLastAccessedTime, or an empty string before
     * the first write.
     */
    public String getLastAccessedTime() {
        return mDecrypt(sharedPreference.getString("LAT", ""));
    }

    /**
     * Unlike the other setters, this one keeps its editor in the LAT_prefsEditor field rather than
     * a local variable; the commit still finishes within this call.
     */
    public void setLastAccessedTime(String id) {
        LAT_prefsEditor = sharedPreference.edit();
        LAT_prefsEditor.putString("LAT", mEncrypt(id));
        LAT_prefsEditor.commit();
    }

    public void setgender(String gender) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("gender", mEncrypt(gender));
        editor.commit();
    }

    /**
     * Reads "countryId", the user's own country, distinct from "countryHlyId",
     * "countryFromRuleCOnfig", "tcountry" and "expcountry".
     */
    public String getCountryId() {
        return mDecrypt(sharedPreference.getString("countryId", ""));
    }

    public void setCountryId(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("countryId", mEncrypt(id));
        editor.commit();
    }

    /**
     * getloginName reads "lName", while getEmpName reads "empName", so the login name and the
     * employee name are stored separately.
     */
    public String getloginName() {
        return mDecrypt(sharedPreference.getString("lName", ""));
    }

    public void setloginName(String name) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("lName", mEncrypt(name));
        editor.commit();
    }

    /**
     * Decrypted role text from setempRoleNew, stored under "eRole".
     */
    public String getempRoleNew() {
        return mDecrypt(sharedPreference.getString("eRole", ""));
    }

    public void setempRoleNew(String name) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("eRole", mEncrypt(name));
        editor.commit();
    }

    /**
     * A flag held as text under "cwwed"; the stored string is whatever the caller passed, with
     * outer spaces dropped by mEncrypt.
     */
    public String getIsShowCoronaLatestWW() {
        return mDecrypt(sharedPreference.getString("cwwed", ""));
    }

    public void setIsShowCoronaLatestWW(String isCoronaed) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("cwwed", mEncrypt(isCoronaed));
        editor.commit();
    }

    /**
     * getShownMenuName and getShownMenuURL read two separate keys, "nmeIsswn" and "nmeIsuRl", so
     * the two must be set on their own.
     */
    public String getShownMenuName() {
        return mDecrypt(sharedPreference.getString("nmeIsswn", ""));
    }

    public void setShownMenuName(String isCoronaed) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("nmeIsswn", mEncrypt(isCoronaed));
        editor.commit();
    }

    public String getShownMenuURL() {
        return mDecrypt(sharedPreference.getString("nmeIsuRl", ""));
    }

    public void setShownMenuURL(String url) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("nmeIsuRl", mEncrypt(url));
        editor.commit();
    }

    /**
     * Returns the decrypted "sId" value written by setSessionId.
     */
    public String getSessionId() {
        return mDecrypt(sharedPreference.getString("sId", ""));
    }

    /**
     * mEncrypt trims before it encrypts, so an ID such as " ab12 " is stored from "ab12" and a
     * later getSessionId cannot return the outer spaces.
     */
    public void setSessionId(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("sId", mEncrypt(id));
        editor.commit();
    }

    public void setEmpLob(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("lob", mEncrypt(id));
        editor.commit();
    }

    /**
     * A flag stored as text under "istime" by setIsShowMyTime.
     */
    public String getIsShowMyTime() {
        return mDecrypt(sharedPreference.getString("istime", ""));
    }

    public void setIsShowMyTime(String time) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("istime", mEncrypt(time));
        editor.commit();
    }

    /**
     * Reads the "preweekapi" slot, which only setIsPreWeekAPICalled writes.
     */
    public String getIsPreWeekAPICalled() {
        return mDecrypt(sharedPreference.getString("preweekapi", ""));
    }

    /**
     * Writes the "preweekapi" key that getIsPreWeekAPICalled reads.
     */
    public void setIsPreWeekAPICalled(String prewkapi) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("preweekapi", mEncrypt(prewkapi));
        editor.commit();
    }

    /**
     * Decrypted job title from setjobtitle, under "jobtitle".
     */
    public String getjobtitle() {
        return mDecrypt(sharedPreference.getString("jobtitle", ""));
    }

    public void setjobtitle(String name) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("jobtitle", mEncrypt(name));
        editor.commit();
    }

    /**
     * Reads "selectedEmpId", which is kept apart from "empId" and from the "tbSelectedEmp" key
     * used by getTBSelectedEmpId.
     */
    public String getSelectedEmpId() {
        return mDecrypt(sharedPreference.getString("selectedEmpId", ""));
    }

    public void setSelectedEmpId(String selectedEmpId) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("selectedEmpId", mEncrypt(selectedEmpId));
        editor.commit();
    }

    /**
     * Its writer is setTBSelectedEmpId further down, which uses the same "tbSelectedEmp" key.
     */
    public String getTBSelectedEmpId() {
        return mDecrypt(sharedPreference.getString("tbSelectedEmp", ""));
    }

    public void setSelectedDate(String selecdt) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("dttt", mEncrypt(selecdt));
        editor.commit();
    }
    /**
     * Decrypted "tbdsply" value written by setTBDisplyDt.
     */
    public String getTBDisplyDt() {
        return mDecrypt(sharedPreference.getString("tbdsply", ""));
    }

    public void setTBDisplyDt(String seldt) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tbdsply", mEncrypt(seldt));
        editor.commit();
    }


    /**
     * Reads "strlt", written by setResult; the argument there is named seldt but is stored as
     * given.
     */
    public String getResult() {
        return mDecrypt(sharedPreference.getString("strlt", ""));
    }

    public void setResult(String seldt) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("strlt", mEncrypt(seldt));
        editor.commit();
    }

    /**
     * getTBFromDt and getTBToDt read "TbSummaryFromDate" and "TbSummaryToDate", separate from the
     * "fDate"/"tDate", "expfromdate"/"exptodate" and "tmFromDate"/"tmToDate" pairs.
     */
    public String getTBFromDt() {
        return mDecrypt(sharedPreference.getString("TbSummaryFromDate", ""));
    }

    public void setTBFromDt(String seldt) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("TbSummaryFromDate", mEncrypt(seldt));
        editor.commit();
    }
    public String getTBToDt() {
        return mDecrypt(sharedPreference.getString("TbSummaryToDate", ""));
    }

    public void setTBToDt(String seldt) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("TbSummaryToDate", mEncrypt(seldt));
        editor.commit();
    }
    /**
     * Reads "countryFromRuleCOnfig"; the key is spelled with a capital O in both this getter and
     * its setter, so the two stay matched.
     */
    public String getCountryFromRuleConfig() {
        return mDecrypt(sharedPreference.getString("countryFromRuleCOnfig", ""));
    }

    /**
     * The argument is named selectedEmpId but is stored under the country key, not the employee
     * key.
     */
    public void setCountryFromRuleConfig(String selectedEmpId) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("countryFromRuleCOnfig", mEncrypt(selectedEmpId));
        editor.commit();
    }

    /**
     * Pairs with getTBSelectedEmpId above through the same "tbSelectedEmp" key.
     */
    public void setTBSelectedEmpId(String selectedEmpId) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tbSelectedEmp", mEncrypt(selectedEmpId));
        editor.commit();
    }

    /**
     * Reads "tvProjId", written by setTBProjectId.
     */
    public String getTBProjectId() {
        return mDecrypt(sharedPreference.getString("tvProjId", ""));
    }

    public void setTBProjectId(String tvProjId) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tvProjId", mEncrypt(tvProjId));
        editor.commit();
    }

    public String getTBBillableDays() {
        return mDecrypt(sharedPreference.getString("tbBillableDays", ""));
    }

    /**
     * The parameter is named tvProjId, but the value goes to "tbBillableDays", not to the project
     * key.
     */
    public void setTBBillableDays(String tvProjId) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tbBillableDays", mEncrypt(tvProjId));
        editor.commit();
    }

    public String getTBWbsId() {
        return mDecrypt(sharedPreference.getString("tbWbsId", ""));
    }

    /**
     * The parameter is named tvProjId, but the value goes to "tbWbsId"; it is a separate key from
     * "wbsSelected", which setSelectedWbsElement writes.
     */
    public void setTBWbsId(String tvProjId) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tbWbsId", mEncrypt(tvProjId));
        editor.commit();
    }

    /**
     * Decrypted "timeBEmp" value from setTimeBookingEmp.
     */
    public String getTimeBookingEmp() {
        return mDecrypt(sharedPreference.getString("timeBEmp", ""));
    }

    public void setTimeBookingEmp(String timeBookingEmp) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("timeBEmp", mEncrypt(timeBookingEmp));
        editor.commit();
    }

    public String getSelectedWbsElement() {
        return mDecrypt(sharedPreference.getString("wbsSelected", ""));
    }

    public void setSelectedWbsElement(String selectedWbsElement) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("wbsSelected", mEncrypt(selectedWbsElement));
        editor.commit();
    }

    /**
     * Reads "tstatus"; getStatusDesc reads a different key, "rqSt".
     */
    public String getStatus() {
        return mDecrypt(sharedPreference.getString("tstatus", ""));
    }

    public void setStatus(String tstatus) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tstatus", mEncrypt(tstatus));
        editor.commit();
    }

    /**
     * Stores the name under "tname"; getPersonelNo reads "pname", a different key.
     */
    public void setTravelerName(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tname", mEncrypt(id));
        editor.commit();
    }

    /**
     * Returns the "pname" value written by setPersonelNo.
     */
    public String getPersonelNo() {
        return mDecrypt(sharedPreference.getString("pname", ""));
    }

    public void setPersonelNo(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("pname", mEncrypt(id));
        editor.commit();
    }

    /**
     * getTripNo reads "tripNo", and getExpTripNo reads "exptripno", so the travel and expense trip
     * numbers do not overwrite each other.
     */
    public String getTripNo() {
        return mDecrypt(sharedPreference.getString("tripNo", ""));
    }

    public void setTripNo(String name) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tripNo", mEncrypt(name));
        editor.commit();
    }

    public void setTravelLvl(String travelLvl) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("travelLevel", mEncrypt(travelLvl));
        editor.commit();
    }

    /**
     * Decrypted "trJustification" value from setJustification.
     */
    public String getJustification() {
        return mDecrypt(sharedPreference.getString("trJustification", ""));
    }

    public void setJustification(String tjustification) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("trJustification", mEncrypt(tjustification));
        editor.commit();
    }

    /**
     * getFromDate and getTodate read "fDate" and "tDate", which are written by setFromDate and
     * setTodate.
     */
    public String getFromDate() {
        return mDecrypt(sharedPreference.getString("fDate", ""));
    }

    public void setFromDate(String name) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("fDate", mEncrypt(name));
        editor.commit();
    }
    public String getTodate() {
        return mDecrypt(sharedPreference.getString("tDate", ""));
    }
    public void setTodate(String name) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tDate", mEncrypt(name));
        editor.commit();
    }

    public void setCostCenter(String name) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("costcenter", mEncrypt(name));
        editor.commit();
    }

    /**
     * Reads "costcenterText"; setCostCenter writes a separate key, "costcenter".
     */
    public String getCostCenterText() {
        return mDecrypt(sharedPreference.getString("costcenterText", ""));
    }

    public void setCostCenterText(String costCenterText) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("costcenterText", mEncrypt(costCenterText));
        editor.commit();
    }

    /**
     * Decrypted "reason" value from setReason.
     */
    public String getReason() {
        return mDecrypt(sharedPreference.getString("reason", ""));
    }
    public void setReason(String reason) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("reason", mEncrypt(reason));
        editor.commit();
    }

    /**
     * Reads "tcountry", kept apart from the expense country key "expcountry".
     */
    public String getTravelerCountry() {
        return mDecrypt(sharedPreference.getString("tcountry", ""));
    }

    public void setTravelerCountry(String trCountry) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tcountry", mEncrypt(trCountry));
        editor.commit();
    }

    /**
     * Reads "tLocation"; setExpLocation writes "explocation" instead.
     */
    public String getLocation() {
        return mDecrypt(sharedPreference.getString("tLocation", ""));
    }

    public void setLocation(String loc) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tLocation", mEncrypt(loc));
        editor.commit();
    }

    /**
     * "tcost" is also written by setBrkTotalCost, so this returns whichever of setTotalCost or
     * setBrkTotalCost ran last; for example, setTotalCost("500") followed by
     * setBrkTotalCost("450") makes it return "450".
     */
    public String getTotalCost() {
        return mDecrypt(sharedPreference.getString("tcost", ""));
    }

    public void setTotalCost(String tcost) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tcost", mEncrypt(tcost));
        editor.commit();
    }
    /**
     * Writes "tadvance", which is not the "advance" key read by getAdvance.
     */
    public void setTravelerAdavnce(String tcost) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tadvance", mEncrypt(tcost));
        editor.commit();
    }

    /**
     * Reads "tEmp", distinct from the "empName" key behind getEmpName.
     */
    public String getTEmpName() {
        return mDecrypt(sharedPreference.getString("tEmp", ""));
    }

    public void setTEmpName(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tEmp", mEncrypt(id));
        editor.commit();
    }

    /**
     * "wiId" is shared with getIndentWiId and setIndentWiId, so a call to setIndentWiId("X") makes
     * this getter return "X" too.
     */
    public String getWiId() {
        return mDecrypt(sharedPreference.getString("wiId", ""));
    }
    public void setWiId(String wiId) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("wiId", mEncrypt(wiId));
        editor.commit();
    }
    /**
     * Counts are taken as strings, not numbers; for example, a count of 3 is stored as the
     * encrypted text "3".
     */
    public void setTravelCount(String wiId) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tCount", mEncrypt(wiId));
        editor.commit();
    }
    public void setExpenseCount(String exCount) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("expCount", mEncrypt(exCount));
        editor.commit();
    }

    public void setIndentCount(String inCount) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("expIndent", mEncrypt(inCount));
        editor.commit();
    }
    public void setAssetsCount(String inCount) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("expAssetsCt", mEncrypt(inCount));
        editor.commit();
    }

    /**
     * Reads the key "mId", written by setRmId.
     */
    public String getRmId() {
        return mDecrypt(sharedPreference.getString("mId", ""));
    }
    public void setRmId(String rmId) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("mId", mEncrypt(rmId));
        editor.commit();
    }
    /**
     * Decrypted "expename" value from setExpEName.
     */
    public String getExpEName() {
        return mDecrypt(sharedPreference.getString("expename", ""));
    }

    public void setExpEName(String expename) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("expename", mEncrypt(expename));
        editor.commit();
    }
    public String getExpTripNo() {
        return mDecrypt(sharedPreference.getString("exptripno", ""));
    }
    public void setExpTripNo(String exptripno) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("exptripno", mEncrypt(exptripno));
        editor.commit();
    }
    /**
     * The key is spelled "expcostenter" here, so any reader must use that exact spelling.
     */
    public void setExpCostCenter(String expcostcenter) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("expcostenter", mEncrypt(expcostcenter));
        editor.commit();
    }
    /**
     * getExpFromDate and getExpToDate read "expfromdate" and "exptodate", which are written by the
     * matching setters.
     */
    public String getExpFromDate() {
        return mDecrypt(sharedPreference.getString("expfromdate", ""));
    }

    public void setExpFromDate(String expfromdate) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("expfromdate", mEncrypt(expfromdate));
        editor.commit();
    }

    public String getExpToDate() {
        return mDecrypt(sharedPreference.getString("exptodate", ""));
    }

    public void setExpToDate(String exptodate) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("exptodate", mEncrypt(exptodate));
        editor.commit();
    }

    public void setExpLocation(String explocation) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("explocation", mEncrypt(explocation));
        editor.commit();
    }
    /**
     * Decrypted "expcountry" value from setExpCountry.
     */
    public String getExpCountry() {
        return mDecrypt(sharedPreference.getString("expcountry", ""));
    }
    public void setExpCountry(String expcountry) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("expcountry", mEncrypt(expcountry));
        editor.commit();
    }
    /**
     * Uses "esiWiId" rather than "wiId", so this ID stays apart from the travel and indent IDs
     * that share "wiId".
     */
    public String getExpWiId() {
        return mDecrypt(sharedPreference.getString("esiWiId", ""));
    }
    public void setExpWiId(String wiId) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("esiWiId", mEncrypt(wiId));
        editor.commit();
    }
    /**
     * Decrypted "imfrm" value from setImFrom.
     */
    public String getImFrom() {
        return mDecrypt(sharedPreference.getString("imfrm", ""));
    }
    public void setImFrom(String imfrm) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("imfrm", mEncrypt(imfrm));
        editor.commit();
    }

    /**
     * Same "wiId" key as getWiId; the two getters always return the same stored value.
     */
    public String getIndentWiId() {
        return mDecrypt(sharedPreference.getString("wiId", ""));
    }
    /**
     * Overwrites the value that getWiId returns as well, because both use "wiId".
     */
    public void setIndentWiId(String wiId) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("wiId", mEncrypt(wiId));
        editor.commit();
    }
    /**
     * Reads "rqName", written by setReqName.
     */
    public String getReqName() {
        return mDecrypt(sharedPreference.getString("rqName", ""));
    }

    public void setReqName(String name) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("rqName", mEncrypt(name));
        editor.commit();
    }
    /**
     * Reads "rqSt", distinct from the "tstatus" key behind getStatus.
     */
    public String getStatusDesc() {
        return mDecrypt(sharedPreference.getString("rqSt", ""));
    }

    public void setStatusDesc(String name) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("rqSt", mEncrypt(name));
        editor.commit();
    }
    /**
     * getIndentDate and getIndentNo read "inDate" and "inNo", which are written by their setters.
     */
    public String getIndentDate() {
        return mDecrypt(sharedPreference.getString("inDate", ""));
    }

    public void setIndentDate(String name) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("inDate", mEncrypt(name));
        editor.commit();
    }
    public String getIndentNo() {
        return mDecrypt(sharedPreference.getString("inNo", ""));
    }
    public void setIndentNo(String name) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("inNo", mEncrypt(name));
        editor.commit();
    }
    /**
     * Decrypted "inPorG" value from setPurchaseOrg.
     */
    public String getPurchaseOrg() {
        return mDecrypt(sharedPreference.getString("inPorG", ""));
    }
    public void setPurchaseOrg(String porg) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("inPorG", mEncrypt(porg));
        editor.commit();
    }
    /**
     * Writes "inCtype"; getCostTypeDesc reads "inCostTypeDesc", so the cost type and its
     * description are stored separately.
     */
    public void setCostType(String cType) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("inCtype", mEncrypt(cType));
        editor.commit();
    }
    public String getCostTypeDesc() {
        return mDecrypt(sharedPreference.getString("inCostTypeDesc", ""));
    }
    public void setCostTypeDesc(String cType) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("inCostTypeDesc", mEncrypt(cType));
        editor.commit();
    }

    /**
     * Decrypted "procType" value from setProcType.
     */
    public String getProcType() {
        return mDecrypt(sharedPreference.getString("procType", ""));
    }
    public void setProcType(String prType) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("procType", mEncrypt(prType));
        editor.commit();
    }
    public void setBudgetId(String budgetId) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("budgetId", mEncrypt(budgetId));
        editor.commit();
    }
    public void setUserIdITE(String userId) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("indTrExpUserId", mEncrypt(userId));
        editor.commit();
    }

    public void setReqNo(String selectedAction) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("inReqNo", mEncrypt(selectedAction));
        editor.commit();
    }
    /**
     * Reads "idept", written by setDept.
     */
    public String getDept() {
        return mDecrypt(sharedPreference.getString("idept", ""));
    }

    public void setDept(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("idept", mEncrypt(id));
        editor.commit();
    }
    /**
     * Reads "biz", written by setBizArea.
     */
    public String getBizArea() {
        return mDecrypt(sharedPreference.getString("biz", ""));
    }

    public void setBizArea(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("biz", mEncrypt(id));
        editor.commit();
    }
    /**
     * Reads "attach"; setAttachId and setAttchExt write "attachid" and "attachext", separate keys.
     */
    public String getAttachment() {
        return mDecrypt(sharedPreference.getString("attach", ""));
    }
    public void setAttachment(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("attach", mEncrypt(id));
        editor.commit();
    }
    /**
     * Reads "tyType", written by setTravelType.
     */
    public String getTravelType() {
        return mDecrypt(sharedPreference.getString("tyType", ""));
    }
    public void setTravelType(String tType) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tyType", mEncrypt(tType));
        editor.commit();
    }
    /**
     * Reads "trpTotal", a different key from the "tcost" key used by getTotalCost.
     */
    public String getTripTotal() {
        return mDecrypt(sharedPreference.getString("trpTotal", ""));
    }
    public void setTripTotal(String totl) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("trpTotal", mEncrypt(totl));
        editor.commit();
    }
    /**
     * Writes "tcost", the same key as setTotalCost, replacing any value that setTotalCost stored.
     */
    public void setBrkTotalCost(String totl) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tcost", mEncrypt(totl));
        editor.commit();
    }
    /**
     * Decrypted "prnrNo" value from setPrnrNo.
     */
    public String getPrnrNo() {
        return mDecrypt(sharedPreference.getString("prnrNo", ""));
    }
    public void setPrnrNo(String prno) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("prnrNo", mEncrypt(prno));
        editor.commit();
    }
    /**
     * Decrypted "indntval" value from setPurchaseIndentVal.
     */
    public String getPurchaseIndentVal() {
        return mDecrypt(sharedPreference.getString("indntval", ""));
    }
    public void setPurchaseIndentVal(String indntval) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("indntval", mEncrypt(indntval));
        editor.commit();
    }
    /**
     * Uses the same encrypt-and-commit path as the other setters, under the key "nu".
     */
    public void tEsemAnrEsU(String totl)
    {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("nu", mEncrypt(totl));
        editor.commit();
    }
    public void setAttachId(String id)
    {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("attachid", mEncrypt(id));
        editor.commit();
    }
    /**
     * Reads "hldyOf"; the holiday values sit under four separate keys: "hldyOf", "hldyId",
     * "hldyfrom" and "hldts".
     */
    public String getHolidayOf() {
        return mDecrypt(sharedPreference.getString("hldyOf", ""));
    }

    public void setHolidayOf(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("hldyOf", mEncrypt(id));
        editor.commit();
    }
    public void setAttchExt(String id)
    {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("attachext", mEncrypt(id));
        editor.commit();
    }
    /**
     * Reads "gtPayment", written by setPayment.
     */
    public String getPayment() {
        return mDecrypt(sharedPreference.getString("gtPayment", ""));
    }

    public void setPayment(String payment) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("gtPayment", mEncrypt(payment));
        editor.commit();
    }

    /**
     * Reads "advance", not the "tadvance" key written by setTravelerAdavnce.
     */
    public String getAdvance() {
        return mDecrypt(sharedPreference.getString("advance", ""));
    }

    public void setAdvance(String advance) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("advance", mEncrypt(advance));
        editor.commit();
    }

    /**
     * Reads "reimbusmnt"; setReimbusment names its parameter advance but stores the value under
     * this key.
     */
    public String getReimbusment() {
        return mDecrypt(sharedPreference.getString("reimbusmnt", ""));
    }

    public void setReimbusment(String advance) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("reimbusmnt", mEncrypt(advance));
        editor.commit();
    }
    /**
     * Reads "paidComp", written by setPaidToComp.
     */
    public String getPaidToComp() {
        return mDecrypt(sharedPreference.getString("paidComp", ""));
    }

    public void setPaidToComp(String advance) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("paidComp", mEncrypt(advance));
        editor.commit();
    }
    /**
     * Reads "reqNoti", written by setReqnt.
     */
    public String getReqnt() {
        return mDecrypt(sharedPreference.getString("reqNoti", ""));
    }
    public void setReqnt(String id)
    {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("reqNoti", mEncrypt(id));
        editor.commit();
    }
    /**
     * Reads "avChkNote", written by setStkcknt.
     */
    public String getStkcknt() {
        return mDecrypt(sharedPreference.getString("avChkNote", ""));
    }
    public void setStkcknt(String avChkNote)
    {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("avChkNote", mEncrypt(avChkNote));
        editor.commit();
    }
    /**
     * "Aprnt", "Aprnt2" and "Aprnt3" are three separate keys, so writing one leaves the other two
     * unchanged.
     */
    public String getAprnt() {
        return mDecrypt(sharedPreference.getString("Aprnt", ""));
    }

    public void setAprnt(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("Aprnt", mEncrypt(id));
        editor.commit();
    }
    /**
     * Reads "Finote", written by setFinote.
     */
    public String getFinote() {
        return mDecrypt(sharedPreference.getString("Finote", ""));
    }

    public void setFinote(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("Finote", mEncrypt(id));
        editor.commit();
    }
    public String getAprnt2() {
        return mDecrypt(sharedPreference.getString("Aprnt2", ""));
    }

    public void setAprnt2(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("Aprnt2", mEncrypt(id));
        editor.commit();
    }
    public String getAprnt3() {
        return mDecrypt(sharedPreference.getString("Aprnt3", ""));
    }

    public void setAprnt3(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("Aprnt3", mEncrypt(id));
        editor.commit();
    }
    /**
     * Reads "Pdptnt", written by setPdptnt.
     */
    public String getPdptnt() {
        return mDecrypt(sharedPreference.getString("Pdptnt", ""));
    }

    public void setPdptnt(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("Pdptnt", mEncrypt(id));
        editor.commit();
    }
    public void setAllowed_hours_basis(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("allowedHoursBasis", mEncrypt(id));
        editor.commit();
    }

    /**
     * Reads "hldyId", written by setSelectedEmpHldyId.
     */
    public String getSelectedEmpHldyId() {
        return mDecrypt(sharedPreference.getString("hldyId", ""));
    }

    public void setSelectedEmpHldyId(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("hldyId", mEncrypt(id));
        editor.commit();
    }
    public void setHldyFrm(String frm) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("hldyfrom", mEncrypt(frm));
        editor.commit();
    }

    /**
     * getTimeFromDate and getTimeToDate read "tmFromDate" and "tmToDate", kept apart from the TB
     * summary and travel date keys.
     */
    public String getTimeFromDate() {
        return mDecrypt(sharedPreference.getString("tmFromDate", ""));
    }

    public void setTimeFromDate(String date) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tmFromDate", mEncrypt(date));
        editor.commit();
    }

    public String getTimeToDate() {
        return mDecrypt(sharedPreference.getString("tmToDate", ""));
    }

    public void setTimeToDate(String date) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tmToDate", mEncrypt(date));
        editor.commit();
    }

    /**
     * getProfileSearcgClicked reads "profClicked", and getProfClickedVal reads "profVal", so the
     * flag and the clicked value are stored apart.
     */
    public String getProfileSearcgClicked() {
        return mDecrypt(sharedPreference.getString("profClicked", ""));
    }

    public void setProfileSearcgClicked(String date) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("profClicked", mEncrypt(date));
        editor.commit();
    }

    public String getProfClickedVal() {
        return mDecrypt(sharedPreference.getString("profVal", ""));
    }

    public void setProfClickedVal(String date) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("profVal", mEncrypt(date));
        editor.commit();
    }

    /**
     * Reads "mpinFrm"; the setter's parameter is named date but the value is stored as given.
     */
    public String getMPINFrom() {
        return mDecrypt(sharedPreference.getString("mpinFrm", ""));
    }

    public void setMPINFrom(String date) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("mpinFrm", mEncrypt(date));
        editor.commit();
    }
    /**
     * Reads "wkno", written by setWeekNo.
     */
    public String getWeekNo() {
        return mDecrypt(sharedPreference.getString("wkno", ""));
    }

    public void setWeekNo(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("wkno", mEncrypt(id));
        editor.commit();
    }

    /**
     * Reads "slctedWks"; setSelectedPreWeeks writes the separate key "slctedpreWks".
     */
    public String getSelectedWeeks() {
        return mDecrypt(sharedPreference.getString("slctedWks", ""));
    }

    public void setSelectedWeeks(String SelectedWks) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("slctedWks", mEncrypt(SelectedWks));
        editor.commit();
    }

    public void setSelectedPreWeeks(String SelectedWks) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("slctedpreWks", mEncrypt(SelectedWks));
        editor.commit();
    }
    /**
     * Reads "cldt", written by setCalDate.
     */
    public String getCalDate() {
        return mDecrypt(sharedPreference.getString("cldt", ""));
    }

    public void setCalDate(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("cldt", mEncrypt(id));
        editor.commit();
    }

    /**
     * Reads "slctedpreWkstb", which differs from "slctedpreWks" by its suffix, so setIsCalClicked
     * and setSelectedPreWeeks never overwrite each other.
     */
    public String getIsCalClicked() {
        return mDecrypt(sharedPreference.getString("slctedpreWkstb", ""));
    }

    public void setIsCalClicked(String SelectedWks) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("slctedpreWkstb", mEncrypt(SelectedWks));
        editor.commit();
    }
    /**
     * Reads "gdimpnflew", written by setIsGuidedMPINFlowIsCalled.
     */
    public String getIsGuidedMPINFlowIsCalled() {
        return mDecrypt(sharedPreference.getString("gdimpnflew", ""));
    }

    public void setIsGuidedMPINFlowIsCalled(String SelectedWks) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("gdimpnflew", mEncrypt(SelectedWks));
        editor.commit();
    }

    /**
     * Reads "aside", written by setAssigneeId, whose parameter is named selectedAction.
     */
    public String getAssigneeId() {
        return mDecrypt(sharedPreference.getString("aside", ""));
    }

    public void setAssigneeId(String selectedAction) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("aside", mEncrypt(selectedAction));
        editor.commit();
    }
    /**
     * Reads "dHdrEmp", written by setSelectedHdrEmp.
     */
    public String getSelectedHdrEmp() {
        return mDecrypt(sharedPreference.getString("dHdrEmp", ""));
    }

    public void setSelectedHdrEmp(String selectedAction) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("dHdrEmp", mEncrypt(selectedAction));
        editor.commit();
    }
    /**
     * Reads "dslTsk"; setSelectedParent and setSelectedProject write "slctdparnt" and "slctdprj"
     * instead.
     */
    public String getSelectedTaskName() {
        return mDecrypt(sharedPreference.getString("dslTsk", ""));
    }

    public void setSelectedTaskName(String selectedAction) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("dslTsk", mEncrypt(selectedAction));
        editor.commit();
    }
    public void setSelectedParent(String selecPrntTask) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("slctdparnt", mEncrypt(selecPrntTask));
        editor.commit();
    }
    public void setSelectedProject(String selecPrjct) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("slctdprj", mEncrypt(selecPrjct));
        editor.commit();
    }

    /**
     * The whole list is one string, encrypted and replaced as a unit, so adding one ID means
     * writing the full list again.
     */
    public String getTimesheetIdsList() {
        return mDecrypt(sharedPreference.getString("lstIds", ""));
    }

    public void setTimesheetIdsList(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("lstIds", mEncrypt(id));
        editor.commit();
    }

    /**
     * Reads "mSeleLeaveName", written by setSelectedLeaveName.
     */
    public String getSelectedLeaveName() {
        return mDecrypt(sharedPreference.getString("mSeleLeaveName", ""));
    }

    public void setSelectedLeaveName(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("mSeleLeaveName", mEncrypt(id));
        editor.commit();
    }

    /**
     * The flag is returned as the decrypted text stored under "AttachmentMandatory", or an empty
     * string if it was never set.
     */
    public String getIsAttachmentRequried() {
        return mDecrypt(sharedPreference.getString("AttachmentMandatory", ""));
    }

    public void setIsAttachmentRequried(String isMand) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("AttachmentMandatory", mEncrypt(isMand));
        editor.commit();
    }
    /**
     * The leave-rule IDs sit under three separate keys: "LeaveCompoffRuleId", "CompRuleId" and
     * "lRuleId", plus "LeaveCompoffRuleIdName" for the name.
     */
    public String getCompOffLeaveRuleId() {
        return mDecrypt(sharedPreference.getString("LeaveCompoffRuleId", ""));
    }

    public void setCompOffLeaveRuleId(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("LeaveCompoffRuleId", mEncrypt(id));
        editor.commit();
    }
    public String getSelectedLeaveCompOffName() {
        return mDecrypt(sharedPreference.getString("LeaveCompoffRuleIdName", ""));
    }

    public void setSelectedLeaveCompOffName(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("LeaveCompoffRuleIdName", mEncrypt(id));
        editor.commit();
    }

    public String getcompOffCreditDetailsId() {
        return mDecrypt(sharedPreference.getString("CompRuleId", ""));
    }

    public void setcompOffCreditDetailsId(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("CompRuleId", mEncrypt(id));
        editor.commit();
    }

    public String getLeaveRuleId() {
        return mDecrypt(sharedPreference.getString("lRuleId", ""));
    }

    public void setLeaveRuleId(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("lRuleId", mEncrypt(id));
        editor.commit();
    }
    /**
     * Reads "lvf", written by setApplyLeaveFrom.
     */
    public String getApplyLeaveFrom() {
        return mDecrypt(sharedPreference.getString("lvf", ""));
    }

    public void setApplyLeaveFrom(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("lvf", mEncrypt(id));
        editor.commit();
    }

    /**
     * Stores the whole holiday-date string under "hldts", which getHolidayDates just below reads
     * back.
     */
    public void setHolidayDates(String HolidayDates) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("hldts", mEncrypt(HolidayDates));
        editor.commit();
    }
    public String getHolidayDates() {
        return mDecrypt(sharedPreference.getString("hldts", ""));
    }

    /**
     * Does not go through mDecrypt: it returns the stored "cokie" string exactly as it was saved,
     * or an empty string if none was saved.
     */
    public String getEncryptedEProcId() {
        return sharedPreference.getString("cokie", "");
    }
    /**
     * Does not go through mEncrypt, so there is no trimming and no encryption; passing null to
     * putString removes the "cokie" key rather than storing text.
     */
    public void setEncryptedEProcId(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("cokie", id);
        editor.commit();
    }
    /**
     * Reads "gt" through mDecrypt, so it returns an empty string when the key is absent.
     */
    public String getisGuidedToolCalled() {
        return mDecrypt(sharedPreference.getString("gt", ""));
    }
    /**
     * The guided-flow flags each have their own key ("pgui", "tbgui", "tbcalgui", "tasklg" and
     * "gdimpnflew"), so marking one never marks another.
     */
    public String getProileGuided() {
        return mDecrypt(sharedPreference.getString("pgui", ""));
    }
    public void setProileGuided(String isTrue) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("pgui", mEncrypt(isTrue));
        editor.commit();
    }
    public String getTBSubmitGuided() {
        return mDecrypt(sharedPreference.getString("tbgui", ""));
    }
    public void setTBSubmitGuided(String isTrue) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tbgui", mEncrypt(isTrue));
        editor.commit();
    }
    public String getTBCalGuided() {
        return mDecrypt(sharedPreference.getString("tbcalgui", ""));
    }
    public void setTBCalGuided(String isTrue) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tbcalgui", mEncrypt(isTrue));
        editor.commit();
    }

    /**
     * Writes "nflg", a separate key from the "pushNotif" key read by getIsFromPush.
     */
    public void setNotiFlag(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("nflg", mEncrypt(id));
        editor.commit();
    }
    /**
     * Reads "pushNotif", written by setIsFromPush.
     */
    public String getIsFromPush() {
        return mDecrypt(sharedPreference.getString("pushNotif", ""));
    }

    public void setIsFromPush(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("pushNotif", mEncrypt(id));
        editor.commit();
    }
    public String getTaskListGuided() {
        return mDecrypt(sharedPreference.getString("tasklg", ""));
    }

    public void setTaskListGuided(String name) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("tasklg", mEncrypt(name));
        editor.commit();
    }

    /**
     * The key string is literally "setReporteeID", and setReporteeID writes the same literal, so
     * the pair stays matched.
     */
    public String getReporteeID() {
        return mDecrypt(sharedPreference.getString("setReporteeID", ""));
    }

    public void setReporteeID(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("setReporteeID", mEncrypt(id));
        editor.commit();
    }
    /**
     * Reads "eap", written by setCommonNotif.
     */
    public String getCommonNotif() {
        return mDecrypt(sharedPreference.getString("eap", ""));
    }

    public void setCommonNotif(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("eap", mEncrypt(id));
        editor.commit();
    }


    /**
     * Writes its own "chinaukcontractual" key, separate from the "preweekapi" key.
     */
    public void setIsChinaUKContractualUser(String id) {
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString("chinaukcontractual", mEncrypt(id));
        editor.commit();
    }

    //******* Encryption /Decryption *********
    public String mEncrypt(String PlainText) {
        // Starts empty, so any input that skips Encrypt or makes it throw returns an empty string
        // to the setter.
        String cipherText = "";
        try {
            // A null argument skips Encrypt, so the setter stores an empty string instead of
            // removing the key; for example, setEmpId(null) leaves "empId" present with an empty
            // value, and getEmpId then returns an empty string.
            if (PlainText != null && PlainText != "") {
                // Trims the input before encrypting and the result after it; for example, "  A12 "
                // is encrypted as "A12", and any surrounding whitespace in the cipher text is
                // dropped before it is stored.
                cipherText = Encrypt.encryptData(PlainText.trim()).trim();
            }
        } catch (Exception e) {
            // The failure is only printed; the method still returns an empty string, which the
            // calling setter commits over the previous value.
            e.printStackTrace();
        }
        return cipherText;
    }

    /**
     * The read path for every getter except getEncryptedEProcId: a null input or any exception
     * gives an empty string, so callers cannot tell an absent key from a value that failed to
     * decrypt.
     */
    public String mDecrypt(String mCipherText) {

        String mPlainText = "";
        try {
            // An absent key reaches this point as the empty default from getString, and a null
            // input never reaches Encrypt.decrypt.
            if (mCipherText != null && mCipherText != "") {
                // The stored text is passed as read, with no trimming here, because mEncrypt
                // already trimmed it before storing.
                mPlainText = Encrypt.decrypt(mCipherText);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so the empty starting value is returned.
            e.printStackTrace();
        }
        return mPlainText;
    }

}
