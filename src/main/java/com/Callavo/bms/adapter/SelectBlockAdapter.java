/*
 * Lists the blocks of a BlockResponce, one row per block showing its name, and reports a tapped
 * block through BlockInterface. The caller builds the adapter with the response and must call
 * setUpInterFace before the user taps a row, because the handler calls the interface directly.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.BlockResponce;

public class SelectBlockAdapter  extends RecyclerView.Adapter<SelectBlockAdapter.MyViewHolder> {
    private Context context;
    private BlockResponce blockResponce;
    private BlockInterface blockInterface;

    public void setUpInterFace(BlockInterface blockInterface){
        this.blockInterface=blockInterface;
    }

    public SelectBlockAdapter(Context context, BlockResponce blockResponce) {
        this.context = context;
        this.blockResponce = blockResponce;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custome_selectblockview,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position)
    {
        // The empty-string prefix turns the block name into text even when it is null.
        holder.textView.setText(""+blockResponce.getBlock().get(position).getBlockName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getBlockId() is passed as both blockId and blockRef, so the listener gets the
                // same value in both, and pos is the index at bind time.
                blockInterface.blockClick(blockResponce.getBlock().get(position).getBlockId(),
                        blockResponce.getBlock().get(position).getBlockName(),blockResponce.getBlock().get(position).getBlockId(),position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from getBlock() on each call; the response is not replaced after
        // construction.
        return blockResponce.getBlock().size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.blockname) TextView textView;
        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface BlockInterface {
        void blockClick(String blockId,String blockName,String blockRef,int pos);

    }
}
