/*
 * Test helpers for Robolectric: start launches MainActivity from the manifest's launch intent,
 * idle drains the main looper, and the rest look up, read and tap views in the newest dialog. List
 * reads bind each row afresh through the adapter instead of reading on-screen children, so names
 * and checks reflect the adapter's current state for every position.
 */
package com.photo.translation;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does and reads and taps the sheet as a user would. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Starts the launcher Activity that the manifest names; it opens the sheet. */
    public static MainActivity start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup runs the activity through create, start and resume, so onCreate has opened the
        // sheet before idle runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return activity;
    }

    /** Runs what is due on the main thread, the dialog's 500 ms letter delay included. */
    public static void idle() {
        // Robolectric's paused looper runs posted tasks only when asked; 600 ms of fake time runs
        // every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    public static <T extends View> T view(int id) {
        // Always the newest dialog, so a reference taken before the sheet was reopened points into
        // the old one.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    public static void tap(View view) {
        // performClick calls the click listener directly, with no touch event.
        view.performClick();
        idle();
    }

    /** The text of each child of a view group: the two halves of the choose tab. */
    public static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /** A row of the list as its adapter binds it, whether or not it is on screen. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder on each call, bound like a row scrolled into view, so its click listener
        // acts on the live adapter; the view is never attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static List<String> names(RecyclerView list) {
        return rows(list, false);
    }

    public static List<String> checked(RecyclerView list) {
        return rows(list, true);
    }

    private static List<String> rows(RecyclerView list, boolean checkedOnly) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            RadioButton check = row.findViewById(R.id.rb_lang_check);
            // Header rows have no radio button, so they count for names but never for checked.
            if (!checkedOnly || (check != null && check.isChecked())) {
                names.add(((TextView) row.findViewById(R.id.tv_lang_name)).getText().toString());
            }
        }
        return names;
    }

    public static void tapRow(RecyclerView list, String name) {
        // Taps the first row with exactly that name.
        tap(row(list, names(list).indexOf(name)));
    }

    public static int firstVisible(RecyclerView list) {
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** A private field of a stand-in, for what it shows but offers no getter for. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own class, so the field must be declared
        // there and not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
