/*
 * Shows, for the admin signed in through AdminActivity, the users who have comments under one
 * upazila node in Firebase Realtime Database. onViewCreated picks that node: the admin's own
 * upazila, or, when AdminActivity.upazila is empty, the upazila passed in the arguments, in which
 * case it also looks up an email address and shows AdminActivity's email menu item. It then reads
 * the admin's ADMIN record and calls loadData only when permission is 1; loadData fills the lists
 * the ComplainAdapter holds and builds the email body. Right swipes open UserDetailFragment, and
 * the email item sends the body through a chooser.
 */
package com.zenreria.codecompiler.community_inspection_tool.Admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.community_inspection_tool.Adapter.ComplainAdapter;
import com.zenreria.codecompiler.community_inspection_tool.Global_Method.AlertMessaage;
import com.zenreria.codecompiler.community_inspection_tool.Global_Method.Network;
import com.zenreria.codecompiler.community_inspection_tool.Global_Method.Progress;
import com.zenreria.codecompiler.community_inspection_tool.ModelClass.ADMIN;
import com.zenreria.codecompiler.community_inspection_tool.ModelClass.COMID;
import com.zenreria.codecompiler.community_inspection_tool.ModelClass.USER;
import com.zenreria.codecompiler.community_inspection_tool.R;

import java.util.ArrayList;
import java.util.List;

