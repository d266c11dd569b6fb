/*
 * Robolectric tests of the district-level admin screen. Each test seeds the database from the
 * sample fixture, stores a DC login with an empty upazila, and then starts AdminActivity. The
 * tests check the per-upazila tiles and their counts, tiles built after a late reply, an empty
 * district, opening a tile's person list and the email it sends, and DistrictList's prompt-only
 * fallback. The list and card helpers come from UnoAdminTest.
 */
package com.zenreria.codecompiler.community_inspection_tool.Admin;

import static com.zenreria.codecompiler.community_inspection_tool.Admin.UnoAdminTest.card;
import static com.zenreria.codecompiler.community_inspection_tool.Admin.UnoAdminTest.list;
import static com.zenreria.codecompiler.community_inspection_tool.StartApp.load;
import static com.zenreria.codecompiler.community_inspection_tool.StartApp.startAdmin;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.community_inspection_tool.Global_Method.DistrictList;
import com.zenreria.codecompiler.community_inspection_tool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DcAdminTest {

    @Before
    public void setUp() throws Exception {
        // The counts, names and addresses asserted below come from this fixture.
        load("stubs/sample.json");
        // With an empty Upazila and a DC uid, the admin screen shows upazila tiles in
        // rv_dc_fragment instead of one upazila's list.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE).edit()
                .putString("Name", "DC মেহেরপুর").putString("Upazila", "").putString("UID", "dc_meherpur").commit();
    }

    /** Opens the upazila of the first tile, মেহেরপুর সদর. */
    private static AdminActivity openFirstTile() {
        AdminActivity activity = startAdmin();
        ((RecyclerView) activity.findViewById(R.id.rv_dc_fragment)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aTileForEachCommentedUpazilaWithItsSummedCount() {
        AdminActivity activity = startAdmin();
        Fragment dc = activity.getSupportFragmentManager().findFragmentByTag("dc");
        // Detaching and re-attaching the "dc" fragment recreates its view, so the tiles are built
        // again from a fresh read.
        activity.getSupportFragmentManager().beginTransaction().detach(dc).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(dc).commitNow();
        // Idling four seconds runs any delayed main-thread work before the counts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        RecyclerView tiles = activity.findViewById(R.id.rv_dc_fragment);
        assertEquals(2, tiles.getAdapter().getItemCount());
        assertEquals("মেহেরপুর সদর", card(tiles, 0, R.id.tv_upazila_name));
        // মেহেরপুর সদর has two commented persons, and গাংনী below has one.
        assertEquals("অভিযোগঃ 2 জন", card(tiles, 0, R.id.tv_upazila_count));
        assertEquals("গাংনী", card(tiles, 1, R.id.tv_upazila_name));
        assertEquals("অভিযোগঃ 1 জন", card(tiles, 1, R.id.tv_upazila_count));
        // The progress dialog must be closed once the tiles exist.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void repliesLaterThanThreeSecondsStillMakeTheTiles() {
        // Going offline holds back the replies while the activity starts; back online, they arrive
        // during the four-second idle, past the three-second mark the test name refers to.
        FirebaseDatabase.getInstance().goOffline();
        AdminActivity activity = startAdmin();
        FirebaseDatabase.getInstance().goOnline();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        RecyclerView tiles = activity.findViewById(R.id.rv_dc_fragment);
        assertEquals(2, tiles.getAdapter().getItemCount());
        assertEquals("অভিযোগঃ 2 জন", card(tiles, 0, R.id.tv_upazila_count));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDistrictWithoutCommentsSaysSoAndClosesTheProgress() {
        // Deleting the খুলনা node leaves this district with no data to read.
        FirebaseDatabase.getInstance().getReference().child("খুলনা").setValue(null);
        RecyclerView tiles = startAdmin().findViewById(R.id.rv_dc_fragment);
        assertEquals(0, tiles.getAdapter().getItemCount());
        // An empty district gets a toast, not empty tiles, and the progress dialog still closes.
        assertEquals("কোন অভিযোগ পাওয়া যায়নি", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aTileShowsItsUpazilasListWithEmailAndNoSwipeUntilBack() {
        AdminActivity activity = openFirstTile();
        RecyclerView list = list(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("আব্দুল করিম", card(list, 0, R.id.tv_userList_name));
        // Zero item decorations means no swipe helper is attached, since ItemTouchHelper registers
        // itself as a decoration.
        assertEquals(0, list.getItemDecorationCount());
        // emailBtn is a static menu item that the admin screen shows only while a tile's list is
        // open.
        assertTrue(AdminActivity.emailBtn.isVisible());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdminActivity.emailBtn.isVisible());
        assertTrue(activity.findViewById(R.id.rv_dc_fragment).isShown());
        // After Back, only the tiles fragment remains, and the activity keeps running.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theEmailItemAddressesTheUpazilasUnoWithTheListedPersons() {
        AdminActivity activity = openFirstTile();
        ((BottomNavigationView) activity.findViewById(R.id.nav_admin))
                .getMenu().performIdentifierAction(R.id.menu_email, 0);
        // The email is wrapped in a chooser, so the SEND intent is read from its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"uno.sadar@example.org"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // One line per listed person: NID, then name, union, ward and village, each line starting
        // with a newline.
        assertEquals("\n1990571234 নাম- আব্দুল করিম ইউনিয়ন/পৌরসভা/সিটি- আমঝুপি ওয়ার্ড- ৩ গ্রাম/মহল্লা-পূর্বপাড়া"
                + "\n1990579012 নাম- সালমা খাতুন ইউনিয়ন/পৌরসভা/সিটি- মেহেরপুর পৌরসভা ওয়ার্ড- ২ গ্রাম/মহল্লা-হোটেল বাজার",
                email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anUnshippedNameGivesThePromptAlone() {
        // ঢাকা is not among the shipped names, so both lookups return only their prompt.
        assertArrayEquals(new String[]{"উপজেলা নির্বাচন করুন"}, DistrictList.Find_Upazela(RuntimeEnvironment.getApplication(), "ঢাকা"));
        assertArrayEquals(new String[]{"ইউনিয়ন নির্বাচন করুন"}, DistrictList.Find_Union(RuntimeEnvironment.getApplication(), "ঢাকা"));
    }
}
