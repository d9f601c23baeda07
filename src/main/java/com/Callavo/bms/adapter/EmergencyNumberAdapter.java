/*
 * Shows a list of emergency contacts, each row giving a name and a second line (relation or
 * designation), and reports the tapped contact's mobile number to a listener. The constructor that
 * was called decides the data source: when list is non-null every read comes from the helpers,
 * otherwise from the EmergencyNumber list. setUpInterFace must supply the listener before any row
 * is tapped, because the click handler calls it directly.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.helper.NewEmergencyNumberHelper;
import com.Callavo.bms.networkResponce.EmergencyNumber;

import java.util.List;

public class EmergencyNumberAdapter extends RecyclerView.Adapter<EmergencyNumberAdapter.MyViewHolder> {
   private List<EmergencyNumber> emergencyNumberGetterArrayList;
   private Context context;
   private RecyclerOnclickInterFace recyclerOnclick;
   /**
    * Helper-backed data. Whether it is non-null is the switch that every bind, click and count
    * checks, and it takes priority over emergencyNumberGetterArrayList.
    */
   List<NewEmergencyNumberHelper> list;
   /**
    * Fills only the EmergencyNumber list and leaves list null, so the name, designation and mobile
    * getters are used everywhere.
    */
   public EmergencyNumberAdapter(List<EmergencyNumber>emergencyNumberGetterArrayList, Context context){
       this.emergencyNumberGetterArrayList = emergencyNumberGetterArrayList;
       this.context = context;
   }


    /**
     * This constructor fills only list; binding and getItemCount then read the helpers' name,
     * relation and mobile.
     */
    public EmergencyNumberAdapter(List<NewEmergencyNumberHelper> list, FragmentActivity context) {
        this.list =list;
        this.context = context;
    }

    @Override
    public EmergencyNumberAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custome_emergency_number,parent,false);
        return new EmergencyNumberAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmergencyNumberAdapter.MyViewHolder holder, final int position) {
        // Each row reads the same index from whichever source is active; the second text view gets
        // the relation for helpers and the designation for EmergencyNumber items.
        holder.textview_emergency_name.setText(list != null ? list.get(position).persionName : emergencyNumberGetterArrayList.get(position).getName());
        holder.textview_emergency_occupation.setText(list != null ? list.get(position).Persionrelation : emergencyNumberGetterArrayList.get(position).getDesignation());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the position from bind time and passes only the mobile
                // number string, so the receiver gets no index.
                recyclerOnclick.ClickNext(list != null ? list.get(position).persionMobile : emergencyNumberGetterArrayList.get(position).getMobile());
            }
        });


    }
    public void setUpInterFace(RecyclerOnclickInterFace recyclerOnclick){
       this.recyclerOnclick = recyclerOnclick;
    }
    @Override
    public int getItemCount() {
        // With list holding three helpers this returns 3, whatever the other list contains.
        return list != null ? list.size() : emergencyNumberGetterArrayList.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView textview_emergency_name, textview_emergency_occupation;
        ImageView Call;
       MyViewHolder(View itemView) {
            super(itemView);
            textview_emergency_name = (TextView)itemView.findViewById(R.id.textview_emergency);
            textview_emergency_occupation = (TextView)itemView.findViewById(R.id.textview_emergency_occupation);
            Call = (ImageView)itemView.findViewById(R.id.emergency_call);
        }

    }
    public interface RecyclerOnclickInterFace{
       void ClickNext(String mobileNumber);
    }
}
