package com.zenreria.codecompiler.community_inspection_tool.Adapter;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.zenreria.codecompiler.community_inspection_tool.ModelClass.COMID;
import com.zenreria.codecompiler.community_inspection_tool.ModelClass.USER;

import java.util.List;

/**
 * The admins' cards: name, NID, father and address as UserAdapter shows them, and in the detail
 * line the comments whose id is the user's NID. A tap opens no comment dialog here.
 */
public class ComplainAdapter extends UserAdapter {
    List<COMID> commentList;
    boolean flag;

    public ComplainAdapter(Context context, List<USER> list, List<COMID> commentList, boolean flag, DatabaseReference reference) {
        super(context, list, null, reference);
        this.commentList = commentList;
        this.flag = flag;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        super.onBindViewHolder(holder, position);
        StringBuilder comments = new StringBuilder("অভিযোগসমূহঃ");
        for (COMID comid : commentList)
            if (comid.getId().equals(list.get(position).getNid()))
                comments.append("\n- ").append(comid.getCom());
        holder.tvDetail.setText(comments);
        holder.cardView.setOnClickListener(null);
    }
}
