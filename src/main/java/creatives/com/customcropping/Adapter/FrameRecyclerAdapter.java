/*
 * Shows frame thumbnails built from FrameData drawable ids. Tapping one tells EditActivity which
 * frame index to show and then calls its Adds hook. Both calls are skipped when the context is not
 * an EditActivity.
 */
package creatives.com.customcropping.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import creatives.com.customcropping.Activity.EditActivity;
import creatives.com.customcropping.R;
import creatives.com.customcropping.model.FrameData;

import java.util.List;

public class FrameRecyclerAdapter extends RecyclerView.Adapter<FrameRecyclerAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgframe;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imgframe = itemView.findViewById(R.id.imageView);
        }
    }

    Context context;
    /**
     * Each entry supplies the drawable resource id displayed in its row.
     */
    List<FrameData> fListSmall;

    public FrameRecyclerAdapter(List<FrameData> fListSmall, Context context) {
        this.fListSmall = fListSmall;
        this.context = context;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_edit_row, parent, false));
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        // imageId is a drawable resource id, and setImageResource decodes it on the UI thread
        // while binding.
        holder.imgframe.setImageResource(this.fListSmall.get(position).imageId);
        holder.imgframe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // FrameView receives the row index, so 0 means the first entry of fListSmall. It
                // runs before Adds.
                if (context instanceof EditActivity) {
                    ((EditActivity) context).FrameView(position);
                }
                if (context instanceof EditActivity) {
                    ((EditActivity) context).Adds();
                }
            }
        });
    }

    public int getItemCount() {
        // fListSmall must not be null, because its size is read without a check.
        return this.fListSmall.size();
    }
}
