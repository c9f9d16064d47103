/*
 * Applies a GPUImage filter to a bitmap off the UI thread and hands the filtered result to
 * FilterActivity. doInBackground renders the image, then onPostExecute, back on the UI thread,
 * passes the bitmap to the activity before emptying the Cache folder on external storage. The
 * activity therefore receives its result before any cleanup runs.
 */
package creatives.com.customcropping.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import creatives.com.customcropping.Activity.FilterActivity;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ApplyFilterTask1 extends AsyncTask<Void, Void, Bitmap> {
    private FilterActivity mActivity;
    private Context mContext;
    private GPUImageFilter mFilter;
    private Bitmap mbitmap;

    public ApplyFilterTask1(Context mContext, FilterActivity mActivity, Bitmap mbitmap, GPUImageFilter mFilter) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mbitmap = mbitmap;
        this.mFilter = mFilter;
    }

    /**
     * A fresh GPUImage is built for each run. The returned bitmap is a new, filtered image of
     * mbitmap.
     */
    protected Bitmap doInBackground(Void... params) {
        GPUImage gpuImage = new GPUImage(this.mContext);
        gpuImage.setFilter(this.mFilter);
        return gpuImage.getBitmapWithFilterApplied(this.mbitmap);
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        this.mActivity.onCompleteApplyFilter(bitmap);
        deleteCacheFolder();
    }

    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Deletes each direct entry of the external-storage Cache folder but keeps the folder itself.
     * File.delete removes a subdirectory only if it is empty.
     */
    private void deleteCacheFolder() {
        File cache = new File(Environment.getExternalStorageDirectory() + File.separator + "Cache");
        if (cache.exists() && cache.isDirectory()) {
            String[] listdata = cache.list();
            for (String file : listdata) {
                new File(cache, file).delete();
            }
        }
    }
}
