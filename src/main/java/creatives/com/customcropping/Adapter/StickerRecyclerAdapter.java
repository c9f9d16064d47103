/*
 * Offers sticker thumbnails, and each tap adds a new StickerView with that image on top of the
 * given RelativeLayout. The adapter tracks every sticker it added in mViews and treats one of
 * them, mCurrentView, as the sticker in edit mode. The listener on each sticker keeps the layout,
 * the list and that selection in step when a sticker is deleted, tapped for editing or raised.
 * setAlpha and Sticker act on whichever sticker is current.
 */
package creatives.com.customcropping.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import creatives.com.customcropping.Activity.EditActivity;
import creatives.com.customcropping.R;
import creatives.com.customcropping.View.BubbleTextView;
import creatives.com.customcropping.View.StickerView;
import creatives.com.customcropping.model.Data;

import java.util.ArrayList;
import java.util.List;

public class StickerRecyclerAdapter extends RecyclerView.Adapter<StickerRecyclerAdapter.ViewHolder> {
    AdRequest ad;
    Context context;
    InterstitialAd interstitial;
    List<Data> myList;
    RelativeLayout relativeLayout;
    /**
     * A text bubble that, when non-null, is taken out of edit mode whenever a sticker gains edit
     * focus. Nothing in this adapter assigns it.
     */
    private BubbleTextView mCurrentEditTextView;
    /**
     * The sticker currently in edit mode. It is null until the first thumbnail tap.
     */
    public StickerView mCurrentView;
    /**
     * Stickers added by this adapter, in insertion order. Deleted stickers are removed from it as
     * well as from the layout.
     */
    private ArrayList<View> mViews;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img1;

        public ViewHolder(View itemView) {
            super(itemView);
            this.img1 = itemView.findViewById(R.id.imageView);
        }
    }

    public StickerRecyclerAdapter(List<Data> myList, RelativeLayout relativeLayout, Context context) {
        this.myList = myList;
        this.relativeLayout = relativeLayout;
        this.context = context;
        this.mViews = new ArrayList<>();
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_edit_row, parent, false));
    }

    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.img1.setImageResource(this.myList.get(position).imageId);
        holder.img1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every tap creates a new sticker, so tapping one thumbnail twice places two
                // copies.
                addStickerView(position);
                if (context instanceof EditActivity) {
                    ((EditActivity) context).Adds();
                }
            }
        });
    }

    public int getItemCount() {
        return this.myList.size();
    }

    /**
     * id is the adapter position and selects the sticker image from myList.
     */
    private void addStickerView(int id) {
        final StickerView stickerView = new StickerView(this.context);
        stickerView.setImageResource(this.myList.get(id).getImageId());
        stickerView.setOperationListener(new StickerView.OperationListener() {
            // Removes the sticker from both mViews and the layout. mCurrentView is not reassigned
            // here.
            public void onDeleteClick() {
                mViews.remove(stickerView);
                relativeLayout.removeView(stickerView);
            }

            // Moves edit mode from the previous current sticker to the tapped one, and switches
            // off editing on any text bubble.
            public void onEdit(StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
            }

            public void onTop(StickerView stickerView) {
                // Move the touched sticker to the end of the list
                int position = mViews.indexOf(stickerView);
                if (position != mViews.size() - 1) {
                    mViews.add(mViews.size(), mViews.remove(position));
                }
            }
        });
        // Every sticker spans the whole layout.
        this.relativeLayout.addView(stickerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The sticker is tracked after it joins the layout and then becomes the current edit
        // target.
        this.mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * The old sticker and the text bubble are deselected before the new sticker is selected, so
     * only the newest selection stays in edit mode.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (this.mCurrentView != null) {
            this.mCurrentView.setInEdit(false);
        }
        if (this.mCurrentEditTextView != null) {
            this.mCurrentEditTextView.setInEdit(false);
        }
        this.mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * progress is a percentage: 50 gives alpha 0.5f and 100 is fully opaque. mCurrentView must be
     * set, meaning at least one sticker has been added.
     */
    public void setAlpha(float progress) {
        this.mCurrentView.setAlpha(progress / 100.0f);
    }

    /**
     * Takes the current sticker out of edit mode but keeps it as mCurrentView, so setAlpha still
     * targets it.
     */
    public void Sticker() {
        if (this.mCurrentView != null) {
            this.mCurrentView.setInEdit(false);
        }
    }
}
