/*
 * Turns each DCADC record into a tile showing its upazila name and its count. A tap opens that
 * upazila's person list on top of the tiles. The tap casts the context to FragmentActivity, so the
 * adapter must be built with an activity context that hosts R.id.admin_container. The fragment
 * goes on the back stack, so Back removes it and shows the tiles again.
 */
package com.zenreria.codecompiler.community_inspection_tool.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreria.codecompiler.community_inspection_tool.Admin.AdminListFragment;
import com.zenreria.codecompiler.community_inspection_tool.ModelClass.DCADC;
import com.zenreria.codecompiler.community_inspection_tool.R;

import java.util.List;

/**
 * A tile for each upazila with its number of commented persons. A tap adds that upazila's
 * AdminListFragment over the tiles.
 */
public class UpazilaAdapter extends RecyclerView.Adapter<UpazilaAdapter.Holder> {
    /**
     * One tile per entry, in list order; each entry supplies both the tile's label and its count.
     */
    List<DCADC> list;
    /**
     * Used to inflate rows and, in the click handler, cast to FragmentActivity to reach the
     * fragment manager.
     */
    Context context;

    public UpazilaAdapter(List<DCADC> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.upazila_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Copied to a local so the click listener can capture it for this position.
        String upazila = list.get(position).getUpazila();
        holder.tvName.setText(upazila);
        // A count of 2 shows as "অভিযোগঃ 2 জন".
        holder.tvCount.setText("অভিযোগঃ " + list.get(position).getCount() + " জন");
        // The listener is set again on every bind because holders are recycled between positions.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped upazila is passed under the "upazila" key, and the fragment is added
                // rather than replaced, so the tile list stays underneath.
                AdminListFragment fragment = new AdminListFragment();
                Bundle bundle = new Bundle();
                bundle.putString("upazila", upazila);
                fragment.setArguments(bundle);
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.admin_container, fragment, "upazila").commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the tile's two labels and the card that takes the tap, looked up once per inflated
     * row.
     */
    public class Holder extends RecyclerView.ViewHolder {
        TextView tvName, tvCount;
        CardView cardView;

        public Holder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_upazila_name);
            tvCount = view.findViewById(R.id.tv_upazila_count);
            cardView = view.findViewById(R.id.cv_upazila);
        }
    }
}
