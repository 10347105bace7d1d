package com.nortevio.ytxmobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortevio.ytxmobile.application.YtxApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in its host (Robolectric, from the manifest) and opens the launcher activity, or the
 * activity named by -Dstart.activity with extras from -Dstart.extras (key=value,...), follows the activities each
 * one starts, prints the visible texts of the last screen and writes its PNG to -Dstart.png (target/start.png).
 * The launcher's start fails unless it ends on MainActivity (as does an exception on the main looper).
 * Run by the README's start command, which CI (.ci/run) runs after the tests; surefire's default includes leave it
 * out of the test run. The application is made on first use, after the stand-ins are up, so its start connects to
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.Phone.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    private static final String PACKAGE = "com.nortevio.ytxmobile";

    /** The application on a phone: unlike the host, a phone has an ANDROID_ID, which the app sends with its requests. */
    public static class Phone extends YtxApplication {
        @Override
        public void onCreate() {
            android.provider.Settings.Secure.putString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                    "start-device");
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        standin.StandIns.startAll();
        Intent intent = new Intent();
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(PACKAGE);
        } else {
            intent.setClassName(PACKAGE, name);
        }
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Activity activity = open(intent);
        for (int hop = 0; hop < 5; hop++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null && passGuide(activity)) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = open(next);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        print(root, "");
        String png = System.getProperty("start.png", "target/start.png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== PNG: " + png);
        if (name.isEmpty() && !activity.getClass().getName().equals(PACKAGE + ".application.MainActivity")) {
            throw new AssertionError("the start ends on " + activity.getClass().getName() + ", not on MainActivity");
        }
    }

    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper(Long.getLong("start.idle.ms", 3000), java.util.concurrent.TimeUnit.MILLISECONDS);
        return controller.get();
    }

    /**
     * On the first run the launcher shows the guide: the user leaves it with the button of its last page.
     */
    private boolean passGuide(Activity activity) {
        int id = activity.getResources().getIdentifier("btn_guide_enter", "id", PACKAGE);
        View enter = id == 0 ? null : activity.getWindow().getDecorView().findViewById(id);
        if (enter == null) {
            return false;
        }
        System.out.println("== guide: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        enter.performClick();
        ShadowLooper.idleMainLooper();
        return true;
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id)
                    + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

}
