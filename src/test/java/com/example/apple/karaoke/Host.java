package com.example.apple.karaoke;

import static org.robolectric.Shadows.shadowOf;

import Object.Song;

import Sqlite.SqliteHelper;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's host under Robolectric, for the start and the tests. Robolectric fakes TabActivity,
 * ActivityGroup and TabHost, so the shadows here (listed in robolectric.properties) let the real
 * framework run: its tabs then start their activities for real, with MainActivity as parent.
 */
public final class Host {

    /**
     * Static so that settle can reach it; each start replaces it.
     */
    static PausedExecutorService executor;

    /** Starts MainActivity as Android does and lets the first tab finish loading. */
    static MainActivity start() {
        executor = new PausedExecutorService();
        // Background tasks then wait in this executor until settle runs them, so tests control
        // when loads finish.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Runs the queued background loads and the main thread's work until nothing is left. */
    static void settle() {
        // Background results post work to the main thread, and that work may queue more tasks, so
        // this loops until a pass runs none.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }

    /** Shows the tab at index, as a tap on its label does, and returns its activity. */
    static Activity tab(MainActivity main, int index) {
        main.getTabHost().setCurrentTab(index);
        settle();
        return main.getCurrentActivity();
    }

    /** The row that the list shows at position. */
    static View row(ListView list, int position) {
        // Builds a fresh row from the adapter rather than the one on screen; clicks on it still
        // reach the adapter's listeners.
        return list.getAdapter().getView(position, null, list);
    }

    static ArrayList<HashMap<String, String>> query(Context context, String sql) {
        // A second connection to the same database file the app uses, found by the same name
        // resource.
        SqliteHelper helper = new SqliteHelper(context, context.getString(R.string.database));
        helper.openDataBase();
        ArrayList<HashMap<String, String>> rows = helper.excuteQuery(sql);
        helper.close();
        return rows;
    }

    /** The codes in the FavSongs table, in order. */
    static List<String> favourites(Context context) {
        List<String> ids = new ArrayList<>();
        for (HashMap<String, String> row : query(context, "select ID from FavSongs order by ID"))
            ids.add(row.get("ID"));
        return ids;
    }

    /** The codes of the songs that a list shows, in order. */
    static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++)
            ids.add(((Song) list.getItemAtPosition(i)).getID());
        return ids;
    }

    @Implements(Activity.class)
    public static class ParentActivity extends ShadowActivity {
        @Implementation
        protected Activity getParent() {
            // Returns the parent that the framework stores for each tab's activity, so tabs reach
            // MainActivity.
            return ReflectionHelpers.getField(realActivity, "mParent");
        }
    }

    /**
     * The empty shadows below add no behaviour of their own, so the framework's code for these
     * classes runs.
     */
    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ParentActivity {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /**
     * A hidden class from SDK 34; answering false makes every intent start an ordinary activity.
     */
    @Implements(value = SdkSandboxActivityAuthority.class, minSdk = 34, isInAndroidSdk = false)
    public static class NoSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            return false;
        }
    }
}
