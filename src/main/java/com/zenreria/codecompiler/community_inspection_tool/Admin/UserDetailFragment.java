/*
 * Shows one person's details as a single TextView built from labelled lines.
 */
package com.zenreria.codecompiler.community_inspection_tool.Admin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenreria.codecompiler.community_inspection_tool.R;

/**
 * Shows one person's details, from the "user" array in the order that AdminListFragment puts them.
 */
public class UserDetailFragment extends Fragment {

    /**
     * Label i is paired with user[i], so the "user" array needs at least nine entries in this
     * order; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] LABELS = {"নামঃ ", "পিতা/স্বামীঃ ", "লিঙ্গঃ ", "পেশাঃ ", "ইউনিয়ন/পৌরসভা/সিটিঃ ", "ওয়ার্ডঃ ", "গ্রাম/মহল্লাঃ ", "বয়সঃ ", "এনআইডিঃ "};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root view is the TextView itself, hence the cast.
        TextView view = (TextView) inflater.inflate(R.layout.fragment_user_detail, container, false);
        // Arguments must be set before the view is created; there is no fallback.
        String[] user = getArguments().getStringArray("user");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < LABELS.length; i++)
            text.append(LABELS[i]).append(user[i]).append("\n");
        view.setText(text);
        return view;
    }
}
