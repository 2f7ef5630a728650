/*
 * Hosts the main screen: a fragment container plus a five-tab bottom bar that is built twice, once
 * for managers and once for employees, with only one bar shown according to the stored role.
 * onCreate binds both bars and wires them to the single onClick. It then applies labels and
 * visibility from preferences and picks the opening tab, which may depend on a push-notification
 * flag. Every tab method swaps the fragment through replaceFragment and then restyles both bars,
 * so the highlighting is right whichever bar is visible. The back key is intercepted to ask for
 * confirmation before going to the home screen, instead of finishing.
 */
package com.rendania.globalintranet.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendania.globalintranet.R;
import com.rendania.globalintranet.fragments.AssetsFragment;
import com.rendania.globalintranet.fragments.COVIDLatesUpdatesWebView;
import com.rendania.globalintranet.fragments.EmpAssistanceProg;
import com.rendania.globalintranet.fragments.IPMS.IPMSMenu;
import com.rendania.globalintranet.fragments.MoreFragment;
import com.rendania.globalintranet.fragments.MyActionsFragment;
import com.rendania.globalintranet.fragments.MyTimeWebView;
import com.rendania.globalintranet.fragments.ProfileFrgament;
import com.rendania.globalintranet.utility.AppPreference;

import java.util.Objects;

/**
 * Implements View.OnClickListener so that one onClick serves all twelve tab containers of both
 * bars.
 */
public class MainDashboard extends AppCompatActivity implements View.OnClickListener {
	
	//manager
	LinearLayout ll_one, ll_two, ll_three, ll_four, ll_four_corona19, ll_five, llParentManager;
	/**
	 * Manager bar views. Tab 4 has two alternatives, a plain one and a corona19 one, and onCreate
	 * shows exactly one of them based on a preference.
	 */
	TextView tv_tabText1, tv_tabText2, tv_tabText3, tv_tabText4, tv_tabText5, tv_tabText4_corona19;
	/**
	 * In this bar the image views pair with tabs by drawable, not by number: iv_tab3 carries the
	 * first tab's employee-search icon, iv_tab1 the second tab's iPMS icon and iv_tab2 the third
	 * tab's action icon, while iv_tab4 and iv_tab5 match their numbers.
	 */
	ImageView iv_tab1, iv_tab2, iv_tab3, iv_tab4, iv_tab5, iv_tab4_corona19;
	
	//user
	LinearLayout ll_one_u, ll_two_u, ll_three_u, ll_four_u, ll_four_u_corona19, ll_five_u, llParentUser;
	TextView tv_tabText1_u, tv_tabText2_u, tv_tabText3_u, tv_tabText4_u, tv_tabText5_u, tv_tabText4_u_corona19;
	/**
	 * In the user bar, by contrast, each iv_tabN_u carries the icon of tab N.
	 */
	ImageView iv_tab1_u, iv_tab2_u, iv_tab3_u, iv_tab4_u, iv_tab5_u, iv_tab4_u_corona19;
	
	/**
	 * Created in onCreate before any other method touches it; all tab logic reads and writes its
	 * state through it.
	 */
	AppPreference appPreference;
	
