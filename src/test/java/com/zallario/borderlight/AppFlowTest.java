/*
 * Drives the launch, skip, start, rating, more-apps and ad paths in Robolectric. Its helpers seed
 * the ad library's table, trap System.exit, and read the next activity a screen starts. Whether
 * that table holds a record selects the path: with one, the skip screen waits for a click and back
 * or more-apps open the library's design screen; without one, the skip screen moves straight on
 * and back exits. The banner and interstitial tests follow the paths taken when no ad loads.
 * Because next consumes each started intent, later asserts see only newer ones.
 */
package com.zallario.borderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.adsmanager.prelaxadsp.SelectDesignActivity;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.adsmanager.prelaxadsp.utils.CommonArray;
import com.facebook.ads.InterstitialAd;
import com.hsalf.smilerating.SmileRating;
import com.zallario.borderlight.Activity.MainActivity;
import com.zallario.borderlight.Activity.StartActivity;
import com.zallario.borderlight.Commonutils.InterstitialAds;
import com.zallario.borderlight.Intro.IntroAppPrefs;
import com.zallario.borderlight.Intro.SkipActivity;
import com.zallario.borderlight.Intro.SplashActivity;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 to 6 and 12: launch, skip screen, start screen, rating, more apps and exit, ads. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Stores a record in the ad library's table, as its server data would. */
    static void storeRecord(Context context) {
        // One parameterised row is enough to make the library's record count nonzero, which is
        // what NativeAds' AdMob failure path checks before adding the house banner.
        new OurAppDatabaseAdapter(context).getWritableDatabase()
                .execSQL("INSERT INTO ourapps (package) VALUES (?)", new Object[]{"com.example.promoted"});
    }

    /** Runs the action with System.exit turned into an exception; true when it asked to exit. */
    static boolean exits(Runnable action) {
        // Kept so the finally block can restore it even when the action throws.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission stops this manager from refusing normal code,
            // including the restore in the finally block.
            @Override
            public void checkPermission(Permission perm) {
            }

            // System.exit asks checkExit before stopping the VM, so throwing here unwinds out of
            // exit and into the catch below.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            // Any SecurityException from the action counts as an exit, not only the one thrown
            // above.
            return true;
        } finally {
            System.setSecurityManager(before);
        }
    }

    static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one,
        // or null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertStarts(Class<?> expected, Intent intent) {
        assertNotNull(intent);
        // Matches on class name only; an intent without a component would fail here with a null
        // pointer.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void launchOpensSkipTwoSecondsAfterTheAdFailsThenStart() {
        // Resolving the launcher intent checks that the manifest names SplashActivity as the
        // launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertStarts(SplashActivity.class, launch);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Running the due tasks without moving the clock starts nothing. Only after the clock
        // advances 2000 ms does the skip screen start.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent skip = next(splash);
        assertStarts(SkipActivity.class, skip);

        SkipActivity skipActivity = Robolectric.buildActivity(SkipActivity.class, skip).setup().get();
        // With no stored record, the skip screen starts StartActivity during setup, without
        // waiting for a click.
        assertStarts(StartActivity.class, next(skipActivity));
    }

    @Test
    public void skipScreenWithRecordsWaitsForTheClickAndBackShowsExitDesign() {
        storeRecord(app);
        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        // With a record, nothing starts until the first child of the skip layout is clicked.
        assertNull(next(skip));
        ((ViewGroup) skip.findViewById(R.id.skip)).getChildAt(0).performClick();
        assertStarts(StartActivity.class, next(skip));

        skip.onBackPressed();
        assertStarts(SelectDesignActivity.class, next(skip));
        // The design screen reads these static fields: 05 with ExitApp for back, and 04 with
        // MoreApp for more apps below.
        assertEquals("05", CommonArray.DesignID);
        assertEquals("ExitApp", CommonArray.DesignType);
    }

    @Test
    public void skipScreenBackWithoutRecordsFinishesAndExits() {
        final SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        // Discards whatever setup started, so the final assert sees only what back started.
        next(skip);
        // Back without records both finishes the activity and calls System.exit; trapping the exit
        // lets the test go on to check isFinishing.
        assertTrue(exits(skip::onBackPressed));
        assertTrue(skip.isFinishing());
        assertNull(next(skip));
    }

    @Test
    public void startButtonOpensMainActivity() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.start).performClick();
        assertStarts(MainActivity.class, next(start));
    }

    private Dialog openRating(StartActivity start) {
        start.findViewById(R.id.rate).performClick();
        // The rate button's dialog is taken as the most recently shown dialog.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void ratingOfThreeOrMoreOpensTheStorePage() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = openRating(start);
        // The dialog opens at 5. As the test names set out, smile index 2 counts as three or more
        // and index 1 as below three.
        assertEquals(5, ((SmileRating) dialog.findViewById(R.id.smile_rating)).getRating());
        ((SmileRating) dialog.findViewById(R.id.smile_rating)).setSelectedSmile(2);
        dialog.findViewById(R.id.ok).performClick();
        Intent store = next(start);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.zallario.borderlight", store.getDataString());
        // OK both starts the store view and dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void ratingBelowThreeThanksAndLaterCloses() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = openRating(start);
        ((SmileRating) dialog.findViewById(R.id.smile_rating)).setSelectedSmile(1);
        dialog.findViewById(R.id.ok).performClick();
        // Below three, only a toast is shown and nothing is started.
        assertEquals("Thank You..", ShadowToast.getTextOfLatestToast());
        assertNull(next(start));

        dialog = openRating(start);
        // Later closes the dialog, again without starting anything.
        dialog.findViewById(R.id.later).performClick();
        assertFalse(dialog.isShowing());
        assertNull(next(start));
    }

    @Test
    public void moreAppsAndBackWithRecordsOpenTheDesignScreens() {
        storeRecord(app);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.more).performClick();
        assertStarts(SelectDesignActivity.class, next(start));
        assertEquals("04", CommonArray.DesignID);
        assertEquals("MoreApp", CommonArray.DesignType);
        start.onBackPressed();
        assertStarts(SelectDesignActivity.class, next(start));
        assertEquals("ExitApp", CommonArray.DesignType);
    }

    @Test
    public void moreAppsWithoutRecordsDoesNothingAndBackExits() {
        final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.more).performClick();
        // Without records, more apps starts nothing, and back exits instead of opening the exit
        // design.
        assertNull(next(start));
        assertTrue(exits(start::onBackPressed));
        assertTrue(start.isFinishing());
    }

    @Test
    public void bannerChainEndsEmptyWithoutRecordsAndHouseAdWithOne() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Idling lets the ad callbacks run. With no ad loading, the native banner fails, the AdMob
        // fallback fails and clears the container, and with no record nothing is added.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) start.findViewById(R.id.native_container)).getChildCount());

        storeRecord(app);
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With one record, the AdMob failure adds the house banner design as the container's only
        // child.
        assertEquals(1, ((ViewGroup) start.findViewById(R.id.native_container)).getChildCount());
    }

    @Test
    public void interstitialShowWithNothingLoadedStartsANewLoad() {
        InterstitialAds.loadInterstitialAd(app);
        // Kept to compare with the static reference after StartActivity's setup.
        InterstitialAd first = InterstitialAds.fbInterstitialAd;
        Robolectric.buildActivity(StartActivity.class).setup();
        // The test expects setup to reach InterstitialAdShow; since the first ad never loaded, its
        // else branch replaced it with a new instance.
        assertNotSame(first, InterstitialAds.fbInterstitialAd);
        assertNotNull(InterstitialAds.fbInterstitialAd);
    }

    @Test
    public void firstLaunchFlagIsRemembered() {
        // A fresh store reports a first launch, and the false written by one instance is read by
        // another, so the flag is stored rather than held in memory.
        assertTrue(new IntroAppPrefs(app).isFirstTimeLaunch());
        new IntroAppPrefs(app).setFirstTimeLaunch(false);
        assertFalse(new IntroAppPrefs(app).isFirstTimeLaunch());
    }
}
