package com.rendania.globalintranet.activity;

import static com.rendania.globalintranet.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.rendania.globalintranet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @Test
    public void passwordOtpAndNewMpinReachTheDashboard() {
        MainDashboard dashboard = signIn("RDA010002", "258147");
        assertNotNull(dashboard.findViewById(R.id.frame));
    }
}
