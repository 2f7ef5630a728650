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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Profile tab and More tab jobs (J18-J25, J62, J64-J66). Logins: RDA010001 (manager of RDA010002
 * and RDA010003, reports to RDA010004) and RDA010002 (employee).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private static final String MANAGER = "RDA010001", EMPLOYEE = "RDA010002", MPIN = "271828";

    @Before
    public void freshToasts() {
        ShadowToast.reset();
    }

    @Test
    public void ownProfileShowsDetailsAndManagerSeesReportees() {
        ProfileFrgament p = profileOf(signIn(MANAGER, MPIN), "Anita Rao");
        assertEquals("10001", text(p, R.id.tvDetailsPersonalId));
        assertEquals("ENGS", text(p, R.id.tvDetailsWOG));
        assertEquals("Vikram Shah", text(p, R.id.tvDetailsRptManager));
        await(() -> "Rahul Mehta +1".equals(text(p, R.id.tvClickhere)));
        assertEquals(View.VISIBLE, p.getView().findViewById(R.id.lv_directReportees).getVisibility());
    }

    @Test
    public void searchListsMatchingEmployees() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        search(d, profileOf(d, "Rahul Mehta"), "thomas");
        assertEquals(List.of("Sara Thomas (10003)"), rows(shown(d, EmpSearchFragment.class)));
    }

    @Test
    public void searchRefusesAnEmptyKeywordAndSaysWhenNothingMatches() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        ProfileFrgament p = profileOf(d, "Rahul Mehta");
        search(d, p, " ");
        assertEquals("Please Enter a Search Keyword", toast());
        assertTrue(current(d) instanceof ProfileFrgament);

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
        ProfileFrgament p = settle(profileOf(d, "Rahul Mehta"));
        p.getView().findViewById(R.id.ivSpeak).performClick();
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("Anita")));
        shadowOf(p.sr).triggerOnResults(heard);
        assertEquals(List.of("Anita Rao (10001)"), rows(shown(d, EmpSearchFragment.class)));
    }

    @Test
    public void searchResultOpensTheColleaguesProfile() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        search(d, profileOf(d, "Rahul Mehta"), "Sara");
        EmpSearchFragment s = shown(d, EmpSearchFragment.class);
        rows(s); // waits for the reply
        ListView list = s.getView().findViewById(R.id.lvEmpList);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        ProfileFrgament colleague = profileOf(d, "Sara Thomas");
        assertEquals("Pune", text(colleague, R.id.tvDetailsLocation));
        assertEquals(View.GONE, colleague.getView().findViewById(R.id.lv_directReportees).getVisibility());
    }

    @Test
    public void reportingManagerLinkOpensTheManagersProfile() {
        MainDashboard d = signIn(MANAGER, MPIN);
        ProfileFrgament p = settle(profileOf(d, "Anita Rao"));
        p.getView().findViewById(R.id.tvDetailsRptManager).performClick();
        assertEquals("Director Engineering", text(profileOf(d, "Vikram Shah"), R.id.tvDetailsDesignation));
    }

    @Test
    public void reporteesListOpensOneReportee() {
        MainDashboard d = signIn(MANAGER, MPIN);
        ProfileFrgament p = profileOf(d, "Anita Rao");
        await(() -> "Rahul Mehta +1".equals(text(p, R.id.tvClickhere)));
        p.getView().findViewById(R.id.tvClickhere).performClick();
        RecyclerView list = shown(d, ProfEmpReporties.class).getView().findViewById(R.id.rv_reporties_list);
        RecyclerView.ViewHolder sara = await(() -> list.findViewHolderForAdapterPosition(1));
        assertEquals("Sara Thomas (10003)", ((TextView) sara.itemView.findViewById(R.id.tvEmpName)).getText().toString());
        sara.itemView.performClick();
        profileOf(d, "Sara Thomas");
    }

    @Test
    public void holidayCalendarListsTheCountrysHolidays() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        settle(profileOf(d, "Rahul Mehta")).getView().findViewById(R.id.tvShowHolCal).performClick();
        MyTimeHolidaysFragment h = shown(d, MyTimeHolidaysFragment.class);
        assertEquals("Rahul Mehta", text(h, R.id.tvHolidaysOfSelEmp));
        assertEquals(6, count(h, R.id.rvMyHolidays));
    }

    @Test
    public void emailAndCallStartTheirIntents() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        ProfileFrgament p = settle(profileOf(d, "Rahul Mehta"));
        p.getView().findViewById(R.id.tvDetailsEmailId).performClick();
        Intent mail = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"rahul.mehta@rendania.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        shadowOf(d).grantPermissions(Manifest.permission.CALL_PHONE);
        p.getView().findViewById(R.id.tvPhoneNo).performClick();
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1234567890", call.getDataString());
    }

    @Test
    public void myAssetsFromMoreAndFromTheTab() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        more(d).getView().findViewById(R.id.llAssets).performClick();
        assertEquals(3, count(shown(d, AssetsFragment.class), R.id.rvMyAssets));

        // The menu flag as a sign-in reply with recStatus "0" would store it: tab four is Assets.
        new AppPreference(RuntimeEnvironment.getApplication()).setIsShowCoronaLatestWW("0");
        MainDashboard again = start(MainDashboard.class, new Intent());
        settle(profileOf(again, "Rahul Mehta"));
        again.findViewById(R.id.ll_four_u).performClick();
        assertEquals(3, count(shown(again, AssetsFragment.class), R.id.rvMyAssets));
    }

    @Test
    public void newFeedbackIsStoredAndListed() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        more(d).getView().findViewById(R.id.llFeedback).performClick();
        FeedbackFragment f = shown(d, FeedbackFragment.class);
        int before = count(f, R.id.rvFeedbackList);
        String comment = "Holiday list is handy " + System.nanoTime();
        ((RatingBar) f.getView().findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) f.getView().findViewById(R.id.etComment)).setText(comment);
        ShadowToast.reset();
        f.getView().findViewById(R.id.btnRatingSubmitNew).performClick();
        assertEquals("Your feedback is submitted successfully.", toast());
        FeedbackFragment reloaded = await(() -> current(d) != f && current(d) instanceof FeedbackFragment ? (FeedbackFragment) current(d) : null);
        assertEquals(before + 1, count(reloaded, R.id.rvFeedbackList));
        assertEquals(comment, reloaded.arrGlobalAll.get(0).getRemark());
        assertEquals("4.0", reloaded.arrGlobalAll.get(0).getOverAllRating());
    }

    @Test
    public void feedbackWithoutCommentOrRatingIsRefused() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        more(d).getView().findViewById(R.id.llFeedback).performClick();
        FeedbackFragment f = settle(shown(d, FeedbackFragment.class));
        ShadowToast.reset();
        ((EditText) f.getView().findViewById(R.id.etComment)).setText("No stars given");
        f.getView().findViewById(R.id.btnRatingSubmitNew).performClick();
        assertEquals("Please give your feedback", toast());

        ShadowToast.reset();
        ((EditText) f.getView().findViewById(R.id.etComment)).setText("");
        ((RatingBar) f.getView().findViewById(R.id.ratingBar)).setRating(3);
        f.getView().findViewById(R.id.btnRatingSubmitNew).performClick();
        assertEquals("Please give your feedback", toast());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void guidedTourToggleIsKeptAndShownAgainOnProfile() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        AppPreference prefs = new AppPreference(d);
        more(d).getView().findViewById(R.id.llGuidedTour).performClick();
        assertEquals("YES", prefs.getProileGuided());
        shown(d, GuidedTourFragment.class).getView().findViewById(R.id.switchGuided).performClick();
        assertEquals("NO", prefs.getTBCalGuided());
        assertEquals("NO", prefs.getProileGuided());

        d.findViewById(R.id.ll_one_u).performClick();
        settle(profileOf(d, "Rahul Mehta"));
        assertEquals("YES", prefs.getProileGuided());
        assertEquals("NO", prefs.getTaskListGuided());
    }

    @Test
    public void aboutAndPrivacyPolicyOpen() {
        MainDashboard d = signIn(EMPLOYEE, MPIN);
        more(d).getView().findViewById(R.id.tvAboutUs).performClick();
        AboutFragment about = shown(d, AboutFragment.class);
        about.getView().findViewById(R.id.llVersionHistory).performClick();
        assertEquals(View.VISIBLE, about.getView().findViewById(R.id.llVersionDetails).getVisibility());
        about.getView().findViewById(R.id.llpp).performClick();
        assertEquals("https://api.intranet.example/privacyPolicy", url(shown(d, PrivacyPolicyFragment.class)));

        more(d).getView().findViewById(R.id.tvPrivacyPolicy).performClick();
        PrivacyPolicyFragment policy = await(() -> current(d) instanceof PrivacyPolicyFragment ? (PrivacyPolicyFragment) current(d) : null);
        assertEquals("https://api.intranet.example/privacyPolicy", url(policy));
    }

    /** The More tab, once its questionnaire and session checks have answered. */
    private static MoreFragment more(MainDashboard d) {
        settle(null);
        d.findViewById(R.id.ll_five_u).performClick();
        return settle(shown(d, MoreFragment.class));
    }

    private static void search(MainDashboard d, ProfileFrgament p, String keyword) {
        settle(p);
        ((EditText) p.getView().findViewById(R.id.etEmpSearch)).setText(keyword);
        p.getView().findViewById(R.id.ivEmpSearch).performClick();
    }

    /** The profile screen once it shows this employee's name. */
    private static ProfileFrgament profileOf(MainDashboard d, String name) {
        return await(() -> current(d) instanceof ProfileFrgament && name.equals(text(current(d), R.id.tvDetailsEmpName))
                ? (ProfileFrgament) current(d) : null);
    }

    /** The rows of the employee search list, once a search has filled it. */
    private static List<String> rows(Fragment search) {
        ListView list = search.getView().findViewById(R.id.lvEmpList);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(list.getAdapter().getItem(i).toString());
        return rows;
    }

    /** The item count of a recycler view of the fragment, once an adapter is set. */
    private static int count(Fragment f, int id) {
        RecyclerView list = f.getView().findViewById(id);
        return await(() -> list.getAdapter() == null ? null : list.getAdapter().getItemCount());
    }

    private static Fragment current(MainDashboard d) {
        return d.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F shown(MainDashboard d, Class<F> type) {
        return await(() -> type.isInstance(current(d)) && current(d).getView() != null ? (F) current(d) : null);
    }

    /** Waits until no progress dialog of a background call is showing. */
    private static <F> F settle(F f) {
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return f;
    }

    private static String text(Fragment f, int id) {
        return f.getView() == null ? "" : ((TextView) f.getView().findViewById(id)).getText().toString();
    }

}
