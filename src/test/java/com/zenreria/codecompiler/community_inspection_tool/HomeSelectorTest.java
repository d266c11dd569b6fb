/*
 * Robolectric tests of Home_Selector, run against the sample fixture. They check that choosing a
 * union lists its persons, and that the comment dialog rejects empty text but stores real
 * comments, which the upazila admin then sees. They also check that the admin's home item opens
 * this screen.
 */
package com.zenreria.codecompiler.community_inspection_tool;

import static com.zenreria.codecompiler.community_inspection_tool.Admin.UnoAdminTest.card;
import static com.zenreria.codecompiler.community_inspection_tool.StartApp.load;
import static com.zenreria.codecompiler.community_inspection_tool.StartApp.startAdmin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenreria.codecompiler.community_inspection_tool.Admin.AdminActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeSelectorTest {

    @Before
    public void setUp() throws Exception {
        load("stubs/sample.json");
    }

    /** Chooses মেহেরপুর সদর and then আমঝুপি, the second item of each spinner. */
    private static RecyclerView chooseAmjhupi() {
        // setup() brings the activity to resumed, so its spinners are filled.
        Home_Selector home = Robolectric.buildActivity(Home_Selector.class).setup().get();
        ((Spinner) home.findViewById(R.id.sp_upazila)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) home.findViewById(R.id.sp_union)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        return home.findViewById(R.id.rv_home);
    }

    /**
     * Opens the comment dialog of the second person row, types the text and presses the comment
     * button.
     */
    private static void comment(RecyclerView persons, String text) {
        persons.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        dialog.findViewById(R.id.btn_comment).performClick();
    }

    @Test
    public void theHomeItemOpensHomeSelectorAndClosesTheAdminScreen() {
        AdminActivity activity = startAdmin();
        ((BottomNavigationView) activity.findViewById(R.id.nav_admin)).setSelectedItemId(R.id.menu_home);
        // The home item starts Home_Selector and finishes the admin screen.
        assertEquals(Home_Selector.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void choosingAUnionListsItsPersons() {
        RecyclerView persons = chooseAmjhupi();
        assertEquals(2, persons.getAdapter().getItemCount());
        // The first person's detail line combines age, gender and work; the second row shows only
        // its work line.
        assertEquals("বিস্তারিতঃ 45 বছর বয়স্ক পুরুষ কৃষক", card(persons, 0, R.id.tv_userList_detail));
        assertEquals("ঠিকানাঃ গ্রাম-পূর্বপাড়া, ওয়ার্ড- ৩, ইউনিয়ন- আমঝুপি", card(persons, 0, R.id.tv_userList_address));
        assertEquals("পেশাঃ গৃহিণী", card(persons, 1, R.id.tv_userList_detail));
    }

    @Test
    public void aCommentIsStoredAndItsUnoSeesIt() {
        RecyclerView persons = chooseAmjhupi();
        comment(persons, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Empty text keeps the dialog open and puts an error on the field.
        assertEquals("আপনার মন্তব্য লিখুন", ((EditText) dialog.findViewById(R.id.et_comment)).getError());
        dialog.dismiss();
        comment(persons, "তার স্বামী সরকারি চাকরি করেন");
        // A real comment closes the dialog and shows the thank-you toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("আপনার মন্তব্যের জন্য ধন্যবাদ। কর্তৃপক্ষ শীঘ্রই প্রয়োজনীয় ব্যবস্থা গ্রহণ করবেন। ", ShadowToast.getTextOfLatestToast());
        // A second comment on the same person is stored alongside the first.
        comment(persons, "তাদের পাকা বাড়ি আছে");


        RecyclerView list = startAdmin().findViewById(R.id.rv_admin);
        // The commented person joins the two already listed once, even with two comments, and both
        // comments show in order.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("রাশেদা বেগম", card(list, 1, R.id.tv_userList_name));
        assertEquals("অভিযোগসমূহঃ\n- তার স্বামী সরকারি চাকরি করেন\n- তাদের পাকা বাড়ি আছে", card(list, 1, R.id.tv_userList_detail));
    }
}
