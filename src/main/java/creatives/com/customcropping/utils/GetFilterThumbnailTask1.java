package creatives.com.customcropping.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import creatives.com.customcropping.Activity.FilterActivity;
import creatives.com.customcropping.model.Filter;

import java.util.ArrayList;

/**
 * The FilterActivity twin of GetFilterThumbnailTask: makes the filter icons from the given bitmap
 * instead of a file, and returns the list to FilterActivity.showFilterThumbs1.
 */
public class GetFilterThumbnailTask1 extends AsyncTask<Void, Void, ArrayList<Filter>> {
    private FilterActivity mActivity;
    private Bitmap mBitmap;
    private Context mContext;
    private ArrayList<Filter> mListFilter;

    public GetFilterThumbnailTask1(Context mContext, FilterActivity mActivity, Bitmap mBitmap, ArrayList<Filter> mListFilter) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mBitmap = mBitmap;
        this.mListFilter = mListFilter;
    }

    protected ArrayList<Filter> doInBackground(Void... params) {
        GetFilterThumbnailTask.setFilterThumbnails(this.mContext, this.mBitmap, this.mListFilter);
        return this.mListFilter;
    }

    protected void onPostExecute(ArrayList<Filter> listFilter) {
        super.onPostExecute(listFilter);
        // This also closes the progress dialog that getListThumbnailFilter opened.
        this.mActivity.showFilterThumbs1(listFilter);
    }
}
