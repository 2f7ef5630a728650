/*
 * Shared helpers with no state of their own. The nested interfaces are callbacks that list rows
 * use to report a click back to their host, some passing the row's JSON array and a checked value,
 * and three declare no methods. The static methods take a Context: two open bundled certificate
 * files from the app's assets as streams, and one reports whether any network is connected or
 * connecting.
 */
package com.rendania.globalintranet.utility;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;

public class Utility extends AppCompatActivity {


    public interface RecyclerClick {
        void recyclerViewClicked(View view, int id);
    }

    public interface RecyclerClickForLeaveApproval {
        void recyclerViewClicked(View view, int id, JSONArray jsonArray);
    }

    public interface RowLeaveApprovalBtnClick {
        void recyclerViewClicked(View view, int id, JSONArray jsonArray, String isCheckedVal);
    }

    /**
     * The second callback carries an extra message string alongside the checked value.
     */
    public interface RowATBapprovalBtnClick {
        void recyclerViewClicked(View view, int id, JSONArray jsonArray, String isCheckedVal);

        void recyclerViewClickedForUKChinaContractualUsers(View view, int id, JSONArray jsonArray, String isCheckedVal, String isChangedMessage);
    }

    public interface CompOffRecycleClick {
        void recyclerViewClicked(View view, int id);
    }

    public interface ReportiesRecycleClick {
        void recyclerViewClicked(View view, int id);
    }

    public interface RowUnlockApprovalRequestListClick {

    }

    public interface RowUnlockRequestListClick {
    }

    public interface RowAdditionlBokingRequestListClick {

    }

    public interface checkRadioBtnClick {
        void checkRadioBtn(View view, int position, Boolean ischecked);
    }


    /**
     * Returns an open stream that the caller must close. It returns null when the asset cannot be
     * opened, because the IOException is only printed.
     */
    public static InputStream getCertificate(Context context) {
        AssetManager assetManager = null;
        InputStream caInput = null;
        try {
            // Open the bundled certificate from the app assets
            assetManager = context.getAssets();
            caInput = assetManager.open("time_leave_prod_2022.cer");

        } catch (IOException e) {
            e.printStackTrace();
        }

        return caInput;
    }

    /**
     * Same contract as getCertificate for a different asset: null on failure, and the caller
     * closes the stream.
     */
    public static InputStream GET_SAP_ESSWD_CTFCKT(Context context){

        context.getResources().getAssets();
        InputStream caInput = null;
        try {
            caInput = context.getAssets().open("sap_prod_2022.cer");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  caInput;
    }



    /**
     * Scans every network the connectivity service reports and returns true at the first one that
     * is CONNECTED or CONNECTING, so true does not yet promise working traffic. Any exception,
     * such as a missing permission, ends in false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);


            // No connectivity service means no network can be reported, so the answer is false.
            if (connectivity == null) {
                return false;
            } else {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                // A null array skips the loop and falls through to the final false.
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED
                                || info[i].getState() == NetworkInfo.State.CONNECTING) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
