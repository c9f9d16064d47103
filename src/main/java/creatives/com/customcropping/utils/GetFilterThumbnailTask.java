package creatives.com.customcropping.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import creatives.com.customcropping.Activity.EditActivity;
import creatives.com.customcropping.model.Filter;

import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

/**
 * Off the UI thread, gives every filter an icon: a small thumbnail of the photo at the uri with
 * that filter's tone curve applied. The filled list goes back to EditActivity.showFilterThumbs.
 */
public class GetFilterThumbnailTask extends AsyncTask<Void, Void, ArrayList<Filter>> {
    private static final String TAG = "GetFilterThumbnailTask";
    /**
     * Length in pixels of a thumbnail's longer side.
     */
    private static final int THUMBNAIL_SIZE = 100;

    private EditActivity mActivity;
    private Context mContext;
    private ArrayList<Filter> mListFilter;
    private Uri mUri;

    public GetFilterThumbnailTask(Context mContext, EditActivity mActivity, Uri mUri, ArrayList<Filter> mListFilter) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mUri = mUri;
        this.mListFilter = mListFilter;
    }

    protected ArrayList<Filter> doInBackground(Void... params) {
        setFilterThumbnails(this.mContext, BitmapFactory.decodeFile(this.mUri.getPath()), this.mListFilter);
        return this.mListFilter;
    }

    protected void onPostExecute(ArrayList<Filter> listFilter) {
        super.onPostExecute(listFilter);
        // This also closes the progress dialog that getListThumbnailFilter opened.
        this.mActivity.showFilterThumbs(listFilter);
    }

    /**
     * Scales source so its longer side is THUMBNAIL_SIZE (e.g. 400x300 gives 100x75) and sets each
     * filter's icon to that thumbnail through the tone curve at the filter's key. A filter whose
     * curve can't be read gets the plain thumbnail. Also used by GetFilterThumbnailTask1 for
     * FilterActivity.
     */
    static void setFilterThumbnails(Context context, Bitmap source, ArrayList<Filter> listFilter) {
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap thumbnail;
        if (w > h) {
            thumbnail = Bitmap.createScaledBitmap(source, THUMBNAIL_SIZE, (THUMBNAIL_SIZE * h) / w, true);
        } else {
            thumbnail = Bitmap.createScaledBitmap(source, (THUMBNAIL_SIZE * w) / h, THUMBNAIL_SIZE, true);
        }
        GPUImage gpuImage = new GPUImage(context);
        for (Filter filter : listFilter) {
            try {
                GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                toneCurveFilter.setFromCurveFileInputStream(context.getAssets().open(filter.getKey()));
                gpuImage.setFilter(toneCurveFilter);
                filter.setIconImage(gpuImage.getBitmapWithFilterApplied(thumbnail));
            } catch (IOException e) {
                Log.e(TAG, "Can't read the tone curve " + filter.getKey(), e);
                filter.setIconImage(thumbnail);
            }
        }
    }
}
