package creatives.com.customcropping.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import creatives.com.customcropping.Activity.EditActivity;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Reads the photo from the uri's file, runs a GPUImage filter over it off the UI thread and hands
 * the result to the EditActivity.
 */
public class ApplyFilterTask extends AsyncTask<Void, Void, Bitmap> {
    private EditActivity mActivity;
    private Context mContext;
    private GPUImageFilter mFilter;
    private Uri mUri;

    public ApplyFilterTask(Context mContext, EditActivity mActivity, Uri mUri, GPUImageFilter mFilter) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mUri = mUri;
        this.mFilter = mFilter;
    }

    protected Bitmap doInBackground(Void... params) {
        // The source is always the original file, not the preview, so filters never stack.
        Bitmap bmp = BitmapFactory.decodeFile(this.mUri.getPath());
        GPUImage gpuImage = new GPUImage(this.mContext);
        gpuImage.setFilter(this.mFilter);
        return gpuImage.getBitmapWithFilterApplied(bmp);
    }

    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        this.mActivity.onCompleteApplyFilter(bitmap);
    }
}
