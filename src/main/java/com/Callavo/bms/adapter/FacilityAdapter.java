/*
 * Shows facilities as image-and-title tiles and reports the tapped facility's id to a
 * FacilityInterFace. Data comes from the FacilityResponce given at construction, and images load
 * through Tools.displayImage using the photo value. Holders bind their view fields with
 * ButterKnife, so those fields depend on the @BindView ids in item_facility.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.FacilityResponce;
import com.Callavo.bms.utility.Tools;

public class FacilityAdapter extends RecyclerView.Adapter<FacilityAdapter.FacilityHolder> {
    private Context ctx;
    private FacilityResponce facilityResponce;
    private FacilityInterFace facilityInterFace;
    public FacilityAdapter(Context ctx,FacilityResponce facilityResponce){
        this.ctx = ctx;
        this.facilityResponce = facilityResponce;
    }
    @Override
    public void onBindViewHolder(FacilityHolder holder, final int position) {
        // Every read indexes getFacility() at the same position, so the image, title and click id
        // all come from one facility.
        Tools.displayImage(ctx,holder.ImgFacility,facilityResponce.getFacility().get(position).getFacilityPhoto());
        holder.tv_facility_title.setText(facilityResponce.getFacility().get(position).getFacilityName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the facility id is passed, taken at the bind-time position; the listener
                // from setUpInterFace must be set before a tap.
                facilityInterFace.click(facilityResponce.getFacility().get(position).getFacilityId());
            }
        });
    }
    public void setUpInterFace(FacilityInterFace facilityInterFace){
        this.facilityInterFace = facilityInterFace;
    }
    @Override
    public FacilityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facility,parent,false);
        return new FacilityHolder(view);
    }

    @Override
    public int getItemCount() {
        return facilityResponce.getFacility().size();
    }
    class FacilityHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_facility_title)
        TextView tv_facility_title;
        @BindView(R.id.img_facility)
        ImageView ImgFacility;
        FacilityHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; without this call they stay null and
            // onBindViewHolder would fail on them.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface FacilityInterFace{
        void click(String facilityid);
    }
}
