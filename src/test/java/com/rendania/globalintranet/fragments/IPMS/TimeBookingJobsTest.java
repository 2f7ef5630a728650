/*
 * Robolectric tests of iPMS time booking as RDA010002, each starting from a fresh sign-in with the
 * iPMS menu open. calendar() opens the week calendar, and submitFor() ticks one day and moves to
 * the booking form. fill() chooses task, hours and shift and submits, and minutesOn() reads the
 * booked minutes of a day back from the calendar. The booking tests write to the current week, and
 * slot() gives each test a different working day so their bookings do not mix.
 */
package com.rendania.globalintranet.fragments.IPMS;

import static com.rendania.globalintranet.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.activity.MainDashboard;
import com.rendania.globalintranet.response.ipms.tb_sumry_newwww.OwnArray;
import com.rendania.globalintranet.utility.AppPreference;

import java.time.DayOfWeek;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * iPMS time booking against the stub server. Login RDA010002 (employee of
 * manager 10001, tasks "API Integration" and "Code Review"); each booking test uses its own day
 * of the current week (Monday + n), so tests don't depend on each other.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeBookingJobsTest {

    /**
     * Dashboard signed in before each test, used by every helper that finds a screen.
     */
    private MainDashboard d;

    @Before
    public void signInAndOpenMenu() {
        ShadowToast.reset();
        // A fresh sign-in before every test keeps screens from one test out of the next. The
        // booked data stays on the stub server, which is why slot() hands out separate days.
        d = signIn("RDA010002", "246813");
        d.findViewById(R.id.ll_two_u).performClick();
        shown(d, IPMSMenu.class);
    }

    @Test
    public void menuStoresTheYearsDeclaredHolidays() {
        // 25 December of the current year, written by day().
        String christmas = day(LocalDate.now().withMonth(12).withDayOfMonth(25));
        await(() -> new AppPreference(d).getHolidayDates().contains(christmas));
        // withDayOfYear(1).withDayOfMonth(26) gives 26 January of this year. The stored list must
        // start with that date.
        assertTrue(new AppPreference(d).getHolidayDates().startsWith(day(LocalDate.now().withDayOfYear(1).withDayOfMonth(26))));
    }

    @Test
    public void calendarShowsBookedWeekendAndHolidayDaysAndStopsTenDaysAhead() {
        TimeBookingCalendar cal = calendar();
        // The calendar shows one week, Monday to Sunday.
        assertEquals(7, cal.myFinalListNew.size());
        LocalDate mon = LocalDate.now().with(DayOfWeek.MONDAY);
        // Saturday and Sunday (Monday + 5 and + 6) are marked as weekly offs, and Monday is not.
        assertTrue(cal.WeekdnDtFormated.contains(day(mon.plusDays(5))));
        assertTrue(cal.WeekdnDtFormated.contains(day(mon.plusDays(6))));
        assertTrue(!cal.WeekdnDtFormated.contains(day(mon)));
        // A row view handed back for another date shows that date.
        GridView grid = cal.getView().findViewById(R.id.gvTimeBooking);
        String[] tue = day(mon.plusDays(1)).split("-");
        // The view built for position 0 is handed back for position 1 and must show Tuesday's day
        // and month (reversed day() parts), not Monday's.
        assertEquals(tue[2] + " " + tue[1], text(grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid), R.id.tvDayId));
        click(cal, R.id.ivPrevious);
        await(() -> day(mon.minusDays(7)).equals(cal.myFinalListNew.get(0).getTsDatString()));
        settle();
        // Seeded bookings for last week: Monday 480 minutes (8 h), Tuesday 540 minutes (9 h).
        assertEquals(480, (int) cal.myFinalListNew.get(0).getTotalMinutesFilled());
        assertEquals(540, (int) cal.myFinalListNew.get(1).getTotalMinutesFilled());

        // Next goes on while the next week's Monday is no later than today + 10: up to next week
        // from Monday to Thursday, up to the week after from Friday to Sunday. The step past it is refused.
        LocalDate last = LocalDate.now().plusDays(10);
        // Starts one week back, so the first Next returns to this week. If today is a Wednesday,
        // last is the Saturday of next week: this Monday and next Monday pass, and the Monday
        // after is too late. If today is a Friday, last is the Monday two weeks ahead, so that
        // week opens as well.
        for (LocalDate next = mon; !next.isAfter(last); next = next.plusDays(7)) {
            String first = day(next);
            click(cal, R.id.ivNext);
            await(() -> first.equals(cal.myFinalListNew.get(0).getTsDatString()));
            settle();
        }
        click(cal, R.id.ivNext);
        assertEquals(d.getString(R.string.FutureTenDaysAllow), toast());
        // With no day ticked, going on to the booking form is refused.
        click(cal, R.id.llApprove);
        assertEquals("Please select at least one date", toast());
    }

    @Test
    public void bookingIsStoredAndShownInCalendar() {
        TimeBookingSubmit submit = submitFor(slot(0));
        // 8 hours with shift position 1, which should show as 480 minutes on the calendar.
        fill(submit, "8", 1);
        assertEquals(d.getString(R.string.timebookingsuccess), toast());
        assertEquals(480, minutesOn(calendar(), slot(0)));
    }

    @Test
    public void submitNeedsTaskMinutesAndShift() {
        // Sunday, outside slot(), because every submit here is refused and nothing gets booked.
        TimeBookingSubmit submit = submitFor(6);
        click(submit, R.id.llTBSubmit);
        assertEquals("Please select task", toast());
        // Empty hours fail the 30-minute minimum. The task chosen on this call is kept, so the
        // next fill skips choosing it.
        fill(submit, "", 1);
        assertEquals("Please fill timesheet at least for 30 mins.", toast());
        // Shift position 0 counts as no shift chosen.
        fill(submit, "4", 0);
        assertEquals("Please select shift", toast());
    }

    @Test
    public void taskListShowsBookingAndDeleteClearsIt() {
        fill(submitFor(slot(1)), "6", 2);
        assertEquals(d.getString(R.string.timebookingsuccess), toast());
        assertEquals(360, minutesOn(calendar(), slot(1)));
        TimeBookingSubmit submit = submitFor(slot(1));
        click(submit, R.id.ivTaskList);
        TaskList list = shown(d, TaskList.class);
        RecyclerView rv = list.getView().findViewById(R.id.rv_task_details);
        await(() -> rv.getAdapter());
        // The task list gives the new booking's minutes as text: 6 h × 60 = "360".
        assertEquals("360", list.arrtbFilledMins.get(0));
        assertEquals("API Integration", list.arrtbTaskName.get(0));
        // The day's second task has a row too, with the same date.
        assertEquals("Code Review", text(row(rv, 1), R.id.tv_task_name));
        assertEquals(text(row(rv, 0), R.id.tv_task_date), text(row(rv, 1), R.id.tv_task_date));
        View row = row(rv, 0);
        // Drops the booking toasts so that the next toast() is the delete result.
        ShadowToast.reset();
        row.findViewById(R.id.ivDeleteTb).performClick();
        yes();
        assertEquals(d.getString(R.string.timebookingdeletesuc), toast());
        assertEquals(0, minutesOn(calendar(), slot(1)));
    }

    @Test
    public void udaBookingUsesServerListsAndIsStored() {
        UdaCreation uda = udaFor(slot(2));
        select(spinner(uda, R.id.spn_uda_ProjectData), 1);
        // The ternary turns a failed check into null, so the wait only ends once the three line
        // items are there.
        await(() -> uda.arrFinLineItemId != null && uda.arrFinLineItemId.size() == 3 ? true : null);
        assertEquals("Development(FLI-2041-01)", uda.arrFinLineItemName.get(1));
        select(spinner(uda, R.id.spn_uda_FinancialLineItem), 1);
        await(() -> uda.arrActName.size() == 3);
        assertEquals("Internal Meeting", uda.arrActName.get(1));
        select(spinner(uda, R.id.spn_uda_activity), 1);
        // Waits for the UDA day details before typing 2 hours, which should show as 120 minutes.
        await(() -> uda.arrDatesFromUDADayDetails);
        ((EditText) uda.getView().findViewById(R.id.etSt)).setText("2");
        select(spinner(uda, R.id.spnShift), 1);
        click(uda, R.id.llApplyUDA);
        assertEquals(d.getString(R.string.UDACreatedSuccessfully), toast());
        assertEquals(120, minutesOn(calendar(), slot(2)));
    }

    @Test
    public void udaNeedsProjectLineItemAndActivity() {
        UdaCreation uda = udaFor(slot(3));
        click(uda, R.id.llApplyUDA);
        assertEquals("Please select project", toast());
        select(spinner(uda, R.id.spn_uda_ProjectData), 1);
        await(() -> uda.arrFinLineItemId != null && uda.arrFinLineItemId.size() == 3 ? true : null);
        click(uda, R.id.llApplyUDA);
        assertEquals("Please select Financial Line Item", toast());
        select(spinner(uda, R.id.spn_uda_FinancialLineItem), 1);
        await(() -> uda.arrActName.size() == 3);
        click(uda, R.id.llApplyUDA);
        assertEquals("Please select activity", toast());
        // Choosing line item 2 is refused at once on selection, before any apply.
        select(spinner(uda, R.id.spn_uda_FinancialLineItem), 2);
        assertEquals("Please select valid financial line item name", toast());
    }

    @Test
    public void declaredHolidaysComeFromTheServer() {
        click(shown(d, IPMSMenu.class), R.id.llWOGHoliday);
        DaclaredHolidays h = shown(d, DaclaredHolidays.class);
        RecyclerView rv = h.getView().findViewById(R.id.rvIPMSEmpHolidays);
        await(() -> rv.getAdapter());
        // The stub server returns five declared holidays.
        assertEquals(5, rv.getAdapter().getItemCount());
    }

    // ---- helpers ----

    static Spinner spinner(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /** Opens the calendar from wherever the app is and waits for its week and weekly offs. */
    private TimeBookingCalendar calendar() {
        Fragment f = current(d);
        // Only clicks the menu entry when the menu is on screen. From elsewhere, for example after
        // a submit, the calendar is expected to show up without a click.
        if (f instanceof IPMSMenu) click(f, R.id.llTimeBooking);
        TimeBookingCalendar cal = shown(d, TimeBookingCalendar.class);
        GridView grid = cal.getView().findViewById(R.id.gvTimeBooking);
        await(() -> grid.getAdapter() != null && cal.myFinalListNew != null);
        return cal;
    }

    /**
     * The k-th weekday (Monday + n) of this week that is not a declared holiday: each booking test
     * has a day of its own.
     */
    private static int slot(int k) {
        LocalDate mon = LocalDate.now().with(DayOfWeek.MONDAY);
        java.util.List<String> holidays = holidays();
        // k is only counted down on non-holiday days, because && skips k-- on holidays. With a
        // Tuesday holiday, slot(1) passes Monday (k 1→0), skips Tuesday and returns 2 (Wednesday).
        for (int n = 0; n < 5; n++) if (!holidays.contains(day(mon.plusDays(n))) && k-- == 0) return n;
        // Reached when Monday to Friday hold fewer than k + 1 working days.
        throw new AssertionError("this week has too few working days");
    }

    private static int minutesOn(TimeBookingCalendar cal, int dayOfWeek) {
        String date = day(LocalDate.now().with(DayOfWeek.MONDAY).plusDays(dayOfWeek));
        for (OwnArray o : cal.myFinalListNew) if (o.getTsDatString().equals(date)) return o.getTotalMinutesFilled();
        throw new AssertionError(date + " not shown");
    }

    /** Ticks Monday + dayOfWeek in the calendar and goes on to the booking form. */
    private TimeBookingSubmit submitFor(int dayOfWeek) {
        TimeBookingCalendar cal = calendar();
        GridView grid = cal.getView().findViewById(R.id.gvTimeBooking);
        // Grid position dayOfWeek is Monday + dayOfWeek. Tapping its colour-code area ticks the
        // day.
        grid.getAdapter().getView(dayOfWeek, null, grid).findViewById(R.id.ll_TimebookingColorCode).performClick();
        click(cal, R.id.llApprove);
        TimeBookingSubmit submit = shown(d, TimeBookingSubmit.class);
        await(() -> submit.arrProData != null && submit.arrShiftComboId != null);
        return submit;
    }

    /** Chooses the task, types the standard hours and picks a shift row, then submits. */
    private static void fill(TimeBookingSubmit submit, String hours, int shift) {
        // When the form already shows the task, for example after a refused submit, it is not
        // chosen again and the wait for its line items is skipped.
        if (!"API Integration(PRJ-2041)".equals(submit.str)) {
            select(spinner(submit, R.id.spnProjectData), 1);
            await(() -> submit.arrActFnlDtsWithTBAllowedForAPI);
        }
        ((EditText) submit.getView().findViewById(R.id.etSt)).setText(hours);
        select(spinner(submit, R.id.spnShift), shift);
        click(submit, R.id.llTBSubmit);
    }

    private UdaCreation udaFor(int dayOfWeek) {
        // The UDA form is reached from the booking form's UDA icon, so a day is ticked first.
        click(submitFor(dayOfWeek), R.id.iv_UDAsign);
        UdaCreation uda = shown(d, UdaCreation.class);
        await(() -> uda.arrProjectList != null && uda.arrShiftComboId != null);
        assertEquals("Intranet Revamp(PRJ-2041)", uda.arrProjectList.get(1));
        return uda;
    }
}
