/*
 * Hosts the admin screens. It loads the signed-in user's area and identity from the Login
 * preferences into static fields, then picks the first fragment by whether the name contains UNO.
 * A bottom navigation bar leads to the home selector or to a logout prompt. The email menu item is
 * kept in a static field so other code can show it, and back presses hide it again. Back pops out
 * of a detail or upazila fragment; otherwise it takes two presses within two seconds to close the
 * screen.
 */
package com.zenreria.codecompiler.community_inspection_tool.Admin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.DatabaseReference;
import com.zenreria.codecompiler.community_inspection_tool.Global_Method.SharedPreferenceConfig;
import com.zenreria.codecompiler.community_inspection_tool.Home_Selector;
import com.zenreria.codecompiler.community_inspection_tool.R;

public class AdminActivity extends AppCompatActivity {
    BottomNavigationView bottomNavigationView;
    /**
     * This is null until onCreate reaches the menu lookup, yet onBackPressed calls setVisible on
     * it without checking.
     */
    static MenuItem emailBtn;
    static String upazila, district,division,name, uid;
    /**
     * Set by a first back press on the root screen and cleared two seconds later. A second press
     * while it is true finishes the activity.
     */
    boolean logout=false;
    DatabaseReference reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each value is null when the key is absent. Name must be present because the check below
        // calls toUpperCase on it. They are read before super.onCreate, which restores fragments
        // that copy them when constructed.
        upazila = getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Upazila", null);
        district = getSharedPreferences("Login", Context.MODE_PRIVATE).getString("District", null);
        division = getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Division", null);
        name = getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Name", null);
        uid = getSharedPreferences("Login", Context.MODE_PRIVATE).getString("UID", null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle("অভিযোগসমূহ");

        // Runs only on first creation. After recreation the fragment manager restores the earlier
        // fragment, and replacing it again would add a second back-stack entry.
        if (savedInstanceState == null)
        {
            // The match ignores case. For example, "Sadar uno" becomes "SADAR UNO" and gets
            // AdminListFragment, while any name without those letters gets DC_Fragment.
            if (name.toUpperCase().contains("UNO"))
                getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.admin_container, new AdminListFragment(), "list").commit();
            else
                getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.admin_container, new DC_Fragment(), "dc").commit();
        }

        bottomNavigationView=findViewById(R.id.nav_admin);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {

                    // Finishes after starting Home_Selector so that this screen does not stay
                    // beneath it.
                    case R.id.menu_home:
                        startActivity(new Intent(AdminActivity.this, Home_Selector.class));
                        finish();
                        return true;

                    case R.id.menu_logout:
                        logout();
                        return true;
                }
                // Any other item, such as the email one, is not handled here and does not become
                // the selected item.
                return false;
            }
        });

        // The menu has been inflated from the layout by this point, so the item can be looked up
        // directly.
        emailBtn=bottomNavigationView.getMenu().findItem(R.id.menu_email);
    }

    private void logout()
    {
        AlertDialog alert = new AlertDialog.Builder(AdminActivity.this,R.style.Alert).create();
        // The dialog is not cancelable, so back presses and outside taps do nothing; it can only
        // be left through one of its two buttons.
        alert.setCancelable(false);
        alert.setTitle("আপনি কি নিশ্চিত?");
        alert.setMessage("লগ আউট করলে পুনরায় লগ ইন করার দরকার হবে। আপনি চাইলে এপটি বন্ধ করে রাখতে পারেন।");
        alert.setButton(AlertDialog.BUTTON_POSITIVE, "লগ আউট", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // This stores a logged-out status through SharedPreferenceConfig. The neutral
                // button below only closes the screen and leaves that status unchanged.
                new SharedPreferenceConfig(AdminActivity.this).writeLoginStatus(false);
                finish();
            }
        });

        alert.setButton(AlertDialog.BUTTON_NEUTRAL, "এপ বন্ধ করুন", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        alert.show();
    }

    @Override
    public void onBackPressed() {
        //this is for that email icon disappear if we press back button
        emailBtn.setVisible(false);

        Fragment detailFragment=getSupportFragmentManager().findFragmentByTag("detail");
        Fragment upazilaFragment=getSupportFragmentManager().findFragmentByTag("upazila");

        // Either tagged fragment being on screen means there is a level to return from, so back
        // pops one back-stack entry. Otherwise the press counts toward leaving.
        if ((detailFragment != null && detailFragment.isVisible())  || (upazilaFragment != null && upazilaFragment.isVisible()))
            getSupportFragmentManager().popBackStack();
        else if (!logout)
        {
            logout = true;
            Toast.makeText(this, "এপ থেকে বের হতে পুনরায় ব্যাক বাটন চাপুন", Toast.LENGTH_SHORT).show();
            // For example, a press at 0 s shows the hint and a press at 1.5 s finishes. If the
            // second press comes at 2.5 s instead, the flag has reset and the hint shows again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    logout = false;
                }
            }, 2000);

        }
        else
            finish();
    }
}
