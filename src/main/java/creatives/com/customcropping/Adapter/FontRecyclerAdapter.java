/*
 * Previews asset fonts in a list. Each row renders the sample text ABCDE in the typeface loaded
 * from that row's asset path. A tap records the path in TextColorSettergetter and then asks
 * EditActivity to apply it, but it does nothing unless the adapter's context is an EditActivity.
 */
package creatives.com.customcropping.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import creatives.com.customcropping.Activity.EditActivity;
import creatives.com.customcropping.R;
import creatives.com.customcropping.model.TextColorSettergetter;

import java.util.ArrayList;

public class FontRecyclerAdapter extends RecyclerView.Adapter<FontRecyclerAdapter.ViewHolder> {
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtfont;

        public ViewHolder(View itemView) {
            super(itemView);
            this.txtfont = itemView.findViewById(R.id.txtfont);
        }
    }

    /**
     * Each entry is a path inside the app's assets, passed as-is to Typeface.createFromAsset.
     */
    ArrayList<String> textList;
    Context context;

    public FontRecyclerAdapter(ArrayList<String> textList, Context context) {
        this.textList = textList;
        this.context = context;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_text_row, parent, false));
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A new Typeface is created from the asset on every bind. A path that isn't in assets
        // makes createFromAsset throw.
        Typeface face = Typeface.createFromAsset(this.context.getResources().getAssets(), this.textList.get(position));
        holder.txtfont.setTypeface(face);
        holder.txtfont.setText("ABCDE");
        holder.txtfont.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (context instanceof EditActivity) {
                    // The font is stored in the static holder first and then read back from it.
                    // The activity therefore gets the same value that the holder keeps.
                    TextColorSettergetter.setFont(textList.get(position));
                    ((EditActivity) context).SetTextFont(TextColorSettergetter.getFont());
                }
            }
        });
    }

    public int getItemCount() {
        // textList must not be null, because no null check guards it here.
        return this.textList.size();
    }
}
