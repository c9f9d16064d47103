/*
 * Shows the bitmap returned by TextColorSettergetter.getBitmap() in a preview and lets the user
 * apply tone-curve filters or overlay-blend effects chosen from one horizontal list, then save or
 * share the composed layout. The filter and effect catalogs are read from raw JSON resources into
 * listFilter and listEffect, and list taps call back into onFilterClick or onApplyEffect. Each
 * path opens a progress dialog, builds a GPUImage filter and starts ApplyFilterTask1 or
 * GetFilterThumbnailTask1, which report back through onCompleteApplyFilter or showFilterThumbs1.
 * Those callbacks close the dialog, so a dialog must be opened before each task starts.
 */
package creatives.com.customcropping.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import creatives.com.customcropping.Adapter.ApplyFilterTask1;
import creatives.com.customcropping.Adapter.EffectRecyclerAdapter1;
import creatives.com.customcropping.Adapter.FilterRecyclerAdapter1;
import creatives.com.customcropping.R;
import creatives.com.customcropping.model.Effect;
import creatives.com.customcropping.model.Filter;
import creatives.com.customcropping.model.TextColorSettergetter;
import creatives.com.customcropping.utils.GetFilterThumbnailTask1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterActivity extends AppCompatActivity {

    ImageView imv_Preview,frame,imb_save,imb_share,image_text;
    ProgressDialog mProgressDialog;
    RelativeLayout relativeLayout,rl_Bottom;
    FilterRecyclerAdapter1 filterRecyclerAdapter;
    RecyclerView rcv_List;
    LinearLayout linear_edit_top;
    EffectRecyclerAdapter1 effectRecyclerAdapter;
    private String filename;
    ImageView imb_eraser,imb_effect,imb_filter;
    AdRequest ad;
    InterstitialAd interstitial;
    RelativeLayout mRelativeLayout;
    int counter = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        imv_Preview = findViewById(R.id.zoom_image);
        frame = findViewById(R.id.frame);
        rl_Bottom=findViewById(R.id.rl_Bottom);
        imb_filter=findViewById(R.id.imb_filter);
        mRelativeLayout=findViewById(R.id.mRelativeLayout);
        imb_effect=findViewById(R.id.imb_effect);
        rcv_List=findViewById(R.id.rcv_list);
        imb_save=findViewById(R.id.imb_save);
        imb_share=findViewById(R.id.imb_share);

        // The preview starts with the shared bitmap, which is also the source every filter and
        // thumbnail task reads.
        imv_Preview.setImageBitmap(TextColorSettergetter.getBitmap());

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rcv_List.setLayoutManager(linearLayoutManager);
        imb_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Capturing mRelativeLayout's drawing cache grabs the whole composed view as shown
                // on screen, not just the preview bitmap.
                mRelativeLayout.setDrawingCacheEnabled(true);
                mRelativeLayout.buildDrawingCache();
                mRelativeLayout.invalidate();
                Bitmap b = mRelativeLayout.getDrawingCache();
                final Intent share = new Intent(Intent.ACTION_SEND);
                share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                share.setType("image/jpeg");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // JPEG quality 100 keeps the least compression loss before the bytes are written
                // to disk.
                b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // One fixed file name is reused, and the old file is deleted first, so each share
                // overwrites the previous temporary image.
                File f = new File(Environment.getExternalStorageDirectory()
                        + File.separator + "temporary.jpg");
                if (f.exists()) f.delete();
                try {
                    FileOutputStream fo = new FileOutputStream(f);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the write fails, the handler returns before the chooser opens, so no
                    // share points at a missing or partial file.
                    return;
                }

                // This hard-coded path names the same file as f only where
                // getExternalStorageDirectory() resolves to /sdcard.
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/temporary.jpg"));
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });



        interstitial = new InterstitialAd(FilterActivity.this);
        interstitial.setAdUnitId(getResources().getString(R.string.ind));

        // onAdLoaded feeds Adds(), which decides when the next interstitial request is made.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Adds();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });

        String android_id = Settings.Secure.getString(FilterActivity.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Both the fixed test device ID and this device's ANDROID_ID are registered as test
        // devices for every request built from ad.
        ad = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice(android_id)
                .build();



        // The filter button opens the overlay effect list; the tone-curve filter list comes from
        // imb_effect below.
        imb_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonEffectClick();
            }
        });

        imb_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mRelativeLayout.setDrawingCacheEnabled(true);
                mRelativeLayout.buildDrawingCache();
                mRelativeLayout.invalidate();
                Bitmap b = mRelativeLayout.getDrawingCache();




                // Scales so the longer side becomes 1000 px, keeping the aspect ratio with integer
                // division; for example, 1500×900 gives newWidth 1000 and newHeight 1000*900/1500
                // = 600, while a square goes to the else branch and becomes 1000×1000.
                int w = b.getWidth();
                int h = b.getHeight();
                int newHeight = 0;
                int newWidth = 0;
                if(w > h) {
                    newWidth = 1000;
                    newHeight = (newWidth * h)/w;
                } else {
                    newHeight = 1000;
                    newWidth = (newHeight * w)/h;
                }


                // Passing false turns off bilinear filtering, so the resize samples the nearest
                // pixels.
                b = Bitmap.createScaledBitmap(b,newWidth, newHeight, false);

                w = b.getWidth();
                h = b.getHeight();
                Log.e("data","h = "+h);
                Log.e("data","w = "+w);
                // Images go into a folder under the public Pictures directory named after the
                // app_name string.
                String path = getResources().getString(R.string.app_name);

                String root = android.os.Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).toString();

                System.out.println(root+" Root value in Save Image Function");
                File myDir = new File(root + "/"+path);
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }

                // A random UUID names each save, so no save replaces an earlier one.
                String fileName_ = "Image-"+ UUID.randomUUID()+".jpg";


                File file = new File(myDir, fileName_);
                if (file.exists()) file.delete();
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    b.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();

                } catch (Exception e) {
                    // Any exception during the write shows the failure toast and returns, so the
                    // media scan and success toast are skipped.
                    e.printStackTrace();
                    Toast.makeText(FilterActivity.this,"Image not saved",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The media scan makes the new file visible to gallery apps, and its callback only
                // logs the path and URI.
                MediaScannerConnection.scanFile(FilterActivity.this,
                        new String[]{file.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("ExternalStorage", "Scanned " + path + ":");
                                Log.i("ExternalStorage", "-> uri=" + uri);
                            }
                        });
                // The success toast appears as soon as the scan is requested, without waiting for
                // it to finish.
                Toast.makeText(FilterActivity.this,"Image Save Successfully",Toast.LENGTH_SHORT).show();








            }
        });



        imb_effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListThumbnailFilter();
            }
        });



    }

    public void getListThumbnailFilter() {
        // The list is rebuilt from JSON on each call so the thumbnail task gets fresh, unselected
        // entries; showFilterThumbs1 later closes the dialog opened here.
        listFilter = new ArrayList<Filter>();
        getListFilter();
        openProgressDialog("Loading...");
        new GetFilterThumbnailTask1(getApplicationContext(),this,TextColorSettergetter.getBitmap(),listFilter).execute();
    }

    private ArrayList<Filter> listFilter = new ArrayList<Filter>();
    /**
     * Copies the raw resource byte by byte into a buffer, then expects the JSON shape
     * {"Filter":[{"FilterName":…,"FilterId":…}]}. A read error is only logged, and parsing goes on
     * with whatever bytes were read. A parse error stops the loop and keeps the entries added so
     * far.
     */
    private void getListFilter() {

        InputStream inputStream = this.getResources().openRawResource(R.raw.filter);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        int ctr;
        try {
            ctr = inputStream.read();
            while (ctr != -1) {
                outputStream.write(ctr);
                ctr = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        try {
            // Parse the data into jsonobject to get original data in form of json.
            JSONObject jObject = new JSONObject(outputStream.toString());
            JSONArray jArray = jObject.getJSONArray("Filter");

            for (int i = 0; i < jArray.length(); i++) {

                JSONObject object = jArray.getJSONObject(i);
                String sFilterName = object.getString("FilterName");
                String sFilterKey = object.getString("FilterId");

                Filter filter = new Filter();
                filter.setFilterName(sFilterName);
                filter.setFilterId(sFilterKey);
                filter.setIconImage(null);
                filter.setFilterCategoryId(null);
                filter.setBChoosed(false);
                listFilter.add(filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Closes the dialog opened in getListThumbnailFilter and shows the thumbnail list.
     * onFilterClick indexes listFilter by list position, so the filters given here must match
     * listFilter in order.
     */
    public void showFilterThumbs1(ArrayList<Filter> filters) {

        closeProgressDialog();
        filterRecyclerAdapter = new FilterRecyclerAdapter1(FilterActivity.this,this,filters);

        rcv_List.setAdapter(filterRecyclerAdapter);
    }



    public void onFilterClick(int pos,int size) {

        // pos is checked against the caller's size, not listFilter.size(), so the two must agree
        // for listFilter.get(pos) to stay in range.
        if (pos < 0 || pos >= size)
            return;

        onApplyFilter(listFilter.get(pos));

        if (!imv_Preview.isShown()) {
            imv_Preview.setVisibility(View.VISIBLE);
        }
    }

    public void onApplyFilter(Filter filter) {

        // Entries are matched by identity (==), so only the exact object held in listFilter gets
        // marked as chosen; onFilterClick passes that object.
        for (int i = 0; i < listFilter.size(); i ++) {
            if (listFilter.get(i) == filter)
                listFilter.get(i).setBChoosed(true);
            else
                listFilter.get(i).setBChoosed(false);
        }
        filterRecyclerAdapter.notifyDataSetChanged();

        GPUImageToneCurveFilter gpuImageToneCurveFilter = new GPUImageToneCurveFilter();
        try {
            // The tone curve is read from the asset named by filter.getKey(). If that asset fails
            // to open, the selection mark has already changed, but no dialog opens and no task
            // starts.
            InputStream is = getApplicationContext().getAssets().open(
                     filter.getKey());
            gpuImageToneCurveFilter.setFromCurveFileInputStream(is);

            initializeFilters(gpuImageToneCurveFilter);

        } catch (final IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the dialog before the task runs; onCompleteApplyFilter closes it. The filter is always
     * applied to the shared bitmap, not to the current preview image.
     */
    private void initializeFilters(GPUImageFilter gpuImageFilter) {
         openProgressDialog("Applying...");

        new ApplyFilterTask1(this,this, TextColorSettergetter.getBitmap(), gpuImageFilter).execute();
    }


    /**
     * Open Dialog
     */
    private void openProgressDialog(String msg) {

        // The dialog cannot be cancelled, so it stays up until a task callback closes it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();

    }

    /**
     * Close Dialog
     */
    private void closeProgressDialog() {

        // Calls must follow an openProgressDialog, because this dereferences mProgressDialog and
        // then clears it.
        mProgressDialog.dismiss();
        mProgressDialog = null;

    }


    public void onCompleteApplyFilter(Bitmap bitmap) {

        closeProgressDialog();
        // Only the preview shows the result; this method does not change the shared bitmap.
        imv_Preview.setImageBitmap(bitmap);
    }

    int count=0;
    /**
     * Each call raises count, and the call that finds count at 3 requests an interstitial and
     * resets it. Starting from 0, calls one to three bring it to 3, and the fourth loads the ad.
     */
    public void Adds() {
        if (count==3){
            Log.d("<>",""+count);
            interstitial.loadAd(ad);
            count=0;
        }
        else
        {
            count++;
        }

    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }


    private void onButtonEffectClick() {
        // A non-empty listEffect implies effectRecyclerAdapter exists, because showEffect creates
        // the adapter right after filling the list. So an existing adapter is reused when effects
        // are loaded, and the JSON is read only otherwise.
        if (rl_Bottom.isShown())
        {
            if (rcv_List.getAdapter() != effectRecyclerAdapter) {
                if (!listEffect.isEmpty()) {
                    rcv_List.setAdapter(effectRecyclerAdapter);
                } else {
                    showEffect();
                }
            } else {
                // The adapter is null here only when rcv_List has no adapter yet and effects were
                // never loaded.
                if (effectRecyclerAdapter == null) {
                    showEffect();
                } else {
                    rl_Bottom.setVisibility(View.VISIBLE);
                }
            }
        } else
        {
            if (!listEffect.isEmpty()) {
                rcv_List.setAdapter(effectRecyclerAdapter);
            } else {
                showEffect();
            }

            // A hidden bottom bar is shown after its list is set, so it never appears with a stale
            // adapter.
            rl_Bottom.setVisibility(View.VISIBLE);
        }
    }
    private ArrayList<Effect> listEffect = new ArrayList<Effect>();
    private void showEffect() {
        getListEffect();
        effectRecyclerAdapter = new EffectRecyclerAdapter1(getApplicationContext(), FilterActivity.this, listEffect);
        rcv_List.setAdapter(effectRecyclerAdapter);
    }


    /**
     * Parses {"Effect":[{"EffectName":…}]} and appends to listEffect without clearing it. Read and
     * parse failures are handled as in getListFilter.
     */
    private void getListEffect() {

        InputStream inputStream = this.getResources().openRawResource(R.raw.effect);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        int ctr;
        try {
            ctr = inputStream.read();
            while (ctr != -1) {
                outputStream.write(ctr);
                ctr = inputStream.read();
            }
            inputStream.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        try {
            // Parse the data into jsonobject to get original data in form of json.
            JSONObject jObject = new JSONObject(outputStream.toString());
            JSONArray jArray = jObject.getJSONArray("Effect");

            for (int i = 0; i < jArray.length(); i++) {

                JSONObject object = jArray.getJSONObject(i);
                String sEffectName = object.getString("EffectName");

                Effect effect = new Effect();
                effect.setmEffectName(sEffectName);
                effect.setBChoosed(false);
                listEffect.add(effect);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onApplyEffect(Effect mEffect) {
        for (int i = 0; i < listEffect.size(); i++) {
            // The chosen effect is matched by identity, so the object passed must be the one held
            // in listEffect.
            if (listEffect.get(i) == mEffect) {
                listEffect.get(i).setBChoosed(true);
            } else {
                listEffect.get(i).setBChoosed(false);
            }
        }
        effectRecyclerAdapter.notifyDataSetChanged();

            GPUImageOverlayBlendFilter blendOverlayFilter = new GPUImageOverlayBlendFilter();
            AssetManager assetManager = getApplicationContext().getAssets();


            Bitmap bitmap = null;
            try {
                // Each effect name maps to a JPEG under effect/cat_01, so a name "x" loads
                // effect/cat_01/x.jpg. That image becomes the overlay layer blended over the
                // shared bitmap.
                String path="effect/cat_01/"+mEffect.getmEffectName()+".jpg";
                InputStream istr = assetManager.open(path);
                bitmap = BitmapFactory.decodeStream(istr);
                istr.close();
                blendOverlayFilter.setBitmap(bitmap);
                initializeFilters(blendOverlayFilter);
            } catch (IOException e) {
                // If the asset fails to open, only the selection mark changes: no dialog opens and
                // no task starts.
                e.printStackTrace();
            }

        if (!imv_Preview.isShown()) {
            imv_Preview.setVisibility(View.VISIBLE);
        }

    }






}
