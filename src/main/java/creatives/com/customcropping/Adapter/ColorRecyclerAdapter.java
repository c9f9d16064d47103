/*
 * Shows a fixed palette of color swatches as buttons in a RecyclerView. Each row's button is
 * painted with one entry of the color resource array, and a tap only logs that entry's resource
 * id. The row count and the colors both come from the color array rather than from colorlist.
 */
package creatives.com.customcropping.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import creatives.com.customcropping.R;
import creatives.com.customcropping.model.ColorData;

import java.util.List;

public class ColorRecyclerAdapter extends RecyclerView.Adapter<ColorRecyclerAdapter.ViewHolder> {
    /**
     * Nine color resource ids. Their order is the row order, and the array length is what
     * getItemCount returns.
     */
    private Integer[] color = {R.color.red, R.color.black, R.color.green, R.color.yellow, R.color.blue, R.color.pink, R.color.gre, R.color.gray, R.color.brawon};
    Context context;
    List<ColorData> colorlist;

    public ColorRecyclerAdapter(List<ColorData> colorlist, Context context) {
        this.colorlist = colorlist;
        this.context = context;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_color_row, parent, false));
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position indexes color directly, and it stays in range because getItemCount returns
        // color.length. getColor turns the resource id into an ARGB value before it is used as the
        // background.
        holder.btncolor.setBackgroundColor(this.context.getResources().getColor(this.color[position]));
        holder.btncolor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Log.d("<>>", String.valueOf(color[position]));
            }
        });
    }

    public int getItemCount() {
        return this.color.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Button btncolor;

        public ViewHolder(View itemView) {
            super(itemView);
            this.btncolor = itemView.findViewById(R.id.button);
        }
    }
}
