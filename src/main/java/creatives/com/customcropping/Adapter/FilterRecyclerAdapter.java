/*
 * Shows one item_list row per Filter in the given list, with the row's image set to the filter's
 * icon and its status view set to take the tap. The adapter reads the list it was given on every
 * bind and count, so it lists whatever that list holds.
 */
package creatives.com.customcropping.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import creatives.com.customcropping.Activity.EditActivity;
import creatives.com.customcropping.R;
import creatives.com.customcropping.model.Filter;

import java.util.ArrayList;

/**
 * Lists filters for EditActivity using icon bitmaps already held by each Filter. A tap reports
 * the row position and the list size to the activity, then calls its Adds().
 */
public class FilterRecyclerAdapter extends RecyclerView.Adapter<FilterRecyclerAdapter.FilterViewHolder> {
    private EditActivity mActivity;
    private ArrayList<Filter> mListFilter;
    private LayoutInflater mLayoutInflater;

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        private ImageView imv_Filter;
        private View v_StatusChoose;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.imv_Filter = itemView.findViewById(R.id.imv_list);
            this.v_StatusChoose = itemView.findViewById(R.id.v_status_choose);
        }

        public ImageView getImv_Filter() {
            return this.imv_Filter;
        }

        public View getV_StatusChoose() {
            return this.v_StatusChoose;
        }
    }

    /**
     * Rows are inflated with context, but taps are reported to activity, and both are EditActivity
     * instances.
     */
    public FilterRecyclerAdapter(EditActivity context, EditActivity activity, ArrayList<Filter> mListFilter) {
        this.mActivity = activity;
        this.mListFilter = mListFilter;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false gives the row the parent's layout params without attaching it, since
        // RecyclerView attaches rows itself.
        return new FilterViewHolder(this.mLayoutInflater.inflate(R.layout.item_list, parent, false));
    }

    public void onBindViewHolder(FilterViewHolder holder, final int position) {
        final Filter filter = this.mListFilter.get(position);
        holder.getImv_Filter().setImageBitmap(filter.getIconImage());
        // The tap is taken by the status view, not the image, and reports the position captured at
        // this bind: row 3 of 10 calls onFilterClick(3, 10), then Adds().
        holder.getV_StatusChoose().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mActivity.onFilterClick(position, mListFilter.size());
                mActivity.Adds();
            }
        });
    }

    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound from it.
        return this.mListFilter != null ? this.mListFilter.size() : 0;
    }
}
