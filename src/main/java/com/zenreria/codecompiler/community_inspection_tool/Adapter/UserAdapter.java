/*
 * Shows one card per USER record, building a detail line and an address line from the record's
 * fields, and lets the viewer leave a comment about that person. onBindViewHolder fills the views
 * that a Holder looked up once. The detail line picks among age, gender and work according to
 * which of age and gender are empty. A card tap opens a dialog from postComment, which writes the
 * text under the COMMENT node of the given database reference, keyed by the person's NID. The list
 * is read by position and not changed here.
 */
package com.zenreria.codecompiler.community_inspection_tool.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.zenreria.codecompiler.community_inspection_tool.ModelClass.COMMENT;
import com.zenreria.codecompiler.community_inspection_tool.ModelClass.USER;
import com.zenreria.codecompiler.community_inspection_tool.R;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.Holder> {
   /**
    * This is the root that comments are written under, so each comment lands at
    * COMMENT/<nid>/<push key>.
    */
   DatabaseReference reference;
   Context context;
   List<USER> list;
   String[] location;
   /**
    * These hold copies of the current row's fields. They are overwritten on every bind and read
    * only inside onBindViewHolder.
    */
   String work,age,village,gender,union;

    public UserAdapter(Context context, List<USER> list, String[] location,DatabaseReference reference) {
        this.context = context;
        this.list = list;
        this.location = location;
        this.reference=reference;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.user_list,parent,false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        //get which age, or gender or work we have to display
        age=list.get(position).getA();
        village=list.get(position).getV();
        work=list.get(position).getW();
        gender=list.get(position).getG();
        // Each of these getters must return a non-null string, since equals and contains are
        // called on the values below. An absent field has to arrive as an empty string.
        union=list.get(position).getUnion();

        holder.tvName.setText(list.get(position).getName());
        holder.tvNid.setText(list.get(position).getNid());
        holder.tvFather.setText("পিতা/স্বামীঃ "+list.get(position).getF());

        //get detail, what user list want to show
        if(!age.equals("") && !gender.equals("") && !work.equals(""))
            //age gender all work have
            holder.tvDetail.setText("বিস্তারিতঃ "+list.get(position).getA()+" বছর বয়স্ক "+list.get(position).getG()+" "+list.get(position).getW());
        else if(age.equals("") && gender.equals(""))
            //only work list should show
            holder.tvDetail.setText("পেশাঃ "+list.get(position).getW());
        else if(age.equals("") && !gender.equals(""))
            //age doesn't have
            holder.tvDetail.setText("বিস্তারিতঃ "+list.get(position).getG()+" "+list.get(position).getW());
        else if(!age.equals("") && gender.equals(""))
            //gender doesn't have
            holder.tvDetail.setText("বিস্তারিতঃ "+list.get(position).getA()+" বছর বয়স্ক "+list.get(position).getW());
        else if(!age.equals("") && !gender.equals(""))
            //work doesn't have
            holder.tvDetail.setText("বিস্তারিতঃ "+list.get(position).getA()+" বছর বয়স্ক "+list.get(position).getG());

        // The first layout labels the village as an area and drops it when it is empty. Any other
        // union uses the second layout, which prints the village label even when the value is
        // empty. For example, a union containing either marker with village "" shows only the ward
        // and the union.
        if(union.contains("সিটি") || union.contains("পৌরসভা"))
        {
            if(!village.equals(""))
                holder.tvAddress.setText("ঠিকানাঃ এলাকা-"+list.get(position).getV()+", ওয়ার্ড- "+list.get(position).getWard()+", "+list.get(position).getUnion());
            else
                holder.tvAddress.setText("ঠিকানাঃ ওয়ার্ড- "+list.get(position).getWard()+", "+list.get(position).getUnion());
        }
        else
            holder.tvAddress.setText("ঠিকানাঃ গ্রাম-"+list.get(position).getV()+", ওয়ার্ড- "+list.get(position).getWard()+", ইউনিয়ন- "+list.get(position).getUnion());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's NID and name are read when the card is tapped, so the dialog can show
                // the name and file the comment under that NID.
                postComment(list.get(position).getNid(),list.get(position).getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvName, tvNid, tvFather, tvDetail,tvAddress;
        CardView cardView;
        public Holder(View view) {
            super(view);
            tvName=view.findViewById(R.id.tv_userList_name);
            tvNid=view.findViewById(R.id.tv_userList_nid);
            tvFather=view.findViewById(R.id.tv_userList_fName);
            tvAddress=view.findViewById(R.id.tv_userList_address);
            tvDetail=view.findViewById(R.id.tv_userList_detail);
            cardView=view.findViewById(R.id.cv_dealerList);
        }
    }

    /**
     * A fresh dialog is built on each call and nothing is kept, so closing it without sending
     * writes nothing to the database.
     */
    private void postComment(String nid, String name)
    {
        Dialog dialog;
        dialog=new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the comment_box layout's own shape show in place
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.comment_box);
        EditText etComment=dialog.findViewById(R.id.et_comment);
        Button btnComment=dialog.findViewById(R.id.btn_comment);
        TextView tvComment=dialog.findViewById(R.id.tv_comment);
        tvComment.setText(name+" নামক ব্যক্তি কেন সুবিধা পাওয়ার যোগ্য নয়? এ বিষয়ে আপনার মতামত দিন, ধন্যবাদ।");

        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatabaseReference databaseReference=reference.child("COMMENT").child(nid);
                // push() generates a unique, time-ordered child key on the client, so repeated
                // comments on the same NID never overwrite one another.
                String key=databaseReference.push().getKey();

                // This clears an error left by an earlier empty submit before the text is checked
                // again.
                etComment.setError(null);
                String comment=etComment.getText().toString();

                if(comment.isEmpty())
                    etComment.setError("আপনার মন্তব্য লিখুন");
                else
                {
                    // The dialog closes only after a non-empty comment is passed to setValue. An
                    // empty comment keeps the dialog open with the error shown.
                    databaseReference.child(key).setValue(new COMMENT(comment));
                    dialog.dismiss();
                    Toast.makeText(context, "আপনার মন্তব্যের জন্য ধন্যবাদ। কর্তৃপক্ষ শীঘ্রই প্রয়োজনীয় ব্যবস্থা গ্রহণ করবেন। ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();
    }
}