	/**
	 * empRole is read once in onCreate. isEnableCoronaUpdatesWebView is only used there, because
	 * fourthTabClick reads the preference again on every tap.
	 */
	String empRole, isEnableCoronaUpdatesWebView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_dashboard);
		
		// Hides the status bar for this window.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// FLAG_SECURE blocks screenshots and screen recording of this window and blanks it in the
		// recent-apps view.
		disableScreenCapture();
		
		appPreference = new AppPreference(MainDashboard.this);
		
		/* MARK GUIDED MPIN FLOW AS DONE*/
		appPreference.setIsGuidedMPINFlowIsCalled("DONE");
		
		// Both bars must be bound before the listeners and before any tab method runs, because
		// every tab method writes to views of both bars even though only one is visible.
		managerInIt();
		userInIt();
		
		// All twelve containers, including the hidden bar's, get the listener; visibility alone
		// decides which ones can be tapped.
		managerOnClickListner();
		userOnClickListner();
		
		/* GET EMP_ROLE FROM APP PREFERENCES*/
		
		empRole = appPreference.getempRoleNew();
		
		// Role matching here ignores case. A value other than MGR or EMP changes neither bar and
		// leaves the layout's own visibility in place.
		if (empRole.equalsIgnoreCase("MGR")) {
			llParentManager.setVisibility(View.VISIBLE);
			llParentUser.setVisibility(View.GONE);
		} else if (empRole.equalsIgnoreCase("EMP")) {
			llParentManager.setVisibility(View.GONE);
			llParentUser.setVisibility(View.VISIBLE);
		}
		
		/* Changing title of 2nd item if IsShowMyTime == 1*/
		String IsShowMyTime = appPreference.getIsShowMyTime();
        // Only the value 1 (in any case) labels tab 2 myTime; 0 and any other value label it iPMS.
        // secondTabClick uses the same split to pick its fragment.
        if (IsShowMyTime.equalsIgnoreCase("0")) {  // false -> iPMS
            tv_tabText2.setText("iPMS");
            tv_tabText2_u.setText("iPMS");
            
        } else if (IsShowMyTime.equalsIgnoreCase("1")) { // true -> myTime
            tv_tabText2.setText("myTime");
            tv_tabText2_u.setText("myTime");
            
        }else {// default -> iPMS
            tv_tabText2.setText("iPMS");
            tv_tabText2_u.setText("iPMS");
        }
		
		// The push flag must equal exactly true, case-sensitive. A null preference falls to the
		// else branch, because Objects.equals returns false for null.
		if (Objects.equals(appPreference.getIsFromPush(), "true")){
		 // Clearing the flag before navigating means only this launch follows the push route; a
		 // later onCreate opens the first tab unless the flag is set to true again.
		 appPreference.setIsFromPush("False");
		 // This role check is case-sensitive, unlike the bar selection above. For example, a
		 // stored mgr shows the manager bar but takes the employee route here.
		 if (empRole.equals("MGR")){
			 // A notification text that is non-empty after trimming opens the assistance fragment
			 // for either role. When it is blank, managers land on the third tab and everyone else
			 // on the first.
			 if (!appPreference.getCommonNotif().trim().isEmpty()){
			 	showEOPWebView();
			 }else {
				 thirdTabClick();
			 }
		 }else {
			 if (!appPreference.getCommonNotif().trim().isEmpty()){
			 	showEOPWebView();
			 }else {
				 firstTabClick();
			 }
		 }
		}else {
			firstTabClick();
		}
		
		// This runs after the opening tab is chosen. That order works because every tab method
		// styles both tab-4 variants, so the one made visible here already has the right colours.
		isEnableCoronaUpdatesWebView = appPreference.getIsShowCoronaLatestWW();
		
		// The corona19 setting must be 1, ignoring case; any other value keeps the plain tab 4 in
		// both bars.
		if (isEnableCoronaUpdatesWebView.equalsIgnoreCase("1")) {
			ll_four.setVisibility(View.GONE);
			ll_four_corona19.setVisibility(View.VISIBLE);
			// The corona19 tab takes its label from a stored menu name, while the plain tab keeps
			// its layout text.
			tv_tabText4_corona19.setText(appPreference.getShownMenuName());
			
			ll_four_u.setVisibility(View.GONE);
			ll_four_u_corona19.setVisibility(View.VISIBLE);
			tv_tabText4_u_corona19.setText(appPreference.getShownMenuName());
		} else {
			ll_four.setVisibility(View.VISIBLE);
			ll_four_corona19.setVisibility(View.GONE);
			
			ll_four_u.setVisibility(View.VISIBLE);
			ll_four_u_corona19.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Loads EmpAssistanceProg but styles both bars exactly as firstTabClick does, so the first tab
	 * appears selected while this fragment is shown.
	 */
	private void showEOPWebView() {
		replaceFragment(new EmpAssistanceProg());
		iv_tab3.setImageResource(R.drawable.bm_employee_search_2);
		tv_tabText1.setTextColor(getResources().getColor(R.color.greenBG));
		iv_tab1.setImageResource(R.drawable.ipms_hover);
		tv_tabText2.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab2.setImageResource(R.drawable.bm_my_action);
		tv_tabText3.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4.setImageResource(R.drawable.bm_assets);
		tv_tabText4.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4_corona19.setImageResource(R.drawable.covid19);
		tv_tabText4_corona19.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab5.setImageResource(R.drawable.bm_more);
		tv_tabText5.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab1_u.setImageResource(R.drawable.bm_employee_search_2);
		tv_tabText1_u.setTextColor(getResources().getColor(R.color.greenBG));
		iv_tab2_u.setImageResource(R.drawable.ipms_hover);
		tv_tabText2_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab3_u.setImageResource(R.drawable.bm_my_action);
		tv_tabText3_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4_u.setImageResource(R.drawable.bm_assets);
		tv_tabText4_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4_u_corona19.setImageResource(R.drawable.covid19);
		tv_tabText4_u_corona19.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab5_u.setImageResource(R.drawable.bm_more);
		tv_tabText5_u.setTextColor(getResources().getColor(R.color.colorWhite));
	}
	
	/**
	 * Setting FLAG_SECURE in onCreate covers the window for the activity's whole life; calling
	 * this again only sets the same flag again.
	 */
	public void disableScreenCapture() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		
	}
	
	/**
	 * Every container of the user bar, including both tab-4 variants, routes to onClick.
	 */
	private void userOnClickListner() {
		ll_one_u.setOnClickListener(this);
		ll_two_u.setOnClickListener(this);
		ll_three_u.setOnClickListener(this);
		ll_four_u.setOnClickListener(this);
		ll_four_u_corona19.setOnClickListener(this);
		ll_five_u.setOnClickListener(this);
	}
	
	private void managerOnClickListner() {
		ll_one.setOnClickListener(this);
		ll_two.setOnClickListener(this);
		ll_three.setOnClickListener(this);
		ll_four.setOnClickListener(this);
		ll_four_corona19.setOnClickListener(this);
		ll_five.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Each manager id is paired with its user twin, so both bars share one behaviour per tab.
		// Every case first resets the profile-search preference to No.
		switch(v.getId()) {
			case R.id.ll_one:
			case R.id.ll_one_u:
				appPreference.setProfileSearcgClicked("No");
				// Only the first tab also copies getEmpId into the selected-employee preference
				// before opening the profile fragment.
				appPreference.setSelectedEmpId(appPreference.getEmpId());
				firstTabClick();
				break;
			
			case R.id.ll_two:
			case R.id.ll_two_u:
				appPreference.setProfileSearcgClicked("No");
				secondTabClick();
				break;
			
			case R.id.ll_three:
			case R.id.ll_three_u:
				appPreference.setProfileSearcgClicked("No");
				thirdTabClick();
				break;
			
			case R.id.ll_four:
			// All four tab-4 ids land here. Which fragment opens depends on the preference, not on
			// which view was tapped.
			case R.id.ll_four_corona19:
			case R.id.ll_four_u:
			case R.id.ll_four_u_corona19:
				appPreference.setProfileSearcgClicked("No");
				fourthTabClick();
				break;
			
			
			case R.id.ll_five:
			case R.id.ll_five_u:
				appPreference.setProfileSearcgClicked("No");
				fifthTabClick();
				break;
		}
	}
	
	/**
	 * Selection styling gives the chosen tab greenBG text and its highlighted drawable, and gives
	 * the rest colorWhite text and their plain drawables. Here the first tab's highlighted icon is
	 * bm_employee_search_2.
	 */
	private void firstTabClick() {
		replaceFragment(new ProfileFrgament());
		iv_tab3.setImageResource(R.drawable.bm_employee_search_2);
		tv_tabText1.setTextColor(getResources().getColor(R.color.greenBG));
		iv_tab1.setImageResource(R.drawable.ipms_hover);
		tv_tabText2.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab2.setImageResource(R.drawable.bm_my_action);
		tv_tabText3.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4.setImageResource(R.drawable.bm_assets);
		tv_tabText4.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4_corona19.setImageResource(R.drawable.covid19);
		tv_tabText4_corona19.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab5.setImageResource(R.drawable.bm_more);
		tv_tabText5.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab1_u.setImageResource(R.drawable.bm_employee_search_2);
		tv_tabText1_u.setTextColor(getResources().getColor(R.color.greenBG));
		iv_tab2_u.setImageResource(R.drawable.ipms_hover);
		tv_tabText2_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab3_u.setImageResource(R.drawable.bm_my_action);
		tv_tabText3_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4_u.setImageResource(R.drawable.bm_assets);
		tv_tabText4_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4_u_corona19.setImageResource(R.drawable.covid19);
		tv_tabText4_u_corona19.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab5_u.setImageResource(R.drawable.bm_more);
		tv_tabText5_u.setTextColor(getResources().getColor(R.color.colorWhite));
	}
	
	/**
	 * Reads the preference at tap time. The label was set from the same preference in onCreate, so
	 * the two agree as long as the stored value has not changed since then.
	 */
	private void secondTabClick() {
		String IsShowMyTime = appPreference.getIsShowMyTime();
        if (IsShowMyTime.equalsIgnoreCase("0")) {  // false -> iPMS
            replaceFragment(new IPMSMenu());

        } else if (IsShowMyTime.equalsIgnoreCase("1")) { // true -> myTime
            replaceFragment(new MyTimeWebView());

        }else {// default -> iPMS
			replaceFragment(new IPMSMenu());
        }
		// Only this method gives tab 2 ipms_hover_icon, which marks it as selected; every other
		// method uses ipms_hover as tab 2's unselected icon.
		iv_tab3.setImageResource(R.drawable.bm_employee_search);
		tv_tabText1.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab1.setImageResource(R.drawable.ipms_hover_icon);
		tv_tabText2.setTextColor(getResources().getColor(R.color.greenBG));
		iv_tab2.setImageResource(R.drawable.bm_my_action);
		tv_tabText3.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4.setImageResource(R.drawable.bm_assets);
		tv_tabText4.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4_corona19.setImageResource(R.drawable.covid19);
		tv_tabText4_corona19.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab5.setImageResource(R.drawable.bm_more);
		tv_tabText5.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab1_u.setImageResource(R.drawable.bm_employee_search);
		tv_tabText1_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab2_u.setImageResource(R.drawable.ipms_hover_icon);
		tv_tabText2_u.setTextColor(getResources().getColor(R.color.greenBG));
		iv_tab3_u.setImageResource(R.drawable.bm_my_action);
		tv_tabText3_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4_u.setImageResource(R.drawable.bm_assets);
		tv_tabText4_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4_u_corona19.setImageResource(R.drawable.covid19);
		tv_tabText4_u_corona19.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab5_u.setImageResource(R.drawable.bm_more);
		tv_tabText5_u.setTextColor(getResources().getColor(R.color.colorWhite));
	}
	
	/**
	 * The third tab's selected icon is bm_my_action_hover. This is also where a manager lands
	 * after a push with a blank notification text.
	 */
	private void thirdTabClick() {
		replaceFragment(new MyActionsFragment());
		iv_tab3.setImageResource(R.drawable.bm_employee_search);
		tv_tabText1.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab1.setImageResource(R.drawable.ipms_hover);
		tv_tabText2.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab2.setImageResource(R.drawable.bm_my_action_hover);
		tv_tabText3.setTextColor(getResources().getColor(R.color.greenBG));
		iv_tab4.setImageResource(R.drawable.bm_assets);
		tv_tabText4.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4_corona19.setImageResource(R.drawable.covid19);
		tv_tabText4_corona19.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab5.setImageResource(R.drawable.bm_more);
		tv_tabText5.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab1_u.setImageResource(R.drawable.bm_employee_search);
		tv_tabText1_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab2_u.setImageResource(R.drawable.ipms_hover);
		tv_tabText2_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab3_u.setImageResource(R.drawable.bm_my_action_hover);
		tv_tabText3_u.setTextColor(getResources().getColor(R.color.greenBG));
		iv_tab4_u.setImageResource(R.drawable.bm_assets);
		tv_tabText4_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4_u_corona19.setImageResource(R.drawable.covid19);
		tv_tabText4_u_corona19.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab5_u.setImageResource(R.drawable.bm_more);
		tv_tabText5_u.setTextColor(getResources().getColor(R.color.colorWhite));
	}
	
	private void fourthTabClick() {
		// Uses the same test as onCreate's tab-4 visibility, so the fragment matches whichever
		// tab-4 variant is showing.
		if(appPreference.getIsShowCoronaLatestWW().equalsIgnoreCase("1")) {
			replaceFragment(new COVIDLatesUpdatesWebView());
		} else {
			replaceFragment(new AssetsFragment());
		}
		iv_tab3.setImageResource(R.drawable.bm_employee_search);
		tv_tabText1.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab1.setImageResource(R.drawable.ipms_hover);
		tv_tabText2.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab2.setImageResource(R.drawable.bm_my_action);
		tv_tabText3.setTextColor(getResources().getColor(R.color.colorWhite));
		// Both tab-4 variants are highlighted, because only one is visible at a time and this
		// method does not check which.
		iv_tab4.setImageResource(R.drawable.bm_assets_2);
		tv_tabText4.setTextColor(getResources().getColor(R.color.greenBG));
		iv_tab4_corona19.setImageResource(R.drawable.covid19_2);
		tv_tabText4_corona19.setTextColor(getResources().getColor(R.color.greenBG));
		iv_tab5.setImageResource(R.drawable.bm_more);
		tv_tabText5.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab1_u.setImageResource(R.drawable.bm_employee_search);
		tv_tabText1_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab2_u.setImageResource(R.drawable.ipms_hover);
		tv_tabText2_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab3_u.setImageResource(R.drawable.bm_my_action);
		tv_tabText3_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4_u.setImageResource(R.drawable.bm_assets_2);
		tv_tabText4_u.setTextColor(getResources().getColor(R.color.greenBG));
		iv_tab4_u_corona19.setImageResource(R.drawable.covid19_2);
		tv_tabText4_u_corona19.setTextColor(getResources().getColor(R.color.greenBG));
		iv_tab5_u.setImageResource(R.drawable.bm_more);
		tv_tabText5_u.setTextColor(getResources().getColor(R.color.colorWhite));
	}
	
	/**
	 * The fifth tab's selected icon is bm_more_hover, and its text turns greenBG in both bars.
	 */
	private void fifthTabClick() {
		replaceFragment(new MoreFragment());
		iv_tab3.setImageResource(R.drawable.bm_employee_search);
		tv_tabText1.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab1.setImageResource(R.drawable.ipms_hover);
		tv_tabText2.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab2.setImageResource(R.drawable.bm_my_action);
		tv_tabText3.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4.setImageResource(R.drawable.bm_assets);
		tv_tabText4.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4_corona19.setImageResource(R.drawable.covid19);
		tv_tabText4_corona19.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab5.setImageResource(R.drawable.bm_more_hover);
		tv_tabText5.setTextColor(getResources().getColor(R.color.greenBG));
		iv_tab1_u.setImageResource(R.drawable.bm_employee_search);
		tv_tabText1_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab2_u.setImageResource(R.drawable.ipms_hover);
		tv_tabText2_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab3_u.setImageResource(R.drawable.bm_my_action);
		tv_tabText3_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4_u.setImageResource(R.drawable.bm_assets);
		tv_tabText4_u.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab4_u_corona19.setImageResource(R.drawable.covid19);
		tv_tabText4_u_corona19.setTextColor(getResources().getColor(R.color.colorWhite));
		iv_tab5_u.setImageResource(R.drawable.bm_more_hover);
		tv_tabText5_u.setTextColor(getResources().getColor(R.color.greenBG));
	}
	
	/**
	 * Every id must exist in activity_main_dashboard; otherwise findViewById returns null and the
	 * first later call on that view throws.
	 */
	private void managerInIt() {
		tv_tabText1 = findViewById(R.id.tv_tabText1);
		tv_tabText2 = findViewById(R.id.tv_tabText2);
		tv_tabText3 = findViewById(R.id.tv_tabText3);
		tv_tabText4 = findViewById(R.id.tv_tabText4);
		tv_tabText4_corona19 = findViewById(R.id.tv_tabText4_corona19);
		tv_tabText5 = findViewById(R.id.tv_tabText5);
		
		iv_tab1 = findViewById(R.id.iv_tab1);
		iv_tab2 = findViewById(R.id.iv_tab2);
		iv_tab3 = findViewById(R.id.iv_tab3);
		iv_tab4 = findViewById(R.id.iv_tab4);
		iv_tab4_corona19 = findViewById(R.id.iv_tab4_corona19);
		iv_tab5 = findViewById(R.id.iv_tab5);
		
		ll_one = findViewById(R.id.ll_one);
		ll_two = findViewById(R.id.ll_two);
		ll_three = findViewById(R.id.ll_three);
		ll_four = findViewById(R.id.ll_four);
		ll_four_corona19 = findViewById(R.id.ll_four_corona19);
		ll_five = findViewById(R.id.ll_five);
		llParentManager = findViewById(R.id.llParentManager);
	}
	
	/**
	 * Mirrors managerInIt for the _u ids of the user bar.
	 */
	private void userInIt() {
		tv_tabText1_u = findViewById(R.id.tv_tabText1_u);
		tv_tabText2_u = findViewById(R.id.tv_tabText2_u);
		tv_tabText3_u = findViewById(R.id.tv_tabText3_u);
		tv_tabText4_u = findViewById(R.id.tv_tabText4_u);
		tv_tabText4_u_corona19 = findViewById(R.id.tv_tabText4_u_corona19);
		tv_tabText5_u = findViewById(R.id.tv_tabText5_u);
		
		iv_tab1_u = findViewById(R.id.iv_tab1_u);
		iv_tab2_u = findViewById(R.id.iv_tab2_u);
		iv_tab3_u = findViewById(R.id.iv_tab3_u);
		iv_tab4_u = findViewById(R.id.iv_tab4_u);
		iv_tab4_u_corona19 = findViewById(R.id.iv_tab4_u_corona19);
		iv_tab5_u = findViewById(R.id.iv_tab5_u);
		
		ll_one_u = findViewById(R.id.ll_one_u);
		ll_two_u = findViewById(R.id.ll_two_u);
		ll_three_u = findViewById(R.id.ll_three_u);
		ll_four_u = findViewById(R.id.ll_four_u);
		ll_four_u_corona19 = findViewById(R.id.ll_four_u_corona19);
		ll_five_u = findViewById(R.id.ll_five_u);
		llParentUser = findViewById(R.id.llParentUser);
		llParentManager = findViewById(R.id.llParentManager);
		
	}
	
	/**
	 * A null fragment is ignored. Earlier entries are cleared, then each replace is pushed onto the
	 * back stack under its class name.
	 * onBackPressed is overridden below, so the back key never pops these entries.
	 */
	public void replaceFragment(Fragment fragment) {
		
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			// The tag from getClass().toString() is the word class followed by the full name, e.g.
			// class com.rendania.globalintranet.fragments.ProfileFrgament.
			FragmentTransaction transection = fragmentManager.beginTransaction().addToBackStack(fragment.getClass().toString());
			// R.id.frame is the single container, and replace removes whatever fragment is
			// currently in it.
			transection.replace(R.id.frame, fragment);
			// commit is asynchronous, so the new fragment appears after this method returns, once
			// the queued pop has run ahead of it.
			transection.commit();
		}
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so neither the back stack nor the activity reacts to
		// back; only the dialog decides what happens.
		ExitAppDialog();
	}
	
	private void ExitAppDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(MainDashboard.this);
		builder.setTitle(getApplicationContext().getResources().getString(R.string.exitTitle));
		// setCancelable(false) stops back or an outside tap from dismissing the dialog, so the
		// user must pick a button.
		builder.setMessage(getApplicationContext().getResources().getString(R.string.exitMsg)).setCancelable(false)
				.setNegativeButton(getApplicationContext().getResources().getString(R.string.exitNo), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// No only closes the dialog and leaves the current tab untouched.
						dialog.cancel();
					}
				}).setPositiveButton(getApplicationContext().getResources().getString(R.string.exitYes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Yes opens the home screen instead of calling finish, so this activity is not
				// finished and keeps its current tab.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	
}
