/*
 * Drives the start-up flow under Robolectric. It covers the welcome screen's version check against
 * the server, the move to the guide on a first start or to the advert screen otherwise, and the
 * advert's countdown, skip, back and view paths. Each test seeds server data with control calls
 * where it needs them, opens a screen, and reads the screens that activity starts through its
 * Robolectric shadow. waitForNextScreen polls for starts that follow a timer or a server answer.
 * Taps that start a screen at once read the next started activity directly.
 */
package com.dorvivex.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dorvivex.customer.app.AdvertisingActivity;
import com.dorvivex.customer.app.MainActivity;
import com.dorvivex.customer.app.StoreDetailsActivity;
import com.dorvivex.customer.app.R;
import com.dorvivex.customer.app.WelcomeActivity;
import com.dorvivex.customer.app.WelcomeGuideActivity;
import com.dorvivex.customer.tools.SharedUtils;
import com.dorvivex.testing.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check, the guide on a first start, the start-up ad. */
public class StartTest extends AppTest {

    /** Waits until the activity starts another screen, and answers that screen's class name. */
    static String waitForNextScreen(final Activity from) throws Exception {
        // A one-element array lets the anonymous Callable hand out the intent it finds, since a
        // captured local must be effectively final.
        final Intent[] next = new Intent[1];
        waitFor("a screen started by " + from.getClass().getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so the polled intent is
                // kept here and not read a second time after the wait.
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        // The started intent must name its component explicitly, since its class name is read
        // straight from it.
        return next[0].getComponent().getClassName();
    }

    @Test
    public void newerVersionShowsThePopupWithItsLines() throws Exception {
        // Seeds version 1.1 with updateType 0 and two description lines joined by '$'; the popup
        // must show them on separate lines, as the second assertion checks.
        control("POST", "/stub/set?path=customerVersion", "{\"version\":\"1.1\",\"updateType\":0,"
                + "\"descriptionList\":\"修复已知问题$新增积分市场\"}");
        open(WelcomeActivity.class);
        // The popup only shows after the server answers, so the test polls until it is up and
        // showing.
        waitFor("the version popup", new Callable<Boolean>() {
            public Boolean call() {
                return popup() != null && popup().isShowing();
            }
        });
        List<String> texts = texts(popup().getContentView());
        // Passing texts.toString() as the message prints every text found, so a failure shows what
        // the popup actually held.
        assertTrue(texts.toString(), texts.contains("有新的版本(1.1)"));
        assertTrue(texts.toString(), texts.contains("修复已知问题\n新增积分市场"));
    }

    @Test
    public void equalVersionGoesOnToTheGuideOnAFirstStart() throws Exception {
        // With no version seeded, no popup shows and the welcome screen goes on to the guide, the
        // path of a first start.
        WelcomeActivity welcome = open(WelcomeActivity.class);
        assertEquals(WelcomeGuideActivity.class.getName(), waitForNextScreen(welcome));
        assertTrue(popup() == null || !popup().isShowing());
        // The guide is built as a fresh activity; its start button must lead on to the main
        // screen.
        WelcomeGuideActivity guide = open(WelcomeGuideActivity.class);
        click(guide, R.id.btn_start);
        assertEquals(MainActivity.class.getName(), waitForNextScreen(guide));
    }

    @Test
    public void adCountsDownThenOpensTheMainScreen() throws Exception {
        // Clearing the first-start flag makes the welcome screen start the advert instead of the
        // guide.
        SharedUtils.putIsFirstStart(RuntimeEnvironment.getApplication(), false);
        WelcomeActivity welcome = open(WelcomeActivity.class);
        assertEquals(AdvertisingActivity.class.getName(), waitForNextScreen(welcome));
        final AdvertisingActivity ad = open(AdvertisingActivity.class);
        // '2秒' proves the countdown has ticked down from the '3秒' it starts at; when it runs out,
        // the main screen is started and the advert screen finishes.
        waitForText(ad, "2秒 跳过");
        assertEquals(MainActivity.class.getName(), waitForNextScreen(ad));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void skipOpensTheMainScreenAtOnce() throws Exception {
        AdvertisingActivity ad = open(AdvertisingActivity.class);
        // '3秒' appears once the advert has loaded, so the skip tap lands while the countdown runs.
        waitForText(ad, "3秒 跳过");
        click(ad, R.id.tv_skip);
        // The skip tap starts the main screen at once, so the intent is read without waiting.
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void adLeftBeforeItsTimeOpensTheMainScreenNoMore() throws Exception {
        // skip before the ad has loaded
        ActivityController<AdvertisingActivity> early = Robolectric.buildActivity(AdvertisingActivity.class).setup();
        // Skips before the advert has loaded; this must still start the main screen exactly once.
        early.get().findViewById(R.id.tv_skip).performClick();
        // Tearing the screen down must stop any pending countdown, so the looper time below brings
        // no second start.
        early.pause().stop().destroy();
        // back while the countdown runs
        ActivityController<AdvertisingActivity> left = Robolectric.buildActivity(AdvertisingActivity.class).setup();
        waitForText(left.get(), "3秒 跳过");
        // Back during the countdown must leave without starting any screen, even after the
        // countdown's time has passed.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // Sixty rounds of 100 ms looper time, 6 seconds in all, outlast the 3-second countdown;
        // the 20 ms real sleeps give work on other threads time to post back to the main looper.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // The first read finds the one main-screen start from the early skip, and the second finds
        // the queue empty.
        assertEquals(MainActivity.class.getName(), shadowOf(early.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(early.get()).getNextStartedActivity());
        // Leaving by back started nothing at all.
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void viewOpensTheAdsGoodsOnlyOnceTheAdHasLoaded() throws Exception {
        // the ad request fails on the server
        control("POST", "/stub/set?path=adverts", "\"none\"");
        // With the advert request failing, the view tap does nothing and the screen stays open.
        AdvertisingActivity failed = open(AdvertisingActivity.class);
        click(failed, R.id.tv_toview);
        assertFalse(failed.isFinishing());

        // Resets the server data, so the next advert loads normally.
        control("GET", "/stub/reset", null);
        AdvertisingActivity ad = open(AdvertisingActivity.class);
        waitForText(ad, "3秒 跳过");
        click(ad, R.id.tv_toview);
        // the latest first: the ad's goods over the main screen
        Intent next = shadowOf(ad).getNextStartedActivity();
        assertEquals(StoreDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The long extra defaults to 0, so a missing id fails against the advert's goods id 1001.
        assertEquals(1001, next.getLongExtra("id", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }
}
