/*
 * Checks that the list screen's analytics calls happen in the right order. A Robolectric shadow of
 * MobclickAgent writes each call into a static list, and the test drives the screen through setup
 * and pause. It then compares the recorded list with the expected sequence.
 */
package com.brarovex.louiswzc.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Page statistics; its shadow needs a sandbox of its own, so it does not share ServerTest's server. */
@RunWith(RobolectricTestRunner.class)
public class MingpianStatisticsTest {

    /**
     * The shadow replaces MobclickAgent's static methods within this test, so the SDK's own code
     * never runs.
     */
    @Test
    @Config(shadows = MingpianStatisticsTest.ShadowMobclickAgent.class)
    public void pageStatisticsFollowTheScreen() throws Exception {
        // calls is static, so clearing it first keeps only this run's entries.
        ShadowMobclickAgent.calls.clear();
        // setup runs create, start and resume, and pause then ends the page.
        Robolectric.buildActivity(MingpianActivity.class).setup().pause();
        // The order required is the three setting calls, then onPageStart before onResume, then
        // onPageEnd before onPause.
        assertEquals(Arrays.asList("setDebugMode true", "openActivityDurationTrack false",
                "setCatchUncaughtExceptions true", "onPageStart MingpianActivity", "onResume",
                "onPageEnd MingpianActivity", "onPause"), ShadowMobclickAgent.calls);
    }

    /** Records the screen's statistics calls. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Filled in call order by the methods below; each entry is the method name followed by its
         * argument where there is one.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void setDebugMode(boolean on) {
            calls.add("setDebugMode " + on);
        }

        @Implementation
        protected static void openActivityDurationTrack(boolean on) {
            calls.add("openActivityDurationTrack " + on);
        }

        @Implementation
        protected static void setCatchUncaughtExceptions(boolean on) {
            calls.add("setCatchUncaughtExceptions " + on);
        }

        @Implementation
        protected static void onPageStart(String page) {
            calls.add("onPageStart " + page);
        }

        @Implementation
        protected static void onPageEnd(String page) {
            calls.add("onPageEnd " + page);
        }

        /**
         * The Context is not recorded, only that the call happened.
         */
        @Implementation
        protected static void onResume(Context context) {
            calls.add("onResume");
        }

        @Implementation
        protected static void onPause(Context context) {
            calls.add("onPause");
        }
    }
}
