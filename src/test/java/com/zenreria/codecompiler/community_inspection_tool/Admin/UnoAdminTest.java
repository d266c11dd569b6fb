/*
 * Robolectric tests of the upazila-level admin screen, each run against the sample fixture. They
 * cover the commented persons and their comments, the permission warning, a missing network,
 * restoring after the process dies, swiping a row to its details, the logout dialog, and exiting
 * with a double Back. The list and card helpers defined here are reused by the other test classes.
 */
package com.zenreria.codecompiler.community_inspection_tool.Admin;

import static com.zenreria.codecompiler.community_inspection_tool.StartApp.load;
import static com.zenreria.codecompiler.community_inspection_tool.StartApp.startAdmin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.community_inspection_tool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UnoAdminTest {

    @Before
    public void setUp() throws Exception {
        load("stubs/sample.json");
    }

    /**
     * The upazila admin's person list.
     */
    static RecyclerView list(AdminActivity activity) {
        return activity.findViewById(R.id.rv_admin);
    }

    /**
     * Reads one text view from a laid-out child row, so the position must be a row currently on
     * screen.
     */
    public static String card(RecyclerView list, int position, int textView) {
        return ((TextView) list.getChildAt(position).findViewById(textView)).getText().toString();
    }

    @Test
    public void listsEveryCommentedUserOfTheUpazilaWithTheirComments() {
        RecyclerView list = list(startAdmin());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("আব্দুল করিম", card(list, 0, R.id.tv_userList_name));
        // Comments are joined under the heading, one "\n- " line each, in stored order.
        assertEquals("অভিযোগসমূহঃ\n- তার নিজের জমি ও পাকা বাড়ি আছে\n- তিনি আগেও সহায়তা পেয়েছেন", card(list, 0, R.id.tv_userList_detail));
        assertEquals("ঠিকানাঃ এলাকা-হোটেল বাজার, ওয়ার্ড- ২, মেহেরপুর পৌরসভা", card(list, 1, R.id.tv_userList_address));
        assertEquals("অভিযোগসমূহঃ\n- তার দুটি দোকান আছে", card(list, 1, R.id.tv_userList_detail));
    }

    @Test
    public void anAdminWithoutPermissionGetsTheWarningAndAnEmptyList() {
        // Setting permission to 0 for the uno_sadar admin before start triggers the warning.
        FirebaseDatabase.getInstance().getReference().child("ADMIN").child("uno_sadar").child("permission").setValue(0);
        AdminActivity activity = startAdmin();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // The warning gives only the left button text, so the positive button stays hidden.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void withoutNetworkTheNoticeShows() {
        // With no active network, the screen shows the notice and an empty list without loading.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdminActivity activity = startAdmin();
        assertEquals("ইন্টারনেট সংযোগ নেই, অনুগ্রহ করে সংযোগ চালু করুন", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(activity).getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theListComesBackAfterTheProcessDied() {
        Bundle state = new Bundle();
        // Saves state from a first activity, then clears the static fields to mimic a process
        // restart, so the list must come back from the saved bundle alone.
        Robolectric.buildActivity(AdminActivity.class).setup().saveInstanceState(state);
        AdminActivity.upazila = AdminActivity.district = AdminActivity.division = AdminActivity.uid = null;
        AdminActivity activity = Robolectric.buildActivity(AdminActivity.class).setup(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list(activity).getAdapter().getItemCount());
    }

    /**
     * Drags a row horizontally: a down event, ten moves each covering a tenth of the distance 10
     * ms apart, and an up event at 110 ms. Drawing after each move lets the swipe helper's
     * decoration react, and the one-second idle lets the row animations finish. For example, a
     * distance of -width drags the row its full width to the left.
     */
    private static void swipe(RecyclerView list, int position, float distance) {
        View row = list.getChildAt(position);
        float x = row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * i, MotionEvent.ACTION_MOVE, x + distance * i / 10, y, 0));
            list.draw(new Canvas());
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 110, MotionEvent.ACTION_UP, x + distance, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aRightSwipeShowsTheDetailAndBackClosesIt() {
        AdminActivity activity = startAdmin();
        RecyclerView list = list(activity);
        // A left swipe opens nothing, and the row settles back at translation 0.
        swipe(list, 1, -list.getWidth());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("detail"));
        assertEquals(0f, list.getChildAt(1).getTranslationX(), 0f);
        // A right swipe of the same row opens its details.
        swipe(list, 1, list.getWidth());
        TextView detail = activity.findViewById(R.id.tv_user_detail);
        assertTrue(detail.isShown());
        // The detail text follows the label order and starts with the person's name, husband and
        // gender.
        assertTrue(detail.getText().toString().startsWith("নামঃ সালমা খাতুন\nপিতা/স্বামীঃ আকবর আলী\nলিঙ্গঃ মহিলা\n"));
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back removes the detail view, shows the list again with the row reset, and leaves the
        // activity open.
        assertNull(activity.findViewById(R.id.tv_user_detail));
        assertTrue(list.isShown());
        assertEquals(0f, list.getChildAt(1).getTranslationX(), 0f);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logoutAsksFirstAndOnlyLogOutClearsTheStatus() {
        SharedPreferences login = RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
        login.edit().putBoolean("LoginStatus", true).commit();
        // Runs once with the neutral button and once with the positive one. Both finish the
        // activity, but only the positive one clears LoginStatus.
        for (int button : new int[]{AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE}) {
            AdminActivity activity = startAdmin();
            ((BottomNavigationView) activity.findViewById(R.id.nav_admin)).setSelectedItemId(R.id.menu_logout);
            // Choosing logout only opens the dialog; the screen stays.
            assertFalse(activity.isFinishing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
            assertEquals(button == AlertDialog.BUTTON_NEUTRAL, login.getBoolean("LoginStatus", false));
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() {
        AdminActivity activity = startAdmin();
        activity.onBackPressed();
        assertEquals("এপ থেকে বের হতে পুনরায় ব্যাক বাটন চাপুন", ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 seconds lets the first Back expire, so the next Back counts as a new first
        // press; only a second press inside the window finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
