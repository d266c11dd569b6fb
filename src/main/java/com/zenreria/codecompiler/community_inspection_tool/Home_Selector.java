/*
 * Reads the division and district saved at login and fills the upazila spinner. Each upazila
 * choice rebuilds the union spinner. Choosing a real union reads
 * division/district/upazila/union/USER once from Firebase and gives UserAdapter the persons, that
 * four-part location and the union's reference. The upazila field is set by the upazila listener
 * and read later by loadUsers, so a union can only be loaded after an upazila has been chosen.
 */
package com.zenreria.codecompiler.community_inspection_tool;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.community_inspection_tool.Adapter.UserAdapter;
import com.zenreria.codecompiler.community_inspection_tool.Global_Method.DistrictList;
import com.zenreria.codecompiler.community_inspection_tool.ModelClass.USER;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the persons of one union of the stored district, chosen by upazila and union. A tap on a
 * card lets the user comment on that person.
 */
public class Home_Selector extends AppCompatActivity {
    /**
     * The union spinner's contents depend entirely on the upazila chosen last.
     */
    Spinner spUpazila, spUnion;
    RecyclerView recyclerView;
    /**
     * division and district are fixed at creation; upazila changes with every upazila selection.
     */
    String division, district, upazila;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_selector);
        // Both values are null if nothing was stored under these keys.
        division = getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Division", null);
        district = getSharedPreferences("Login", Context.MODE_PRIVATE).getString("District", null);

        spUpazila = findViewById(R.id.sp_upazila);
        spUnion = findViewById(R.id.sp_union);
        recyclerView = findViewById(R.id.rv_home);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Item 0 is the prompt and the upazila names follow it.
        spUpazila.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, DistrictList.Find_Upazela(this, district)));
        spUpazila.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the prompt also lands here, so upazila can hold the prompt text.
                upazila = (String) parent.getItemAtPosition(position);
                // A new adapter resets the union spinner to position 0, the prompt, which the
                // union listener ignores, so an earlier union is not reloaded.
                spUnion.setAdapter(new ArrayAdapter<>(Home_Selector.this, android.R.layout.simple_spinner_dropdown_item, DistrictList.Find_Union(Home_Selector.this, upazila)));
            }
        });
        spUnion.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first item is the prompt.
                if (position > 0)
                    loadUsers((String) parent.getItemAtPosition(position));
            }
        });
    }

    private void loadUsers(String union) {
        // Order is division, district, upazila, union, matching the database path below.
        String[] location = {division, district, upazila, union};
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child(division).child(district).child(upazila).child(union);
        // A single read, so later changes in the database don't refresh the list until another
        // union is chosen.
        reference.child("USER").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                List<USER> list = new ArrayList<>();
                for (DataSnapshot user : snapshot.getChildren())
                    list.add(user.getValue(USER.class));
                // Each load replaces the whole adapter, discarding the previous union's list.
                recyclerView.setAdapter(new UserAdapter(Home_Selector.this, list, location, reference));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    /**
     * Lets each listener override only onItemSelected.
     */
    abstract static class Selected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
