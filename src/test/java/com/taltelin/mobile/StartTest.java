package com.taltelin.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltelin.mobile.loading.LoadingActivity;
import com.taltelin.mobile.welcome.WelcomeActivity;

import local.backend.LocalBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, as the README's start command runs it: the launcher's activity from the manifest,
 * under the manifest's application, against the backend stand-in on this machine's loopback; the
 * main looper runs until the loading screen moves on, and what the screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private LocalBackend backend;

    @Before
    public void startBackend() throws IOException {
        backend = LocalBackend.start(0);
        System.setProperty("taltelin.environment.base_url", backend.baseUrl());
    }

    @After
    public void stopBackend() {
        System.clearProperty("taltelin.environment.base_url");
        backend.stop();
    }

    @Test
    public void launcherLoadsAndShowsTheWelcomeScreenWhenSignedOut() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof MyApplication);
        Intent launch = application.getPackageManager()
                .getLaunchIntentForPackage(application.getPackageName());
        assertEquals(LoadingActivity.class.getName(), launch.getComponent().getClassName());

        Activity loading = Robolectric.buildActivity(LoadingActivity.class, launch).setup().get();
        print(loading);
        // the loading screen moves on once its services report or its time is up, which it
        // measures on the wall clock: the main looper runs in step with it, for at most ten seconds
        Intent next = null;
        for (long end = System.nanoTime() + 10_000_000_000L; next == null && System.nanoTime() < end; ) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(loading).getNextStartedActivity();
        }
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        List<String> texts = print(welcome);
        assertTrue(texts.contains(application.getString(R.string.welcome_create_account)));
        assertTrue(texts.contains(application.getString(R.string.welcome_sign_in)));
        assertTrue(texts.contains(application.getResources().getStringArray(R.array.welcome_rotators)[0]));
    }

    /** Prints the activity and the texts its screen shows (buttons marked), and returns the texts. */
    private static List<String> print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        List<String> plain = new ArrayList<>();
        for (String text : texts) {
            plain.add(text.replaceFirst("^\\[button\\] ", ""));
        }
        return plain;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add((view instanceof android.widget.Button ? "[button] " : "")
                    + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
