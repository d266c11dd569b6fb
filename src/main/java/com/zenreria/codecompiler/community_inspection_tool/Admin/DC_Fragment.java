/*
 * Shows, for a district, a grid of upazilas with the number of comments under each, read from
 * Firebase Realtime Database under division/district. loadData walks every upazila and union of
 * the district from DistrictList and starts one single read of each union's COMMENT node, counting
 * open reads in pendingReads; a reply may add a DCADC count and the upazila name to the shared
 * lists. A Handler checks after three seconds, and again every three seconds while reads are still
 * pending, then removes duplicate names, sums the counts per upazila into finalList and refreshes
 * the UpazilaAdapter.
 */
package com.zenreria.codecompiler.community_inspection_tool.Admin;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenreria.codecompiler.community_inspection_tool.Adapter.UpazilaAdapter;
import com.zenreria.codecompiler.community_inspection_tool.Global_Method.DistrictList;
import com.zenreria.codecompiler.community_inspection_tool.Global_Method.Network;
import com.zenreria.codecompiler.community_inspection_tool.Global_Method.Progress;
import com.zenreria.codecompiler.community_inspection_tool.ModelClass.DCADC;
import com.zenreria.codecompiler.community_inspection_tool.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DC_Fragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Copied from AdminActivity's static fields when the fragment object is built, so those fields
     * must already be set.
     */
    String division = AdminActivity.division;
    String district = AdminActivity.district;
    String upazila = AdminActivity.upazila;
    String uid = AdminActivity.uid;

    /**
     * Running total of COMMENT children shared by every read; it is reset to 0 only when a DCADC
     * entry is written.
     */
    long commentCount;
    /**
     * upazilaCounter and unionCount are raised while loadData loops; the read callbacks see their
     * values at reply time, not at request time.
     */
    long upazilaCounter = 0;
    long unionCount = 0;
    long upazilaTotal = 0;
    /**
     * upazilaList comes from DistrictList for the district; unionList is replaced for each upazila
     * in turn.
     */
    String [] upazilaList;
    String [] unionList;
    // Reads of COMMENT not answered yet: the tiles wait until none is left.
    int pendingReads = 0;

    String name;
    DatabaseReference reference;
    UpazilaAdapter adapter;
    /**
     * list holds partial counts per upazila, names holds upazila names in arrival order, and
     * finalList holds one summed entry per name and is what the adapter shows.
     */
    List<DCADC> list = new ArrayList<>();
    List<String> names = new ArrayList<>();
    List<DCADC> finalList = new ArrayList<>();

    public DC_Fragment() {
        // Required empty public constructor
    }

    public static DC_Fragment newInstance(String param1, String param2) {
        DC_Fragment fragment = new DC_Fragment();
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
        return inflater.inflate(R.layout.fragment_d_c, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        upazilaList = DistrictList.Find_Upazela(getActivity(), district);


        reference =  FirebaseDatabase.getInstance().getReference().child(division).child(district);
        // The RecyclerView is looked up in the activity's view tree, not in this fragment's view.
        RecyclerView recyclerView = getActivity().findViewById(R.id.rv_dc_fragment);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        adapter = new UpazilaAdapter(finalList, getActivity());
        recyclerView.setAdapter(adapter);
        final Progress progress = new Progress(getActivity());
        progress.show();
        // A recreated view loads again, so what the last one counted is dropped.
        list.clear();
        names.clear();
        finalList.clear();

        if (Network.isNetworkAvailable(getActivity())){
            loadData(progress, list, adapter);
        } else {
            // Without a network no reads start, so pendingReads stays 0 and the Handler builds an
            // empty finalList, shows the empty notice and dismisses the dialog.
            Network.networkNotPresent(getActivity());
        }
        //rv list
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Replies can come later than the wait; then it waits again.
                if (pendingReads > 0) {
                    new Handler().postDelayed(this, 3000);
                    return;
                }
                // LinkedHashSet drops repeated names while keeping their first-arrival order.
                Set<String> hashSet = new LinkedHashSet<>(names);
                names.clear();
                names.addAll(hashSet);

                // Sums the counts per name. Example: list holding (A,3), (B,2), (A,4) with names
                // A, B gives finalList (A,7), (B,2).
                for (String s : names){
                    upazilaTotal = 0;
                    for (DCADC dcadc : list){
                        if (s.equals(dcadc.getUpazila())){
                            upazilaTotal = upazilaTotal + dcadc.getCount();
                        }
                    }
                    finalList.add(new DCADC(s, upazilaTotal));
                }

                if (finalList.size() == 0){
                    Toast.makeText(getActivity(), "কোন অভিযোগ পাওয়া যায়নি", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
                progress.dismiss();

            }
        }, 3000);


    }

    /**
     * Issues reads for every union of every upazila, skipping the entry equal to the fixed string
     * in each list; pendingReads is raised before each read and lowered in both callbacks, so the
     * Handler in onViewCreated knows when all reads have answered.
     */
    private void loadData(Progress progress, List<DCADC> list, UpazilaAdapter adapter) {

        upazilaCounter = 0;

        for (String s : upazilaList){
            unionCount = 0;
            upazilaCounter++;

            if (!s.equals("উপজেলা নির্বাচন করুন")){

                unionList = DistrictList.Find_Union(getActivity(), s);

                for (String value : unionList){
                    unionCount++;

                    if (!value.equals("ইউনিয়ন নির্বাচন করুন")){
                        pendingReads++;
                        reference.child(s).child(value).child("COMMENT").addListenerForSingleValueEvent(new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot snapshot) {
                                // Lowered first, so a reply with no data still counts as answered.
                                pendingReads--;
                                if (snapshot.exists()){

                                    commentCount = commentCount + snapshot.getChildrenCount();

                                    // unionCount and unionList are fields shared by every read, so
                                    // this check uses their values when the reply arrives, after
                                    // loadData's loops have moved on.
                                    if (unionCount == unionList.length){
                                        // s is the upazila captured for this particular read.
                                        list.add(new DCADC(s, commentCount));
                                        names.add(s);
                                        commentCount = 0;
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError error) {
                                pendingReads--;
                                Toast.makeText(getActivity(), "ডাটাবেস সমস্যাঃ " + error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }
        }

    }
}
