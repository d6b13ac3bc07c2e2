package com.galtelio.mdilite;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as a phone would and prints what the screen shows: `mvn -q test -Dtest=StartApp`. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Activity activity = Host.launch();
        System.out.println("== " + activity.getClass().getSimpleName());
        Host.texts(activity.getWindow().getDecorView()).forEach(System.out::println);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                Host.texts(dialog).forEach(System.out::println);
            }
        }
    }
}
