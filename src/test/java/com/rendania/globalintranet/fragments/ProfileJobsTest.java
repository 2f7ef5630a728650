/*
 * Drives the signed-in dashboard under Robolectric through the Profile and More tabs and checks
 * what each screen shows, which toasts appear, and which intents, fragments and stored preferences
 * result. Each test signs in through the shared flow helpers. It then reaches a screen through
 * profileOf or more, which wait for that screen and its calls before returning, so the taps that
 * follow land on a loaded view. The private helpers at the end read lists back: rows renders every
 * search row, and count waits for a recycler adapter. Toasts are cleared before each test and
 * again before any check that must see the newest message.
 */
package com.rendania.globalintranet.fragments;

import static com.rendania.globalintranet.AppFlow.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.utility.AppPreference;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Profile tab and More tab jobs. Logins: RDA010001 (manager of RDA010002
 * and RDA010003, reports to RDA010004), RDA010002 (employee) and RDA010006 (menu entry off).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Both sign-ins share one MPIN; the other login used below is written inline.
     */
    private static final String MANAGER = "RDA010001", EMPLOYEE = "RDA010002", MPIN = "271828";

    /**
     * Clearing toasts first means toast() can only report a message raised within this test.
     */
    @Before
    public void freshToasts() {
        ShadowToast.reset();
    }

    @Test
    public void ownProfileShowsDetailsAndManagerSeesReportees() {
        // profileOf returns only once the name field shows the signed-in employee, so the detail
        // fields read below are already filled.
        ProfileFrgament p = profileOf(signIn(MANAGER, MPIN), "Anita Rao");
        assertEquals("10001", text(p.getView(), R.id.tvDetailsPersonalId));
        assertEquals("ENGS", text(p.getView(), R.id.tvDetailsWOG));
        assertEquals("Vikram Shah", text(p.getView(), R.id.tvDetailsRptManager));
        // The reportee summary arrives after the details, so it is awaited: it shows the first
        // reportee plus the number of the others, here one more.
        await(() -> "Rahul Mehta +1".equals(text(p.getView(), R.id.tvClickhere)));
        // A manager with reportees gets the list visible; the colleague test further down checks
        // the GONE case.
        assertEquals(View.VISIBLE, p.getView().findViewById(R.id.lv_directReportees).getVisibility());
    }

    @Test
    public void searchRefusesAnEmptyKeywordAndSaysWhenNothingMatches() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        ProfileFrgament p = profileOf(d, "Rahul Mehta");
        // A single space counts as empty: the profile refuses it with a toast and stays the
        // current screen instead of opening the search screen.
        search(d, p, " ");
        assertEquals("Please Enter a Search Keyword", toast());
        assertTrue(current(d) instanceof ProfileFrgament);

        // Reset so the next toast() is the search screen's message, not the earlier refusal.
        ShadowToast.reset();
        search(d, p, "nobody");
        EmpSearchFragment s = shown(d, EmpSearchFragment.class);
        assertEquals("No data available", toast());
        ShadowToast.reset();
        ((EditText) s.getView().findViewById(R.id.etEmpSearch)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(d.getString(R.string.EnterValueForSearch), toast());
    }

    @Test
    public void voiceSearchSearchesTheRecognisedText() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        ProfileFrgament p = profileOf(d, "Rahul Mehta");
        // After the microphone tap, the fragment's recogniser field is driven through its
        // Robolectric shadow, so no audio is involved.
        p.getView().findViewById(R.id.ivSpeak).performClick();
        Bundle heard = new Bundle();
        // The recogniser hands back a list of candidate strings under RESULTS_RECOGNITION; one
        // candidate is enough for the search to run on it.
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("Anita")));
        shadowOf(p.sr).triggerOnResults(heard);
        // Rows read as name plus personal id in brackets, so a first-name match here yields
        // exactly one row.
        assertEquals(List.of("Anita Rao (10001)"), rows(shown(d, EmpSearchFragment.class)));
    }

    @Test
    public void searchListsMatchesAndAResultOpensTheColleaguesProfile() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        // A lower-case surname still finds the entry, so the match does not depend on case for
        // this data.
        search(d, profileOf(d, "Rahul Mehta"), "thomas");
        EmpSearchFragment s = shown(d, EmpSearchFragment.class);
        assertEquals(List.of("Sara Thomas (10003)"), rows(s));
        ListView list = s.getView().findViewById(R.id.lvEmpList);
        // The row view for position 0 is rendered from the adapter and passed with the position,
        // which is what fires the list's item-click listener.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ProfileFrgament colleague = profileOf(d, "Sara Thomas");
        assertEquals("Pune", text(colleague.getView(), R.id.tvDetailsLocation));
        // A colleague without reportees has the reportee list hidden, the opposite of the manager
        // case in the first test.
        assertEquals(View.GONE, colleague.getView().findViewById(R.id.lv_directReportees).getVisibility());
    }

    @Test
    public void reportingManagerLinkOpensTheManagersProfile() {
        MainDashboard d = signIn(MANAGER, MPIN);
        ProfileFrgament p = profileOf(d, "Anita Rao");
        // The reporting manager's name acts as a link: tapping it replaces the screen with that
        // manager's profile, found by name through profileOf.
        p.getView().findViewById(R.id.tvDetailsRptManager).performClick();
        assertEquals("Director Engineering", text(profileOf(d, "Vikram Shah").getView(), R.id.tvDetailsDesignation));
    }

    @Test
    public void reporteesListOpensOneReportee() {
        MainDashboard d = signIn(MANAGER, MPIN);
        ProfileFrgament p = profileOf(d, "Anita Rao");
        // The tap is made only after the summary text appears, that is, after the reportee call
        // has answered.
        await(() -> "Rahul Mehta +1".equals(text(p.getView(), R.id.tvClickhere)));
        p.getView().findViewById(R.id.tvClickhere).performClick();
        RecyclerView list = shown(d, ProfEmpReporties.class).getView().findViewById(R.id.rv_reporties_list);
        // findViewHolderForAdapterPosition gives null until that row is laid out, so it is
        // awaited; position 1 is the second reportee.
        RecyclerView.ViewHolder sara = await(() -> list.findViewHolderForAdapterPosition(1));
        assertEquals("Sara Thomas (10003)", ((TextView) sara.itemView.findViewById(R.id.tvEmpName)).getText().toString());
        sara.itemView.performClick();
        // Reaching this profile is itself the check, since profileOf waits until the screen shows
        // that name.
        profileOf(d, "Sara Thomas");
    }

    @Test
    public void holidayCalendarListsTheCountrysHolidays() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        // The holiday link opens the holiday list for the employee whose profile is shown, named
        // at the top of that list.
        profileOf(d, "Rahul Mehta").getView().findViewById(R.id.tvShowHolCal).performClick();
        MyTimeHolidaysFragment h = shown(d, MyTimeHolidaysFragment.class);
        assertEquals("Rahul Mehta", text(h.getView(), R.id.tvHolidaysOfSelEmp));
        // count waits for the adapter and returns its item count; six is what the test data holds
        // for this employee.
        assertEquals(6, count(h, R.id.rvMyHolidays));
    }

    @Test
    public void emailAndCallStartTheirIntents() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        ProfileFrgament p = profileOf(d, "Rahul Mehta");
        p.getView().findViewById(R.id.tvDetailsEmailId).performClick();
        // The mail tap starts a chooser, so the ACTION_SEND intent is unwrapped from its
        // EXTRA_INTENT extra.
        Intent mail = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"rahul.mehta@rendania.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The permission is granted first because the test expects ACTION_CALL to be started
        // directly on the tap.
        shadowOf(d).grantPermissions(Manifest.permission.CALL_PHONE);
        p.getView().findViewById(R.id.tvPhoneNo).performClick();
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The data URI is the tel: scheme followed by the number as stored, spaces included.
        assertEquals("tel:+91 98450 10002", call.getDataString());
    }

    @Test
    public void myAssetsFromMoreOrFromTabFourAsTheMenuEntrySays() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        // more() settles pending calls, opens tab five and waits for the More screen, so its rows
        // are ready to tap.
        more(d).getView().findViewById(R.id.llAssets).performClick();
        assertEquals(3, count(shown(d, AssetsFragment.class), R.id.rvMyAssets));

        // RDA010006's menu entry is off (seed.json): no Assets row on More, tab four is Assets.
        MainDashboard other = signIn("RDA010006", MPIN);
        assertEquals(View.GONE, more(other).getView().findViewById(R.id.llAssets).getVisibility());
        // With the More row hidden, tab four's button is the route to the same assets screen,
        // which here holds two items.
        other.findViewById(R.id.ll_four_u).performClick();
        assertEquals(2, count(shown(other, AssetsFragment.class), R.id.rvMyAssets));
    }

    @Test
    public void newFeedbackIsStoredAndListed() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        more(d).getView().findViewById(R.id.llFeedback).performClick();
        FeedbackFragment f = shown(d, FeedbackFragment.class);
        // The count before submitting is the baseline; the new entry must add exactly one.
        int before = count(f, R.id.rvFeedbackList);
        // nanoTime makes the remark unique, so the check below matches this submission and not an
        // older entry with the same text.
        String comment = "Holiday list is handy " + System.nanoTime();
        ((RatingBar) f.getView().findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) f.getView().findViewById(R.id.etComment)).setText(comment);
        ShadowToast.reset();
        f.getView().findViewById(R.id.btnRatingSubmitNew).performClick();
        assertEquals("Your feedback is submitted successfully.", toast());
        // Passing the old instance makes this wait for the screen reloaded after submission rather
        // than return the one already shown.
        FeedbackFragment reloaded = shown(d, FeedbackFragment.class, f);
        assertEquals(before + 1, count(reloaded, R.id.rvFeedbackList));
        // The newest entry comes first in arrGlobalAll, and the rating is kept as text, so 4 stars
        // read back as "4.0".
        assertEquals(comment, reloaded.arrGlobalAll.get(0).getRemark());
        assertEquals("4.0", reloaded.arrGlobalAll.get(0).getOverAllRating());
    }

    @Test
    public void feedbackWithoutCommentOrRatingIsRefused() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        more(d).getView().findViewById(R.id.llFeedback).performClick();
        FeedbackFragment f = shown(d, FeedbackFragment.class);
        // Letting the screen's own loading finish first keeps a late toast from arriving after the
        // reset and being taken for the refusal.
        settle();
        ShadowToast.reset();
        ((EditText) f.getView().findViewById(R.id.etComment)).setText("No stars given");
        f.getView().findViewById(R.id.btnRatingSubmitNew).performClick();
        assertEquals("Please give your feedback", toast());

        ShadowToast.reset();
        ((EditText) f.getView().findViewById(R.id.etComment)).setText("");
        ((RatingBar) f.getView().findViewById(R.id.ratingBar)).setRating(3);
        // A rating with an empty comment is refused with the same message.
        f.getView().findViewById(R.id.btnRatingSubmitNew).performClick();
        assertEquals("Please give your feedback", toast());
        // No dialog is left showing, so neither refusal opened one that stays up.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void guidedTourToggleIsKeptAndShownAgainOnProfile() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        // AppPreference reads the stored flags, so each check below sees the value as it is saved
        // at that moment.
        AppPreference prefs = new AppPreference(d);
        more(d).getView().findViewById(R.id.llGuidedTour).performClick();
        // Opening the tour screen leaves the profile flag at YES until the switch is touched.
        assertEquals("YES", prefs.getProileGuided());
        // One tap on the switch sets the tour flags to NO; the calendar and profile ones are
        // checked here.
        shown(d, GuidedTourFragment.class).getView().findViewById(R.id.switchGuided).performClick();
        assertEquals("NO", prefs.getTBCalGuided());
        assertEquals("NO", prefs.getProileGuided());

        // Back on tab one, showing the profile sets its flag to YES again, while the task list
        // flag stays NO.
        d.findViewById(R.id.ll_one_u).performClick();
        profileOf(d, "Rahul Mehta");
        assertEquals("YES", prefs.getProileGuided());
        assertEquals("NO", prefs.getTaskListGuided());
    }

    @Test
    public void aboutAndPrivacyPolicyOpen() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        more(d).getView().findViewById(R.id.tvAboutUs).performClick();
        AboutFragment about = shown(d, AboutFragment.class);
        // The version history row expands its details in place rather than opening another screen.
        about.getView().findViewById(R.id.llVersionHistory).performClick();
        assertEquals(View.VISIBLE, about.getView().findViewById(R.id.llVersionDetails).getVisibility());
        about.getView().findViewById(R.id.llpp).performClick();
        // url() reads the address the policy screen loaded; both routes must load the same
        // address.
        assertEquals("https://api.intranet.example/privacyPolicy", url(shown(d, PrivacyPolicyFragment.class)));

        // more(d) taps tab five again, which leads back to More even though the policy screen is
        // current.
        more(d).getView().findViewById(R.id.tvPrivacyPolicy).performClick();
        PrivacyPolicyFragment policy = shown(d, PrivacyPolicyFragment.class);
        assertEquals("https://api.intranet.example/privacyPolicy", url(policy));
    }

    /** The More tab, once its questionnaire and session checks have answered. */
    private static MoreFragment more(MainDashboard d) {
        // Settling before the tap lets calls still pending from sign-in answer first.
        settle();
        d.findViewById(R.id.ll_five_u).performClick();
        MoreFragment more = shown(d, MoreFragment.class);
        // Settling again lets the More screen's own checks answer before the caller taps its rows.
        settle();
        return more;
    }

    private static void search(MainDashboard d, ProfileFrgament p, String keyword) {
        // Settling first means the keyword goes into a profile whose calls have already answered.
        settle();
        ((EditText) p.getView().findViewById(R.id.etEmpSearch)).setText(keyword);
        // The search starts from the icon tap; callers then check either the toast or the search
        // screen that follows.
        p.getView().findViewById(R.id.ivEmpSearch).performClick();
    }

    /** The profile screen once it shows this employee's name and its calls have answered. */
    private static ProfileFrgament profileOf(MainDashboard d, String name) {
        // The supplier returns the fragment only when it is current and shows this name, else
        // null, so await keeps waiting; this also skips a previous profile still on screen.
        ProfileFrgament p = await(() -> current(d) instanceof ProfileFrgament && name.equals(text(current(d).getView(), R.id.tvDetailsEmpName))
                ? (ProfileFrgament) current(d) : null);
        // Settling after finding it makes sure the detail calls have answered too.
        settle();
        return p;
    }

    /** The rows the employee search list shows, once a search has filled it. */
    private static List<String> rows(Fragment search) {
        ListView list = search.getView().findViewById(R.id.lvEmpList);
        // An adapter with no rows counts as not ready, so this helper cannot be used to check an
        // empty result.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is rendered straight from the adapter, so rows that are not laid out on
            // screen are still read.
            rows.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tvName)).getText().toString());
        }
        return rows;
    }

    /** The item count of a recycler view of the fragment, once an adapter is set. */
    private static int count(Fragment f, int id) {
        RecyclerView list = f.getView().findViewById(id);
        // Returning null while no adapter is set keeps await waiting; an adapter with zero items
        // returns 0 at once.
        return await(() -> list.getAdapter() == null ? null : list.getAdapter().getItemCount());
    }
}
