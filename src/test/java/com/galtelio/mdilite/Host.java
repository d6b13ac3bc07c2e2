package com.galtelio.mdilite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's part, which Android does for the app: it starts the launcher activity as the
 * launcher does, starts the activities that one asks for, and runs the main looper and the
 * background tasks. Like a phone without the Play Store, it has no in-app review service.
 */
public final class Host {
    private static final PausedExecutorService background = new PausedExecutorService();

    private Host() {
    }

    /** Starts the app from its launcher activity, and each activity of its own that one asks for, and returns the last. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        ShadowPausedAsyncTask.overrideExecutor(background);
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (Intent next; (next = shadowOf(activity).peekNextStartedActivity()) != null && next.getComponent() != null; ) {
            activity = start(shadowOf(activity).getNextStartedActivity());
        }
        settle();
        return activity;
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs background tasks and the main looper until neither has work left. */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int round = 0; background.runAll() > 0 || !main.isIdle() || round == 0; round++) {
            if (round == 100) {
                throw new AssertionError("the app keeps the main looper busy");
            }
            main.idleFor(Duration.ofMillis(100));
        }
    }

    /** The texts that a view shows, in screen order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }
}
