/*
 * Lists image effects as thumbnails for FilterActivity. Each row loads a preview image from assets
 * by the effect's name, and tapping the row asks the activity to apply that effect. The adapter
 * reads rows directly from the list it was given, and a null list shows no rows.
 */
package creatives.com.customcropping.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import creatives.com.customcropping.Activity.FilterActivity;
import creatives.com.customcropping.R;
import creatives.com.customcropping.model.Effect;

import java.util.ArrayList;

public class EffectRecyclerAdapter1 extends RecyclerView.Adapter<EffectRecyclerAdapter1.EffectViewHolder> {
    private Context context;
    private FilterActivity mActivity;
    private ArrayList<Effect> mListEffect;
    private LayoutInflater mLayoutInflater;

    public EffectRecyclerAdapter1(Context context, FilterActivity activity, ArrayList<Effect> mListEffect) {
        this.context = context;
        this.mActivity = activity;
        this.mListEffect = mListEffect;
        this.mLayoutInflater = LayoutInflater.from(this.context);
    }

    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(this.mLayoutInflater.inflate(R.layout.item_list, parent, false));
    }

    public void onBindViewHolder(EffectViewHolder holder, int position) {
        // Declared final so the anonymous click listener captures the Effect bound to this row.
        final Effect effect = this.mListEffect.get(position);
        Glide.with(this.mActivity).load("file:///android_asset/effect/cat_01/" + effect.getmEffectName() + ".jpg").into(holder.getImv_Effect());
        holder.getV_StatusChoose().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // On each tap, Adds() runs before onApplyEffect receives the chosen effect.
                mActivity.Adds();
                mActivity.onApplyEffect(effect);
            }
        });
    }

    public int getItemCount() {
        // Returns 0 when the list is null, so the RecyclerView shows an empty list.
        return this.mListEffect != null ? this.mListEffect.size() : 0;
    }

    /**
     * Keeps the image and the clickable v_status_choose overlay found in item_list. The listener
     * goes on the overlay, so taps must land on it.
     */
    public class EffectViewHolder extends RecyclerView.ViewHolder {
        private ImageView imv_Effect;
        private View v_StatusChoose;

        public EffectViewHolder(View itemView) {
            super(itemView);
            this.imv_Effect = itemView.findViewById(R.id.imv_list);
            this.v_StatusChoose = itemView.findViewById(R.id.v_status_choose);
        }

        public ImageView getImv_Effect() {
            return this.imv_Effect;
        }

        public void setImv_Effect(ImageView imv_Effect) {
            this.imv_Effect = imv_Effect;
        }

        public View getV_StatusChoose() {
            return this.v_StatusChoose;
        }

        public void setV_StatusChoose(View v_StatusChoose) {
            this.v_StatusChoose = v_StatusChoose;
        }
    }
}
