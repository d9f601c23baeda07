/*
 * Lists documents from a DocumentResponce as document_raw rows showing each document's name.
 * Tapping a row parses the document's file string into a Uri and starts an ACTION_VIEW intent from
 * the stored context, so the system picks an app to open it. Views are found with findViewById
 * rather than generated bindings. UpdateData replaces the response and rebinds all rows.
 */
package com.Callavo.bms.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.Callavo.bms.R;
import com.Callavo.bms.networkResponce.DocumentResponce;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.myHolder> {


    /**
     * Used to start the viewer activity when a row is tapped.
     */
    private Context context;
    private DocumentResponce documentResponce;

    public DocumentAdapter(Context context, DocumentResponce documentResponce) {

        this.context = context;
        this.documentResponce = documentResponce;

    }

    /**
     * Replaces the response and calls notifyDataSetChanged, so the count and every row are read
     * again.
     */
    public void UpdateData(DocumentResponce documentResponce)
    {
        this.documentResponce=documentResponce;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public myHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.document_raw,parent,false);

        return new myHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull myHolder holder, final int position) {

        holder.tv_doc_name.setText(documentResponce.getList().get(position).getDucumentName());
        // position is fixed at bind time; the file is looked up again only when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Uri.parse accepts any string without checking it. startActivity throws
                // ActivityNotFoundException if no installed app handles the data.
                intent.setData(Uri.parse(documentResponce.getList().get(position).getDocumentFile()));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the size of the current response's document list.
        return documentResponce.getList().size();
    }

    class myHolder extends RecyclerView.ViewHolder{
        TextView tv_doc_name;
        myHolder(@NonNull View itemView) {
            super(itemView);
            // The lookup runs once per holder, and recycled rows reuse the found TextView.
            tv_doc_name = itemView.findViewById(R.id.tv_doc_name);
        }
    }

}
