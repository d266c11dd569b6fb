/*
 * Seeds the Robolectric app with a login and a database tree read from one JSON file, starts
 * AdminActivity, and prints the texts the screen shows, plus any latest toast or showing dialog.
 * load runs before startAdmin so that the stored login and the in-memory database are in place
 * when the activity is built. node turns the nested JSONObjects into the Map form that the
 * database setter stores. print walks the view tree depth-first.
 */
package com.zenreria.codecompiler.community_inspection_tool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.zenreria.codecompiler.community_inspection_tool.Admin.AdminActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The start: Robolectric hosts the app. It puts the stored login and the database content of a
 * JSON file in place (stubs/sample.json, or the file given as -Djson=FILE), starts AdminActivity,
 * lets the main looper run past DC_Fragment's 3-second wait and prints what the screen shows.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Expects a top-level object holding a "login" object and a "database" object; if either is
     * missing, getJSONObject throws JSONException. Each login value is read as a string.
     */
    public static void load(String file) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        JSONObject login = json.getJSONObject("login");
        // clear() drops any earlier keys of the Login preferences, so after the commit only the
        // JSON's login keys remain.
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE).edit().clear();
        for (Iterator<String> keys = login.keys(); keys.hasNext(); ) {
            String key = keys.next();
            editor.putString(key, login.getString(key));
        }
        // commit writes synchronously, so the values are stored before the activity starts.
        editor.commit();
        // Setting the value at the root reference replaces the whole database tree with the
        // converted content.
        FirebaseDatabase.getInstance().getReference().setValue(node(json.getJSONObject("database")));
    }

    /**
     * Recursively turns each JSONObject into a TreeMap, so its keys come out sorted. Any other
     * value, including a JSONArray or JSONObject.NULL, is returned unchanged. For example,
     * {"b":1,"a":{"c":"x"}} becomes {a={c=x}, b=1}.
     */
    private static Object node(Object value) throws Exception {
        if (!(value instanceof JSONObject))
            return value;
        Map<String, Object> map = new TreeMap<>();
        for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, node(((JSONObject) value).get(key)));
        }
        return map;
    }

    /** Starts AdminActivity on the stored login and runs the main looper past DC_Fragment's wait. */
    public static AdminActivity startAdmin() {
        AdminActivity activity = Robolectric.buildActivity(AdminActivity.class).setup().get();
        // Advances the main looper's clock by four seconds, one second past the 3-second wait, and
        // runs the work posted in that span, such as database replies.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return activity;
    }

    @Test
    public void start() throws Exception {
        // Without -Djson, the relative path stubs/sample.json is resolved against the working
        // directory.
        load(System.getProperty("json", "stubs/sample.json"));
        AdminActivity activity = startAdmin();
        System.out.println("== title: " + activity.getTitle());
        print(activity.findViewById(android.R.id.content));
        if (ShadowToast.getTextOfLatestToast() != null)
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        // Only the most recent dialog is checked, and it is printed only while it is still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog:");
            print(dialog.getWindow().getDecorView());
        }
    }

    /**
     * Prints the non-empty text of each visible TextView, depth-first in child order. A hidden
     * view ends the walk for its whole subtree, because isShown is false for it and for all its
     * descendants.
     */
    private static void print(View view) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
