/*
 * Shows a list of family members in a RecyclerView, one row per NewFamilyMemberHelper, with name,
 * age, phone and relation text. The caller passes the list and a row-click flag at construction,
 * registers a MemberClick through setUpInterFace, and can swap the list with updateData. Row taps
 * and remove-icon taps are forwarded to MemberClick with the row's position and memberId.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.helper.NewFamilyMemberHelper;

import java.util.List;

/**
 * Lists family members. Row taps reach MemberClick only when rowClickEnabled is true, while the remove
 * icon always reaches it.
 */
public class NewFamilyMemberAdapter  extends RecyclerView.Adapter<NewFamilyMemberAdapter.FamilyMemberHolder> {



    List<NewFamilyMemberHelper> list;
    Context context;
    private MemberClick memberClick;
    /**
     * Boxed Boolean: the constructor overwrites this false default with whatever is passed, and a
     * null argument makes the unboxing in the row tap check throw.
     */
    Boolean rowClickEnabled=false;

    public NewFamilyMemberAdapter(List<NewFamilyMemberHelper> list, Context context,Boolean rowClickEnabled) {
        this.list = list;
        this.context = context;
        this.rowClickEnabled=rowClickEnabled;
    }
    /**
     * Must be called before any row is tapped, since both click handlers call memberClick without
     * a null check.
     */
    public void setUpInterFace(MemberClick memberClick){
        this.memberClick=memberClick;
    }

    /**
     * Replaces the list reference rather than copying its contents, then redraws every row, so
     * later changes to the caller's list show on the next rebind.
     */
    public void updateData(List<NewFamilyMemberHelper>list){
        this.list=list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FamilyMemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_family_memger,parent,false);
        return new FamilyMemberHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull FamilyMemberHolder holder, int position) {

            // The click call below passes these same fields as String parameters, so each is set
            // as plain text.
            holder.membername.setText(list.get(position).memberName);
            holder.memberage.setText(list.get(position).memberAge);
            holder.memberPhone.setText(list.get(position).memberPhone);
            holder.memberrelation.setText(list.get(position).relation);

            // Position is captured when the row is bound, so a tap reports the index used at that
            // bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // When row clicks are disabled the tap does nothing, and only the remove icon
                    // below reaches the listener.
                    if(rowClickEnabled){
                        memberClick.click(list.get(position).memberName,list.get(position).memberAge,list .get(position).memberPhone,list.get(position).relation,position, list.get(position).memberId);
                    }

                }
            });

            holder.iv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes only memberId and position; the adapter does not change its own list
                    // here, so the row stays until the list is replaced through updateData.
                    memberClick.remove(list.get(position).memberId,position);
                }
            });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Its views are filled by ButterKnife.bind in the constructor, through the matching
     * ViewBinding class.
     */
    public class FamilyMemberHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.textview_membername)TextView membername;
        @BindView(R.id.textview_memberage)TextView memberage;
        @BindView(R.id.textview_memberPhone)TextView memberPhone;
        @BindView(R.id.textview_relation)TextView memberrelation;
        @BindView(R.id.iv_remove) ImageView iv_remove;

        public FamilyMemberHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
    /**
     * click carries all four text fields plus position and memberId for a row tap; remove carries
     * memberId and position for a remove-icon tap.
     */
    public interface MemberClick{
        void click(String ms_membername,String ms_memberage,String ms_memberPhone,String  ms_memberrelation,int position,String memberId);
        void remove(String memberId,int position);
    }
}