public class AdminListFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreate; mParam1 and mParam2 are not
     * read anywhere else in this class.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Copied from AdminActivity's static fields when the fragment object is built, so those fields
     * must be set before the fragment is created; later changes there are not seen here.
     */
    String division = AdminActivity.division;
    String district = AdminActivity.district;
    String upazila = AdminActivity.upazila;
    String uid = AdminActivity.uid;

    /**
     * Filled by loadData and held by the adapter; the swipe handler looks rows up here by adapter
     * position.
     */
    List<USER> list;
    DatabaseReference reference;
    /**
     * Set by getUnoEmail once its query answers, and null until then.
     */
    String email;
    /**
     * Grows by one line per user read in loadData.
     */
    String emailBody = "";
    /**
     * Set to false when the upazila comes from the arguments, and passed on to ComplainAdapter.
     */
    boolean flag = true;

    public AdminListFragment() {
        // Required empty public constructor
    }


    public static AdminListFragment newInstance(String param1, String param2) {
        AdminListFragment fragment = new AdminListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_admin_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An empty upazila in AdminActivity means the upazila to show comes from the arguments
        // under the key "upazila", so getArguments() must hold that key here.
        if (upazila.equals("")){
            flag = false;
            AdminActivity.emailBtn.setVisible(true);
            reference = FirebaseDatabase.getInstance().getReference().child(division).child(district).child(getArguments().getString("upazila"));
            getUnoEmail(getArguments().getString("upazila"));
        } else{
            reference = FirebaseDatabase.getInstance().getReference().child(division).child(district).child(upazila);
        }
        // The dialog is dismissed on every path: no network, permission other than 1, a database
        // error, or once loadData has filled the list.
        final Progress progress = new Progress(getActivity());
        progress.show();
        list = new ArrayList<>();
        // Each COMID pairs one comment text with the key of the user it belongs to; it is filled
        // alongside list in loadData.
        List<COMID> commentList = new ArrayList<>();
        RecyclerView recyclerView = view.findViewById(R.id.rv_admin);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps these same list objects, so loadData only adds to them and then calls
        // notifyDataSetChanged.
        ComplainAdapter adapter = new ComplainAdapter(getActivity(), list, commentList,flag,reference);
        recyclerView.setAdapter(adapter);

        if (Network.isNetworkAvailable(getActivity())){
            FirebaseDatabase.getInstance().getReference().child("ADMIN").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // The value is cast straight to long, so permission must be stored as a
                    // number; only exactly 1 loads the list, and any other number shows the
                    // waiting notice instead.
                    if ((long)snapshot.child("permission").getValue() == 1){
                        loadData(list, commentList, adapter, progress);
                    } else {
                        progress.dismiss();
                        String title = "সতর্কবার্তা !!!";
                        String message = "আপনার রেজিস্ট্রেশন সম্পন্ন হলেও আপনি অনুমতিপ্রাপ্ত নন। একজন এডমিন আপনাকে অনুমতি দেওয়ার পর আপনি লগ ইন করতে পারবেন। অনুগ্রহ করে অপেক্ষা করুন। ধন্যবাদ।";
                        String leftBtnText = "ফিরে চলুন";
                        String rightBtnText = "";
                        new AlertMessaage(getActivity(), title, message, leftBtnText, rightBtnText);
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    progress.dismiss();
                    Toast.makeText(getActivity(), "ডাটাবেস সমস্যাঃ " + error, Toast.LENGTH_SHORT).show();
                }
            });
        } else{
            progress.dismiss();
            Network.networkNotPresent(getActivity());
        }


        // Swiping is set up only when the admin has an upazila of their own; in the arguments case
        // rows cannot be swiped.
        if (!upazila.equals("")){
            // Drag flags are 0, so rows are never dragged; only left and right swipes reach
            // onSwiped.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0,ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT) {
                @Override
                public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                    int position = viewHolder.getAdapterPosition();

                    // Only a right swipe opens the details. A left swipe opens nothing.
                    if (direction == ItemTouchHelper.RIGHT){
                        UserDetailFragment fragment = new UserDetailFragment();
                        Bundle bundle = new Bundle();
                        // These nine values go under "user" in this order, so whatever reads the
                        // array depends on that order.
                        String [] data = {
                                list.get(position).getName(),
                                list.get(position).getF(),
                                list.get(position).getG(),
                                list.get(position).getW(),
                                list.get(position).getUnion(),
                                list.get(position).getWard(),
                                list.get(position).getV(),
                                list.get(position).getA(),
                                list.get(position).getNid()
                        };
                        bundle.putStringArray("user", data);
                        fragment.setArguments(bundle);
                        // add rather than replace puts the detail on top of this list in
                        // admin_container, and the back stack entry lets Back remove it.
                        getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.admin_container, fragment, "detail").commit();
                    }
                    // Nothing is removed, so the swiped row is put back in place.
                    adapter.notifyItemChanged(position);
                }
            });

            itemTouchHelper.attachToRecyclerView(recyclerView);
        }

        // The listener is set in both cases, but the menu item is only made visible in the
        // arguments case.
        AdminActivity.emailBtn.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("text/plain");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{ AdminListFragment.this.email});
                email.putExtra(Intent.EXTRA_SUBJECT, "These list need to be checked");
                email.putExtra(Intent.EXTRA_TEXT, emailBody);
                startActivity(Intent.createChooser(email, "Send email..."));
                // Returning false leaves the click open to the menu's other handling.
                return false;
            }
        });
    }

    /**
     * Queries ADMIN records whose upazila field equals the given name; any match whose name
     * contains "UNO" in any letter case sets email, so when several match, the last one read wins.
     * No match leaves email unchanged, and a cancelled query does nothing.
     */
    private void getUnoEmail(String upazila) {
        FirebaseDatabase.getInstance().getReference().child("ADMIN").orderByChild("upazila").equalTo(upazila).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()){
                    for (DataSnapshot snapshot1 : snapshot.getChildren()){
                        ADMIN admin = snapshot1.getValue(ADMIN.class);
                        if (admin.getName().toUpperCase().contains("UNO")){
                            email = admin.getEmail();
                        }
                    }
                } else{
                    Toast.makeText(getActivity(), "সংশ্লিষ্ট ইমেইল পাওয়া যায়নি", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    /**
     * Reads the whole upazila node once. Each child holds COMMENT entries keyed by user key, and
     * each key holds comment entries: every comment becomes a COMID with that key, and the user
     * under USER/key is added once per key. Example: a child with COMMENT/k1 holding two entries
     * adds two COMIDs for k1, one USER for k1 and one email-body line.
     */
    private void loadData(List<USER> list, List<COMID> commentList, ComplainAdapter adapter, Progress progress) {

        // Only list is cleared; commentList and emailBody keep whatever earlier calls added.
        list.clear();

        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot snapshot1 : snapshot.getChildren()){
                    for (DataSnapshot snapshot2 : snapshot1.child("COMMENT").getChildren()){
                        String key = snapshot2.getKey();
                        for (DataSnapshot snapshot3 : snapshot2.getChildren()){
                            String com = (String) snapshot3.child("com").getValue();
                            COMID comid = new COMID(com,key);
                            commentList.add(comid);
                        }

                        // The user is matched by the COMMENT key within the same child node.
                        USER user = snapshot1.child("USER").child(key).getValue(USER.class);
                        list.add(user);

                        // Each line starts with the NID, followed by the name, the union, the ward
                        // and the getV value, each after a Bengali label.
                        emailBody = emailBody + "\n" + user.getNid() + " নাম- " + user.getName() + " ইউনিয়ন/পৌরসভা/সিটি- " + user.getUnion() + " ওয়ার্ড- " + user.getWard()+ " গ্রাম/মহল্লা-" + user.getV();
                    }
                }
                if (list.size()==0) {
                    Toast.makeText(getActivity(), "কোন অভিযোগ পাওয়া যায়নি", Toast.LENGTH_SHORT).show();
                }
                // The list is refreshed even when it is empty, after the empty notice.
                adapter.notifyDataSetChanged();
                progress.dismiss();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                progress.dismiss();
                Toast.makeText(getActivity(), "ডাটাবেস সমস্যাঃ " + error, Toast.LENGTH_SHORT).show();
            }
        });

    }
}
