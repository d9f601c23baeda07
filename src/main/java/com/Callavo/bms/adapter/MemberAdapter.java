/*
 * Lists floors, each row showing the floor name above a nested two-row horizontal grid of that
 * floor's units. The forChat flag picks BlockChatMemberAdapter or BlockNumberMemberAdapter for the
 * inner grid. With either one, a unit tap is forwarded to MemberClickInt with this floor's
 * position added, so the receiver learns both the floor and the unit chosen.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.MemberResponce;

import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MyMemberHolder> {
    List<MemberResponce.Floor> list;
    private MemberClickInt memberClickInt;
    /**
     * Set once at construction; it decides which inner adapter every row gets.
     */
    boolean forChat;
    private Context ctx;

    public MemberAdapter(Context ctx, List<MemberResponce.Floor> list, boolean forChat) {
        this.ctx = ctx;
        this.list = list;
        this.forChat = forChat;
    }

    /**
     * Must be set before any unit tap, because the inner callbacks call memberClickInt directly
     * and throw NullPointerException when it is null.
     */
    public void setUpInterFace(MemberClickInt memberClickInt) {
        this.memberClickInt = memberClickInt;
    }

    @Override
    public MyMemberHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_member, viewGroup, false);
        return new MyMemberHolder(view);
    }

    @Override
    public void onBindViewHolder(MyMemberHolder holder, final int position) {

        holder.floor.setText(list.get(position).getFloorName());

        if (forChat) {

            // A new inner adapter is built on every bind, so a recycled row gets a fresh adapter
            // for the floor it now shows rather than keeping the previous floor's units.
            BlockChatMemberAdapter blockChatMemberAdapter = new BlockChatMemberAdapter(ctx, list.get(position).getUnits());
            holder.recyclerView.setHasFixedSize(true);
            // A span count of 2 with HORIZONTAL orientation lays the units out in two rows that
            // scroll sideways, e.g. six units fill three columns.
            holder.recyclerView.setLayoutManager(new GridLayoutManager(ctx, 2, RecyclerView.HORIZONTAL, false));
            holder.recyclerView.setAdapter(blockChatMemberAdapter);
            blockChatMemberAdapter.ClickIt(new BlockChatMemberAdapter.RecyclerOnclick() {
                @Override
                public void ClickNext(String unitName, String unitId, int pos, MemberResponce.Unit unit) {
                    // pos comes from the inner adapter, while position is this floor's index in
                    // list, passed on as floorPos.
                    memberClickInt.click(unitName, unitId, pos, position, unit);
                }
            });

        } else {

            BlockNumberMemberAdapter blockNumberMemberAdapter = new BlockNumberMemberAdapter(ctx, list.get(position).getUnits());
            holder.recyclerView.setHasFixedSize(true);
            holder.recyclerView.setLayoutManager(new GridLayoutManager(ctx, 2, RecyclerView.HORIZONTAL, false));
            holder.recyclerView.setAdapter(blockNumberMemberAdapter);
            blockNumberMemberAdapter.ClickIt(new BlockNumberMemberAdapter.RecyclerOnclick() {
                @Override
                public void ClickNext(String unitName, String unitId, int pos, MemberResponce.Unit unit) {
                    memberClickInt.click(unitName, unitId, pos, position, unit);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public interface MemberClickInt {
        void click(String unitName, String unitId, int pos, int floorPos, MemberResponce.Unit unit);
    }


    class MyMemberHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview_floor)
        TextView floor;
        @BindView(R.id.textview_floornumber)
        TextView floornumber;
        @BindView(R.id.recyclerview_blocknumaber)
        RecyclerView recyclerView;


        MyMemberHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
