/*
 * Lists image effects as thumbnails for EditActivity. Each row loads a preview picture from the
 * app's assets by the effect's name, and a tap calls back into the activity to apply that effect.
 * Rows are read straight from the list passed to the constructor, and a null list simply shows
 * nothing.
 */
package creatives.com.customcropping.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import creatives.com.customcropping.Activity.EditActivity;
import creatives.com.customcropping.R;
import creatives.com.customcropping.model.Effect;

import java.util.ArrayList;

public class EffectRecyclerAdapter extends RecyclerView.Adapter<EffectRecyclerAdapter.EffectViewHolder> {
    private Context context;
    private EditActivity mActivity;
    private ArrayList<Effect> mListEffect;
    private LayoutInflater mLayoutInflater;

    public EffectRecyclerAdapter(Context context, EditActivity activity, ArrayList<Effect> mListEffect) {
        this.context = context;
        this.mActivity = activity;
        this.mListEffect = mListEffect;
        this.mLayoutInflater = LayoutInflater.from(this.context);
    }

    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EffectViewHolder(this.mLayoutInflater.inflate(R.layout.item_list, parent, false));
    }

    public void onBindViewHolder(EffectViewHolder holder, int position) {
        // effect is final, so the click listener keeps this row's Effect as it was at bind time.
        final Effect effect = this.mListEffect.get(position);
        Glide.with(this.mActivity).load("file:///android_asset/effect/cat_01/" + effect.getmEffectName() + ".jpg").into(holder.getImv_Effect());
        holder.getV_StatusChoose().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Every tap calls Adds() first and then onApplyEffect.
                mActivity.Adds();
                mActivity.onApplyEffect(effect);
            }
        });
    }

    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return this.mListEffect != null ? this.mListEffect.size() : 0;
    }

    /**
     * Keeps the thumbnail view and the v_status_choose overlay from item_list so binding doesn't
     * repeat the lookups. The overlay, not the image, receives the tap.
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
