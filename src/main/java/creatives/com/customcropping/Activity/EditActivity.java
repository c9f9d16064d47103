/*
 * Layers text, image and letter stickers, bubble text and a frame over a preview of the image
 * named by the launching Intent's data, all inside one RelativeLayout that the save button
 * captures as a bitmap for FilterActivity. Toolbar buttons switch which horizontal list is
 * visible. Filters and effects are read lazily from raw JSON and applied by GPUImage tasks, whose
 * callbacks close the progress dialog opened first. The counter field gives new stickers their
 * view ids, the static numberfinal marks the latest text sticker for the color and font strips,
 * and countersticker starts an interstitial load on every third tap.
 */
package creatives.com.customcropping.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import creatives.com.customcropping.Adapter.ColorRecyclerAdapter;
import creatives.com.customcropping.Adapter.EffectRecyclerAdapter;
import creatives.com.customcropping.Adapter.FilterRecyclerAdapter;
import creatives.com.customcropping.Adapter.FontRecyclerAdapter;
import creatives.com.customcropping.Adapter.FrameRecyclerAdapter;
import creatives.com.customcropping.AutoResize.ImagerSticker;
import creatives.com.customcropping.AutoResize.TextSticker;
import creatives.com.customcropping.R;
import creatives.com.customcropping.View.BubbleInputDialog;
import creatives.com.customcropping.View.BubbleTextView;
import creatives.com.customcropping.View.StickerView;
import creatives.com.customcropping.model.ColorData;
import creatives.com.customcropping.model.Data;
import creatives.com.customcropping.model.Effect;
import creatives.com.customcropping.model.Filter;
import creatives.com.customcropping.model.FrameData;
import creatives.com.customcropping.model.TextColorSettergetter;
import creatives.com.customcropping.utils.ApplyFilterTask;
import creatives.com.customcropping.utils.GetFilterThumbnailTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    String  imgcheck;
    /**
     * Font asset file names filled by setTextList before FontRecyclerAdapter is built over this
     * list; a row's position in the strip is its index here.
     */
    ArrayList<String> textList = new ArrayList<>();
    RecyclerView stickerrecycler,framerecycler,recyclerview_background,recyclerview_color,abc_recyclerview;
    RecyclerView fontrecycler,recyclerview_abc,rcv_List;
    ImageView frame,imv_Preview,imb_frame,imb_text,imb_filter,imb_effect,imb_save,imb_opacity,imb_font,imb_sticker;
    LinearLayout rl_Bottom,linear_abc,linear_text;
    /**
     * Source image location taken from the Intent data in initUIWidgets. It is later handed
     * unchanged to both GetFilterThumbnailTask and ApplyFilterTask.
     */
    private Uri uri;
    /**
     * Latest TextSticker made by the text button. Color and font taps reach a sticker through
     * numberfinal and findViewById rather than through this field.
     */
    TextSticker textSticker;

    private ArrayList<Integer> abc_title ;
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    ProgressDialog mProgressDialog;
    /**
     * Filled once from the raw filter JSON by getListFilter, which appends without clearing.
     * onButtonFilterClick uses its emptiness to choose between reusing the cached adapter and
     * loading again.
     */
    private ArrayList<Filter> listFilter = new ArrayList<>();
    /**
     * Filled from the raw effect JSON by getListEffect. As with listFilter, emptiness decides
     * whether onButtonEffectClick reloads, and onApplyEffect flags the chosen entry by object
     * identity.
     */
    private ArrayList<Effect> listEffect = new ArrayList<>();
    StickerRecyclerAdapter stickerRecyclerAdapter;
    FrameRecyclerAdapter frameRecyclerAdapter;
    ColorRecyclerAdapter colorRecyclerAdapter;
    FontRecyclerAdapter fontRecyclerAdapter;
    /**
     * Frame drawables; FrameView(i) reads entry i, so valid indexes run from 0 to 3 with the four
     * frames added in onCreate.
     */
    private List<FrameData> fListSmall;
    private List<ColorData> colorlist;
    EditText editText;
    LinearLayout linear_edit_top;
    /**
     * BubbleTextViews added by addBubble, in the order they were created; onTop moves an entry to
     * the end and onDeleteClick removes it.
     */
    private ArrayList<View> mViews;
    RelativeLayout relativeLayout;
    /**
     * Image sticker drawables in strip order; the sticker adapter reads imageId at the tapped
     * position when it creates an ImagerSticker.
     */
    private List<Data> myList;
    /**
     * Letter sticker drawables shown by AbcstickerRecyclerAdapter; a tapped row becomes an
     * ImagerSticker exactly like a normal sticker.
     */
    private ArrayList<Data> abc_type_1;
    private ArrayList<Data> abc_type_2;
    private ArrayList<Data> abc_type_3;
    private ArrayList<Data> abc_type_4;
    private BubbleInputDialog mBubbleInputDialog;
    /**
     * Bubble currently in edit mode, set by setCurrentEdit and onEdit. SetTextColor, SetTextFont
     * and the TextWatcher in onClick all write to it, so it must be non-null first, which needs
     * one addBubble call.
     */
    private BubbleTextView mCurrentEditTextView;
    private StickerView mCurrentView;
    /**
     * Call counter for Adds: it climbs to 3, and the next call loads an ad and resets it to 0.
     */
    int count=0;

    /**
     * Built once at the end of onCreate and reused by every loadAd call, whether from Adds or from
     * the countersticker checks.
     */
    AdRequest ad;
    /**
     * After any loadAd call succeeds, the listener set in onCreate shows the ad at once.
     */
    InterstitialAd interstitial;
    private int mode = NONE;
    private float oldDist = 1f;
    private float d = 0f;
    private float newRot = 0f;

    EffectRecyclerAdapter effectRecyclerAdapter;
    FilterRecyclerAdapter filterRecyclerAdapter;

    AbctitleRecyclerAdapter abctitleRecyclerAdapter;

    AbcstickerRecyclerAdapter abcstickerRecyclerAdapter;

    /**
     * Latest ImagerSticker created by either sticker adapter. Each tap replaces the reference, but
     * earlier stickers stay in relativeLayout.
     */
    ImagerSticker imageArt;

    /**
     * Id source shared by text stickers and both image sticker adapters. It is incremented before
     * each use, so ids start at 1 and stay distinct among stickers: text tap gives 1, sticker tap
     * 2, text tap 3.
     */
    int counter=0;
    int counterbg=0;
    /**
     * Shared by the sticker, letter, color and font taps. Whichever tap brings it to 3 calls
     * interstitial.loadAd and resets it, so a sticker tap, a color tap and a font tap together
     * count as one cycle.
     */
    int countersticker=0;
    public static boolean isImageSticker = true;
    /**
     * Static, so it is shared by every EditActivity instance. setNumber stores the id of the
     * newest text sticker here, and the color and font strips look that sticker up with
     * findViewById(numberfinal).
     */
    public static int numberfinal ;
    float  scalediff;

    /**
     * Hex strings for Color.parseColor. TextStickerColorAdapter shows one swatch per entry, and a
     * swatch's position is its index in this array.
     */
    public String[] color_name = {"#FFFFFF","#000000", "#FFCDD2", "#E57373", "#F44336", "#D32F2F", "#B71C1C", "#FF8A80", "#D50000","#F8BBD0", "#F06292", "#E91E63", "#C2185B", "#880E4F", "#FF80AB", "#C51162","#F8BBD0", "#F06292", "#E91E63", "#C2185B", "#880E4F", "#FF80AB","#C51162", "#E1BEE7", "#BA68C8", "#9C27B0", "#7B1FA2", "#4A148C","#EA80FC", "#AA00FF", "#D1C4E9", "#9575CD", "#673AB7", "#512DA8","#311B92", "#B388FF", "#6200EA", "#C5CAE9", "#7986CB", "#3F51B5","#303F9F", "#1A237E", "#8C9EFF", "#304FFE", "#BBDEFB", "#64B5F6","#2196F3", "#1976D2", "#0D47A1", "#82B1FF", "#2962FF", "#B3E5FC","#4FC3F7", "#03A9F4", "#0288D1", "#01579B", "#80D8FF", "#0091EA","#B2EBF2", "#4DD0E1", "#00BCD4", "#0097A7", "#006064", "#84FFFF","#00B8D4", "#B2DFDB", "#4DB6AC", "#009688", "#00796B", "#004D40","#A7FFEB", "#00BFA5", "#C8E6C9", "#81C784", "#4CAF50", "#388E3C","#1B5E20", "#B9F6CA", "#00C853", "#DCEDC8", "#AED581", "#8BC34A","#689F38", "#33691E", "#CCFF90", "#64DD17", "#F0F4C3", "#DCE775","#CDDC39", "#AFB42B", "#827717", "#F4FF81", "#AEEA00", "#FFF9C4","#FFF176", "#FFEB3B", "#FBC02D", "#F57F17", "#FFFF8D", "#FFD600","#FFECB3", "#FFD54F", "#FFC107", "#FFA000", "#FF6F00", "#FFE57F","#FFAB00", "#FFE0B2", "#FFB74D", "#FF9800", "#F57C00", "#E65100","#FFD180", "#FF6D00", "#FFCCBC", "#FF8A65", "#FF5722", "#E64A19","#BF360C", "#FF9E80", "#DD2C00", "#D7CCC8", "#A1887F", "#795548","#5D4037", "#3E2723", "#F5F5F5", "#E0E0E0", "#9E9E9E", "#616161","#212121", "#CFD8DC", "#90A4AE", "#607D8B", "#455A64", "#263238"};
    /**
     * File names under assets/fonts. TextStickerFontRecyclerAdapter loads "fonts/" plus the entry
     * at each position, so position 0 reads "fonts/a1.ttf" and the strip has as many rows as this
     * array has entries.
     */
    public String[] font_name = {"a1.ttf","a2.ttf","a3.ttf","a4.ttf", "a5.ttf","a6.ttf", "a7.ttf", "a8.ttf", "a9.ttf","a10.ttf", "a11.ttf", "a12.ttf", "a13.ttf", "a14.ttf", "a15.ttf","a16.ttf", "a17.ttf", "a18.ttf", "a19.ttf", "a20.ttf", "a21.ttf","a22.ttf", "a23.ttf", "a24.ttf", "a25.ttf", "a26.ttf", "a27.ttf","a28.ttf", "a29.ttf", "a30.ttf", "a31.ttf"};

    /**
     * Finds the views, fills the sticker, frame and letter lists, and wires each toolbar button.
     * initUIWidgets must run after imv_Preview is found, because it decodes the Intent image into
     * that view. onButtonEffectClick runs once here with listEffect still empty, so both of its
     * branches reach showEffect, and the effect strip is already loaded in rcv_List when the
     * screen opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        stickerrecycler = findViewById(R.id.stickerrecycler);
        framerecycler = findViewById(R.id.framerecycler);
        fontrecycler = findViewById(R.id.fontrecycler);
        rcv_List = findViewById(R.id.rcv_list);

        abc_recyclerview = findViewById(R.id.abc_recyclerview);
        linear_edit_top = findViewById(R.id.linear_edit_top);
        imv_Preview = findViewById(R.id.zoom_image);

        frame = findViewById(R.id.frame);
        recyclerview_abc = findViewById(R.id.recyclerview_abc);

        imb_font = findViewById(R.id.imb_font);
        imb_opacity=findViewById(R.id.imb_opacity);
        linear_text=findViewById(R.id.linear_text);
        linear_abc=findViewById(R.id.linear_abc);
        imb_sticker=findViewById(R.id.imb_sticker);
        imb_frame = findViewById(R.id.imb_frame);
        imb_text = findViewById(R.id.imb_text);
        imb_filter = findViewById(R.id.imb_filter);
        imb_effect = findViewById(R.id.imb_effect);
        imb_save = findViewById(R.id.imb_save);
        editText=findViewById(R.id.edtext);
        recyclerview_background =findViewById(R.id.recyclerview_background);
        // The text button later puts TextStickerFontRecyclerAdapter in recyclerview_background and
        // TextStickerColorAdapter in recyclerview_color, so both need horizontal layout managers
        // before that first tap.
        recyclerview_background.setLayoutManager(new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_color =findViewById(R.id.recyclerview_color);
        recyclerview_color.setLayoutManager(new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false));

        // Hidden at start; only imb_opacity shows it again.
        abc_recyclerview.setVisibility(View.GONE);

        recyclerview_color.setLayoutManager(new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false));
        relativeLayout = findViewById(R.id.relative);
        rl_Bottom=findViewById(R.id.rl_Bottom);

        mViews = new ArrayList<View>();

        mBubbleInputDialog = new BubbleInputDialog(this);
        // The dialog hands back the view it was opened for together with the entered text, and the
        // callback casts that view to BubbleTextView to set the text. Any other view type passed
        // here would throw ClassCastException.
        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
                    @Override
                    public void onComplete(View v, String msg) {
                        //拿到自己的View
                        BubbleTextView bt = (BubbleTextView) v;
                        bt.setText(msg);
                    }
                });
        // Starts empty; AbctitleRecyclerAdapter shows one row per drawable id in this list, so the
        // title strip has no rows until ids are added.
        abc_title = new ArrayList<Integer>();

        abctitleRecyclerAdapter =new AbctitleRecyclerAdapter(abc_title,EditActivity.this);

        // Wrap-content and centered params, so a short title strip sits in the middle instead of
        // stretching across the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        LinearLayoutManager lm=new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL,false);
        abc_recyclerview.setLayoutManager(lm);
        abc_recyclerview.setLayoutParams(params);
        abc_recyclerview.setAdapter(abctitleRecyclerAdapter);

        // List order is strip order, and the adapter uses the bound position to pick the drawable,
        // so reordering these lines reorders the strip.
        myList  = new ArrayList<>();
        myList.add(new Data(R.drawable.sticker80));
        myList.add(new Data(R.drawable.sticker81));
        myList.add(new Data(R.drawable.sticker82));
        myList.add(new Data(R.drawable.sticker83));
        myList.add(new Data(R.drawable.sticker84));
        myList.add(new Data(R.drawable.sticker85));
        myList.add(new Data(R.drawable.sticker86));
        myList.add(new Data(R.drawable.sticker87));
        myList.add(new Data(R.drawable.sticker88));
        myList.add(new Data(R.drawable.sticker89));
        myList.add(new Data(R.drawable.sticker90));
        myList.add(new Data(R.drawable.sticker91));
        myList.add(new Data(R.drawable.sticker92));
        myList.add(new Data(R.drawable.sticker93));
        myList.add(new Data(R.drawable.sticker1));
        myList.add(new Data(R.drawable.sticker2));
        myList.add(new Data(R.drawable.sticker3));
        myList.add(new Data(R.drawable.sticker5));
        myList.add(new Data(R.drawable.sticker4));
        myList.add(new Data(R.drawable.sticker6));
        myList.add(new Data(R.drawable.sticker7));
        myList.add(new Data(R.drawable.sticker8));
        myList.add(new Data(R.drawable.sticker9));
        myList.add(new Data(R.drawable.sticker10));
        myList.add(new Data(R.drawable.sticker11));
        myList.add(new Data(R.drawable.sticker12));
        myList.add(new Data(R.drawable.sticker13));
        myList.add(new Data(R.drawable.sticker14));
        myList.add(new Data(R.drawable.sticker15));
        myList.add(new Data(R.drawable.sticker16));
        myList.add(new Data(R.drawable.sticker17));
        myList.add(new Data(R.drawable.sticker18));
        myList.add(new Data(R.drawable.sticker19));
        myList.add(new Data(R.drawable.sticker20));
        myList.add(new Data(R.drawable.sticker21));
        myList.add(new Data(R.drawable.sticker22));
        myList.add(new Data(R.drawable.sticker23));
        myList.add(new Data(R.drawable.sticker24));
        myList.add(new Data(R.drawable.sticker25));
        myList.add(new Data(R.drawable.sticker26));
        myList.add(new Data(R.drawable.sticker27));
        myList.add(new Data(R.drawable.sticker28));
        myList.add(new Data(R.drawable.sticker29));
        myList.add(new Data(R.drawable.sticker30));
        myList.add(new Data(R.drawable.sticker31));
        myList.add(new Data(R.drawable.sticker32));
        myList.add(new Data(R.drawable.sticker33));
        myList.add(new Data(R.drawable.sticker34));
        myList.add(new Data(R.drawable.sticker35));
        myList.add(new Data(R.drawable.sticker36));
        myList.add(new Data(R.drawable.sticker37));
        myList.add(new Data(R.drawable.sticker38));
        myList.add(new Data(R.drawable.sticker39));
        myList.add(new Data(R.drawable.sticker40));
        myList.add(new Data(R.drawable.sticker41));
        myList.add(new Data(R.drawable.sticker42));
        myList.add(new Data(R.drawable.sticker43));
        myList.add(new Data(R.drawable.sticker44));
        myList.add(new Data(R.drawable.sticker45));
        myList.add(new Data(R.drawable.sticker46));
        myList.add(new Data(R.drawable.sticker47));
        myList.add(new Data(R.drawable.sticker48));
        myList.add(new Data(R.drawable.sticker49));
        myList.add(new Data(R.drawable.sticker50));
        myList.add(new Data(R.drawable.sticker51));
        myList.add(new Data(R.drawable.sticker52));
        myList.add(new Data(R.drawable.sticker53));
        myList.add(new Data(R.drawable.sticker54));
        myList.add(new Data(R.drawable.sticker55));
        myList.add(new Data(R.drawable.sticker56));
        myList.add(new Data(R.drawable.sticker57));
        myList.add(new Data(R.drawable.sticker58));
        myList.add(new Data(R.drawable.sticker59));
        myList.add(new Data(R.drawable.sticker60));
        myList.add(new Data(R.drawable.sticker61));
        myList.add(new Data(R.drawable.sticker62));
        myList.add(new Data(R.drawable.sticker63));
        myList.add(new Data(R.drawable.sticker64));
        myList.add(new Data(R.drawable.sticker65));
        myList.add(new Data(R.drawable.sticker66));
        myList.add(new Data(R.drawable.sticker67));
        myList.add(new Data(R.drawable.sticker68));
        myList.add(new Data(R.drawable.sticker69));
        myList.add(new Data(R.drawable.sticker70));
        myList.add(new Data(R.drawable.sticker71));
        myList.add(new Data(R.drawable.sticker72));
        myList.add(new Data(R.drawable.sticker73));
        myList.add(new Data(R.drawable.sticker74));
        myList.add(new Data(R.drawable.sticker75));
        myList.add(new Data(R.drawable.sticker76));
        myList.add(new Data(R.drawable.sticker77));
        myList.add(new Data(R.drawable.sticker78));
        myList.add(new Data(R.drawable.sticker79));
        // The adapter gets relativeLayout so that a tapped row can add its new ImagerSticker
        // straight onto the editing canvas.
        stickerRecyclerAdapter =new StickerRecyclerAdapter(myList,relativeLayout,EditActivity.this);
        LinearLayoutManager lm_1=new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL,false);
        stickerrecycler.setLayoutManager(lm_1);
        stickerrecycler.setAdapter(stickerRecyclerAdapter);

        // Frame thumbnails; FrameView receives a position in this list and puts that drawable into
        // the frame ImageView above the preview.
        fListSmall = new ArrayList<>();
        fListSmall.add(new FrameData(R.drawable.frame1));
        fListSmall.add(new FrameData(R.drawable.frame2));
        fListSmall.add(new FrameData(R.drawable.frame3));
        fListSmall.add(new FrameData(R.drawable.frame4));
        frameRecyclerAdapter = new FrameRecyclerAdapter(fListSmall, EditActivity.this);
        LinearLayoutManager lm_frame =new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL,false);
        framerecycler.setLayoutManager(lm_frame);
        framerecycler.setAdapter(frameRecyclerAdapter);

        abc_type_1  = new ArrayList<>();
        abc_type_1.add(new Data(R.drawable.a1));
        abc_type_1.add(new Data(R.drawable.a2));
        abc_type_1.add(new Data(R.drawable.a3));
        abc_type_1.add(new Data(R.drawable.a4));
        abc_type_1.add(new Data(R.drawable.a5));
        abc_type_1.add(new Data(R.drawable.a6));
        abc_type_1.add(new Data(R.drawable.a7));
        abc_type_1.add(new Data(R.drawable.a8));
        abc_type_1.add(new Data(R.drawable.a9));
        abc_type_1.add(new Data(R.drawable.a10));
        abc_type_1.add(new Data(R.drawable.a11));
        abc_type_1.add(new Data(R.drawable.a12));
        abc_type_1.add(new Data(R.drawable.a13));
        abc_type_1.add(new Data(R.drawable.a14));
        abc_type_1.add(new Data(R.drawable.a15));
        abc_type_1.add(new Data(R.drawable.a16));
        abc_type_1.add(new Data(R.drawable.a17));
        abc_type_1.add(new Data(R.drawable.a18));
        abc_type_1.add(new Data(R.drawable.a19));
        abc_type_1.add(new Data(R.drawable.a20));
        abc_type_1.add(new Data(R.drawable.a21));
        abc_type_1.add(new Data(R.drawable.a22));
        abc_type_1.add(new Data(R.drawable.a23));
        abc_type_1.add(new Data(R.drawable.a24));
        abc_type_1.add(new Data(R.drawable.a25));
        abc_type_1.add(new Data(R.drawable.a26));
        abc_type_1.add(new Data(R.drawable.a27));
        abc_type_1.add(new Data(R.drawable.a28));
        abc_type_1.add(new Data(R.drawable.a29));
        abc_type_1.add(new Data(R.drawable.a30));
        abc_type_1.add(new Data(R.drawable.a31));
        abc_type_1.add(new Data(R.drawable.a32));
        abc_type_1.add(new Data(R.drawable.a33));
        abc_type_1.add(new Data(R.drawable.a34));
        abc_type_1.add(new Data(R.drawable.a35));
        abc_type_1.add(new Data(R.drawable.a36));
        abc_type_1.add(new Data(R.drawable.a37));
        abc_type_1.add(new Data(R.drawable.a38));
        abc_type_1.add(new Data(R.drawable.a39));
        abc_type_1.add(new Data(R.drawable.a40));
        abc_type_1.add(new Data(R.drawable.a41));
        abc_type_1.add(new Data(R.drawable.a42));
        abc_type_1.add(new Data(R.drawable.a43));
        abc_type_1.add(new Data(R.drawable.a44));
        abc_type_1.add(new Data(R.drawable.a45));
        abc_type_1.add(new Data(R.drawable.a46));
        abc_type_1.add(new Data(R.drawable.a47));
        abc_type_1.add(new Data(R.drawable.a48));
        // Same pattern as the sticker strip: the adapter adds an ImagerSticker for the tapped
        // letter into relativeLayout.
        abcstickerRecyclerAdapter  =new AbcstickerRecyclerAdapter(abc_type_1,relativeLayout,EditActivity.this);
        LinearLayoutManager lm_abc =new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL,false);
        recyclerview_abc.setLayoutManager(lm_abc);
        recyclerview_abc.setAdapter(abcstickerRecyclerAdapter);

        // textList has to be filled before the font adapter is built over it, or that adapter
        // starts with no rows.
        setTextList();
        fontRecyclerAdapter = new FontRecyclerAdapter(textList, EditActivity.this);
        LinearLayoutManager lm_2 =new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL,false);
        fontrecycler.setLayoutManager(lm_2);
        fontrecycler.setAdapter(fontRecyclerAdapter);

        // No adapter yet; onButtonEffectClick and onButtonFilterClick swap the effect or filter
        // adapter into this list.
        LinearLayoutManager lm_3 =new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL,false);
        rcv_List.setLayoutManager(lm_3);

        // Reads the Intent data into uri, which the filter and effect tasks need later, and shows
        // the decoded image.
        initUIWidgets();

        // Shows the sticker strip with linear_text and hides the letter panel and the other lists.
        imb_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abc_recyclerview.setVisibility(View.GONE);
                linear_abc.setVisibility(View.GONE);
                linear_text.setVisibility(View.VISIBLE);
                fontrecycler.setVisibility(View.GONE);
                recyclerview_background.setVisibility(View.GONE);
                stickerrecycler.setVisibility(View.VISIBLE);
                framerecycler.setVisibility(View.GONE);
                rcv_List.setVisibility(View.GONE);
                recyclerview_color.setVisibility(View.GONE);
                // runOnUiThread runs the action at once when it is called from the main thread, as
                // from a click, so the adapter is set again immediately.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        stickerrecycler.setAdapter(stickerRecyclerAdapter);
                    }
                });
            }
        });
        // Switches to the letter panel: abc_recyclerview and linear_abc become visible,
        // linear_text is hidden, and every other strip is hidden too.
        imb_opacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abc_recyclerview.setVisibility(View.VISIBLE);
                linear_abc.setVisibility(View.VISIBLE);
                linear_text.setVisibility(View.GONE);
                fontrecycler.setVisibility(View.GONE);
                recyclerview_background.setVisibility(View.GONE);
                stickerrecycler.setVisibility(View.GONE);
                framerecycler.setVisibility(View.GONE);
                rcv_List.setVisibility(View.GONE);
                recyclerview_color.setVisibility(View.GONE);

            }
        });
        onButtonEffectClick();
        // Shows the frame strip; tapping a frame reaches FrameView with the chosen position.
        imb_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abc_recyclerview.setVisibility(View.GONE);
                linear_abc.setVisibility(View.GONE);
                linear_text.setVisibility(View.VISIBLE);
                framerecycler.setVisibility(View.VISIBLE);
                fontrecycler.setVisibility(View.GONE);
                stickerrecycler.setVisibility(View.GONE);
                rcv_List.setVisibility(View.GONE);
                recyclerview_background.setVisibility(View.GONE);
                recyclerview_color.setVisibility(View.GONE);
            }
        });
        // Every tap adds a new, empty text sticker on top and makes it the target of color and
        // font taps. disableAllFocus first drops any earlier sticker left empty. Both option
        // lists get fresh adapters on each tap.
        imb_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abc_recyclerview.setVisibility(View.GONE);
                linear_abc.setVisibility(View.GONE);
                linear_text.setVisibility(View.VISIBLE);
                disableAllFocus();
                // The id comes from the same counter the image stickers use, so it cannot match an
                // earlier sticker's id; it is stored as both id and tag, and setNumber passes it
                // on to numberfinal.
                counter++;
                textSticker = new TextSticker(getApplicationContext(), counter);
                textSticker.setId(counter);
                textSticker.setTag(counter);
                EditActivity.setNumber(counter);
                relativeLayout.addView(textSticker);
                // disableAllFocus runs after bringToFront, so the tapped sticker too is put
                // through disableAll and is removed if its text is empty.
                textSticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        v.bringToFront();
                        disableAllFocus();
                    }
                });


                // Despite its name, recyclerview_background carries the font choices for text
                // stickers here, and recyclerview_color the color swatches.
                recyclerview_background.setAdapter(new TextStickerFontRecyclerAdapter());
                recyclerview_color.setAdapter(new TextStickerColorAdapter());

                recyclerview_color.setVisibility(View.VISIBLE);
                recyclerview_background.setVisibility(View.VISIBLE);
                fontrecycler.setVisibility(View.GONE);
                framerecycler.setVisibility(View.GONE);
                stickerrecycler.setVisibility(View.GONE);
                rcv_List.setVisibility(View.GONE);
            }
        });
        // Shows the font strip and, on every tap, adds another BubbleTextView, which becomes
        // mCurrentEditTextView and therefore the target of SetTextColor and SetTextFont.
        imb_font.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abc_recyclerview.setVisibility(View.GONE);
                linear_abc.setVisibility(View.GONE);
                recyclerview_background.setVisibility(View.GONE);

                fontrecycler.setVisibility(View.VISIBLE);
                recyclerview_color.setVisibility(View.GONE);
                framerecycler.setVisibility(View.GONE);
                stickerrecycler.setVisibility(View.GONE);
                rcv_List.setVisibility(View.GONE);
                addBubble();
            }
        });
        // Captures the whole canvas, with the preview, frame and all stickers, as one bitmap and
        // opens FilterActivity.
        imb_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before the capture, so disableAll is applied to every sticker and empty
                // text stickers are removed before the canvas is drawn.
                disableAllFocus();
                Intent intent = new Intent(EditActivity.this, FilterActivity.class);

                // buildDrawingCache draws relativeLayout into a cached bitmap, and getDrawingCache
                // returns that bitmap.
                relativeLayout.setDrawingCacheEnabled(true);
                relativeLayout.buildDrawingCache();
                relativeLayout.invalidate();
                Bitmap b = relativeLayout.getDrawingCache();
                // The bitmap itself goes to the next screen through TextColorSettergetter; the
                // "URI" extra holds only String.valueOf of the Bitmap object.
                TextColorSettergetter.setBitmap(b);
                intent.putExtra("URI", String.valueOf(b));

                startActivity(intent);
            }
        });
        // Shows rcv_List and lets onButtonFilterClick pick, reuse or load the filter adapter.
        imb_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abc_recyclerview.setVisibility(View.GONE);
                linear_abc.setVisibility(View.GONE);
                rcv_List.setVisibility(View.VISIBLE);
                framerecycler.setVisibility(View.GONE);
                stickerrecycler.setVisibility(View.GONE);
                fontrecycler.setVisibility(View.GONE);
                recyclerview_background.setVisibility(View.GONE);
                recyclerview_color.setVisibility(View.GONE);
                onButtonFilterClick();
            }
        });
        // Same as the filter button, but onButtonEffectClick puts the effect adapter into the
        // shared rcv_List.
        imb_effect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abc_recyclerview.setVisibility(View.GONE);
                linear_abc.setVisibility(View.GONE);
                rcv_List.setVisibility(View.VISIBLE);
                framerecycler.setVisibility(View.GONE);
                stickerrecycler.setVisibility(View.GONE);
                fontrecycler.setVisibility(View.GONE);

                recyclerview_color.setVisibility(View.GONE);
                recyclerview_background.setVisibility(View.GONE);
                onButtonEffectClick();
            }
        });
        // A tap on the bare canvas, outside any sticker, hides the keyboard and runs
        // disableAllFocus, which also removes empty text stickers.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(EditActivity.this);
                disableAllFocus();
            }
        });

        // The ad unit id is read from a string resource. onAdLoaded shows the ad at once, and a
        // failed load only calls the base method, so nothing is retried.
        interstitial = new InterstitialAd(EditActivity.this);

        // Set Ad Listener to use the callbacks below
        interstitial.setAdUnitId(getResources().getString(R.string.ind));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                displayInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });

        // Builds the shared request with two test devices: the fixed hash string and this device's
        // ANDROID_ID.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ad = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(android_id).build();


    }

    /**
     * Starts an ad load on every fourth call: calls one to three raise count from 0 to 3, and the
     * fourth call sees 3, calls loadAd and resets count to 0.
     */
    public void Adds() {
        if (count == 3) {
            Log.d("<>", "" + count);
            interstitial.loadAd(ad);
            count = 0;

        } else {
            count++;
        }
    }

    /**
     * show() is only called once isLoaded() reports a ready ad; the listener calls this from
     * onAdLoaded.
     */
    private void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
    /**
     * Decides how the filter strip appears in the shared rcv_List. If the bottom bar is visible
     * and shows some other adapter, it reuses filterRecyclerAdapter when listFilter is filled and
     * starts loading otherwise. If the filter adapter is already in place, it keeps it or loads
     * when none exists. If the bar is hidden, it does the same reuse-or-load and then shows the
     * bar. Example: the first filter tap, with effects showing and listFilter empty, calls
     * getListThumbnailFilter.
     */
    private void onButtonFilterClick() {
        if(rl_Bottom.isShown()){
            // Compares references, so reaching this check with the effect adapter in the list
            // counts as "not the filter adapter".
            if(rcv_List.getAdapter() != filterRecyclerAdapter){
                if(!listFilter.isEmpty()){
                    rcv_List.setAdapter(filterRecyclerAdapter);
                }
                else {
                    getListThumbnailFilter();
                }
            }
            else {
                // Reaching this branch means rcv_List already holds filterRecyclerAdapter; it is
                // only null when both references are null.
                if(filterRecyclerAdapter == null){
                    getListThumbnailFilter();
                }
                else {
                    rl_Bottom.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            // When the bar is hidden, the list is prepared first and then revealed below, so it
            // never briefly shows the old adapter.
            if(!listFilter.isEmpty()){
                rcv_List.setAdapter(filterRecyclerAdapter);
            }
            else {
                getListThumbnailFilter();
            }
            rl_Bottom.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Mirrors onButtonFilterClick for effects, but showEffect builds its adapter synchronously and
     * without a progress dialog, so after either load branch effectRecyclerAdapter is ready at
     * once.
     */
    private void onButtonEffectClick() {
        if(rl_Bottom.isShown()){
            if(rcv_List.getAdapter() != effectRecyclerAdapter){
                if(!listEffect.isEmpty()){
                    rcv_List.setAdapter(effectRecyclerAdapter);
                }
                else {
                    showEffect();
                }
            }
            else {
                if(effectRecyclerAdapter == null){
                    showEffect();
                }
                else {
                    rl_Bottom.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            if(!listEffect.isEmpty()){
                rcv_List.setAdapter(effectRecyclerAdapter);
            }
            else {
                showEffect();
            }
            rl_Bottom.setVisibility(View.VISIBLE);
        }
    }
    /**
     * getListFilter fills listFilter synchronously, then the task builds thumbnails from uri in
     * the background. The dialog cannot be cancelled, so it stays up until closeProgressDialog
     * runs, as showFilterThumbs does. Because getListFilter appends, the callers reach this only
     * when listFilter is empty or no filter adapter exists.
     */
    public void getListThumbnailFilter(){
        getListFilter();
        //Call Async Task
        openProgressDialog("Loading...");
        GetFilterThumbnailTask getFilterThumbnailTask = new GetFilterThumbnailTask(getApplicationContext(), this, uri, listFilter);
        getFilterThumbnailTask.execute();
    }
    /**
     * Reads res/raw/filter into memory one byte at a time, then parses an object whose "Filter"
     * array holds entries with FilterName and FilterId strings. Each entry becomes an unchosen
     * Filter with no icon or category, appended to listFilter.
     */
    private void getListFilter(){
        //open file json, file json in res/raw folder
        InputStream inputStream = getResources().openRawResource(R.raw.filter);

        //buffer file json
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        try {
            // read() returns -1 at end of stream, which ends the loop; an IOException is printed,
            // and whatever bytes were buffered so far are still parsed.
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // toString decodes the buffered bytes with the platform default charset.
        String jSon = byteArrayOutputStream.toString();
        try {
            JSONObject jsonRootObject = new JSONObject(jSon);
            //Get the instance of JSONArray that contains JSONObjects
            JSONArray array = jsonRootObject.getJSONArray("Filter");
            //Iterate the jsonArray and read the info of JSONObjects
            for (int i1 = 0; i1 < array.length(); i1++) {
                JSONObject jsonObject = array.getJSONObject(i1);
                String filterName = jsonObject.getString("FilterName");//Get filter name
                String filterId = jsonObject.getString("FilterId");//Get filter path
                Filter filter = new Filter();
                filter.setFilterName(filterName);
                filter.setFilterId(filterId);
                filter.setIconImage(null);
                filter.setFilterCategoryId(null);
                filter.setBChoosed(false);
                listFilter.add(filter);
            }
        } catch (Exception e) {
            // A malformed entry stops the loop at that point; entries parsed before it stay in
            // listFilter.
            e.printStackTrace();
        }
    }
    /**
     * Called once thumbnails are ready. It closes the "Loading..." dialog and installs a fresh
     * adapter over the given list. onFilterClick indexes listFilter, so that list must keep the
     * same order as the one shown here.
     */
    public void showFilterThumbs(ArrayList<Filter> listFilter) {
        closeProgressDialog();
        filterRecyclerAdapter = new FilterRecyclerAdapter(this, this,listFilter);
        rcv_List.setAdapter(filterRecyclerAdapter);
    }
    /**
     * Ignores positions outside 0 to sizeList-1; with sizeList 5, pos 5 or -1 does nothing. A
     * valid pos applies the filter at that index and makes sure the preview is visible.
     */
    public void onFilterClick(int pos, int sizeList) {
        if(pos >= 0 && pos < sizeList){
            onApplyFilter(listFilter.get(pos));
            if(!imv_Preview.isShown()){
                imv_Preview.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Creates a new dialog on every call and stores it in mProgressDialog, which
     * closeProgressDialog then dismisses. setCancelable(false) keeps back presses from closing it
     * while a task runs.
     */
    private void openProgressDialog(String msg){
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }
    /**
     * Requires a preceding openProgressDialog; mProgressDialog is set to null after dismissal, so
     * a second close without a new open would dereference null.
     */
    private void closeProgressDialog(){
        mProgressDialog.dismiss();
        mProgressDialog = null;
    }
    /**
     * Unlike filters, effects need no background thumbnail step: the JSON is parsed and the
     * adapter set on the calling thread. getListEffect appends, and the callers reach this only
     * when listEffect is empty or no effect adapter exists.
     */
    private void showEffect() {
        getListEffect();
        effectRecyclerAdapter = new EffectRecyclerAdapter(getApplicationContext(),this, listEffect);
        rcv_List.setAdapter(effectRecyclerAdapter);
    }
    /**
     * Same byte-by-byte read as getListFilter, over res/raw/effect and its "Effect" array; only
     * EffectName is read, and each entry is appended unchosen.
     */
    private void getListEffect(){
        //open file json, file json in res/raw folder
        InputStream inputStream = getResources().openRawResource(R.raw.effect);

        //buffer file json
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        try {
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        String jSon = byteArrayOutputStream.toString();
        try {
            JSONObject jsonRootObject = new JSONObject(jSon);
            //Get the instance of JSONArray that contains JSONObjects
            JSONArray array = jsonRootObject.getJSONArray("Effect");
            //Iterate the jsonArray and read the info of JSONObjects
            for (int i1 = 0; i1 < array.length(); i1++) {
                JSONObject jsonObject = array.getJSONObject(i1);
                String effectName = jsonObject.getString("EffectName");//Get effect name

                Effect effect = new Effect();
                effect.setmEffectName(effectName);
                effect.setBChoosed(false);

                listEffect.add(effect);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Marks the tapped effect as the only chosen one, redraws the strip, then loads the matching
     * overlay image from assets and blends it onto the source image through initializeFilters.
     */
    public void onApplyEffect(Effect effectItem){
        Bitmap btm=null;
        // Matches by reference, not equals, so only the exact object from listEffect that the
        // adapter passed back is flagged.
        for(int i=0; i<listEffect.size();i++){
            if(listEffect.get(i) == effectItem){
                listEffect.get(i).setBChoosed(true);
            }
            else {
                listEffect.get(i).setBChoosed(false);
            }
        }
        // The selection flags changed for every row, so the whole data set is refreshed rather
        // than a single item.
        effectRecyclerAdapter.notifyDataSetChanged();
        // Load an overlay from assets
        GPUImageOverlayBlendFilter blendFilter = new GPUImageOverlayBlendFilter();
        String effectname = effectItem.getmEffectName();
        AssetManager assetManager = getApplicationContext().getAssets();
        InputStream istr;
        try {
            // The asset path is built from the effect name, so the name "x" reads
            // "effect/cat_01/x.jpg". If the file is missing, the IOException is printed, no task
            // or dialog starts, and the preview keeps its current image.
            istr = assetManager.open("effect/cat_01/"+effectname + ".jpg");
            btm = BitmapFactory.decodeStream(istr);
            istr.close();
            blendFilter.setBitmap(btm);
            initializeFilters(blendFilter);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached even when loading failed, so the preview is made visible either way.
        if(!imv_Preview.isShown()){
            imv_Preview.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same single-selection update as onApplyEffect, then the filter's tone curve file is read
     * from assets and applied through initializeFilters.
     */
    public void onApplyFilter(Filter filterItem){
        for(int i=0; i<listFilter.size();i++){
            if(listFilter.get(i) == filterItem){
                listFilter.get(i).setBChoosed(true);
            }
            else {
                listFilter.get(i).setBChoosed(false);
            }
        }
        filterRecyclerAdapter.notifyDataSetChanged();
        // setFromCurveFileInputStream parses the curve data from the stream. A missing asset makes
        // open() throw, and then no task runs.
        GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
        try {
            AssetManager assetManager = getApplicationContext().getAssets();
            // getKey() supplies the asset path for this filter.
            InputStream istr = assetManager.open(filterItem.getKey());
            toneCurveFilter.setFromCurveFileInputStream(istr);
            initializeFilters(toneCurveFilter);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the "Applying..." dialog before starting the task on uri. Being modal and not
     * cancellable, the dialog blocks further filter or effect taps until onCompleteApplyFilter
     * closes it.
     */
    private void initializeFilters(GPUImageFilter filter) {
        openProgressDialog("Applying...");
        // Call Async Task
        ApplyFilterTask applyFilterTask = new ApplyFilterTask(this, this, uri, filter);
        applyFilterTask.execute();
    }
    /**
     * Callback for ApplyFilterTask's result: it closes the dialog that initializeFilters opened,
     * then shows the filtered bitmap in the preview.
     */
    public void onCompleteApplyFilter(Bitmap mSourceBitmapEffect){
        closeProgressDialog();
        imv_Preview.setImageBitmap(mSourceBitmapEffect);
    }
    /**
     * List order becomes the row order in FontRecyclerAdapter.
     */
    private void setTextList() {
        textList.add("Aaargh_Cyrillic_Bold.ttf");
        textList.add("Aaargh.ttf");
        textList.add("Aileron-SemiBold.otf");
        textList.add("Arvin Regular.ttf");
        textList.add("bones.ttf");
        textList.add("chutzpah.ttf");
        textList.add("DelicateSansBold.ttf");
        textList.add("Economica-Bold.ttf");
        textList.add("exo.demi-bold.otf");
        textList.add("exo.extra-light.otf");
        textList.add("Fanwood Italic.otf");
        textList.add("Geomaniac-Demo.otf");
        textList.add("GoudyBookletter1911.otf");
        textList.add("HIVNotRetro-Regular.otf");
        textList.add("Homenaje-Regular.ttf");
        textList.add("Junction-bold.otf");
        textList.add("Junction-regular.otf");
        textList.add("KellySlab-Regular.ttf");
        textList.add("LeagueGothic-Regular.otf");
        textList.add("Limelight-Regular.ttf");
        textList.add("Linden Hill Italic.otf");
        textList.add("Linden Hill.otf");
        textList.add("lmsansquot8-bold.otf");
        textList.add("ManilaSansBld.otf");
        textList.add("ManilaSansReg.otf");
        textList.add("Martell-Bold.otf");
        textList.add("Martell-Light.otf");
        textList.add("Orbitron Bold.ttf");
        textList.add("Orbitron Light.otf");
        textList.add("OstrichSans-Bold.otf");
        textList.add("OstrichSansInline-Regular.otf");
        textList.add("Play-Bold.ttf");
        textList.add("PoiretOne-Regular.ttf");
        textList.add("Prociono.ttf");
        textList.add("quicksand.bold-regular.otf");
        textList.add("quicksand.book-regular.otf");
        textList.add("quicksandregular.otf");
        textList.add("Raleway Thin.otf");
        textList.add("SNB.ttf");
        textList.add("Ubuntu-R.ttf");
        textList.add("Vegur-Bold.otf");
    }
    /**
     * Adds a full-size BubbleTextView over the canvas and makes it the current edit target. Its
     * listener keeps mViews, relativeLayout and the editText field in step with the bubble: delete
     * removes it from both collections, edit and click move the editing focus, and top reorders
     * mViews.
     */
    public void addBubble() {

        //创建BubbleTextView
        final BubbleTextView bubbleTextView = new BubbleTextView(
                this, Color.BLUE, 0L);
        bubbleTextView.setImageResource(R.mipmap.text);
        //设置监听
        bubbleTextView.setOperationListener(
                new BubbleTextView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Removing it from mViews as well keeps onTop's index arithmetic in line
                        // with the bubbles still on screen.
                        mViews.remove(bubbleTextView);
                        relativeLayout.removeView(bubbleTextView);
                    }

                    // Moves edit mode from the previous bubble to this one and loads its text into
                    // editText with the cursor at the end. mCurrentEditTextView is never null
                    // here, because addBubble sets it before any listener can fire.
                    @Override
                    public void onEdit(BubbleTextView bubbleTextView) {
                        if (mCurrentView != null) {
                            mCurrentView.setInEdit(false);
                        }
                        // The previous bubble leaves edit mode before the field is reassigned;
                        // reversing these lines would switch off the new one instead.
                        mCurrentEditTextView.setInEdit(false);
                        mCurrentEditTextView = bubbleTextView;
                        editText.setText(bubbleTextView.getmStr());
                        editText.setSelection(editText.getText().length());
                        mCurrentEditTextView.setInEdit(true);
                    }

                    // Loads the current bubble's text into editText, focuses it and forces the
                    // soft keyboard open.
                    @Override
                    public void onClick(BubbleTextView bubbleTextView) {
                        editText.setText(mCurrentEditTextView.getmStr());
                        editText.setSelection(editText.getText().length());
                        editText.requestFocus();
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        // The watcher reads mCurrentEditTextView on each change, so typing goes to
                        // whichever bubble is current at that moment, not necessarily the one
                        // clicked. Each click registers another watcher on editText.
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                mCurrentEditTextView.setText(s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    }

                    // Moves the bubble to the end of mViews; it returns early when the bubble is
                    // already last. Example: [A, B, C] with A on top gives [B, C, A]. Only the
                    // list changes here, not the child order in relativeLayout.
                    @Override
                    public void onTop(BubbleTextView bubbleTextView) {
                        int position = mViews.indexOf(bubbleTextView);
                        if (position == mViews.size() - 1) {
                            return;
                        }
                        // remove(int) is chosen by the int argument and returns the removed View,
                        // which is then appended at index size(), the end.
                        BubbleTextView bringToFrontText = (BubbleTextView) mViews.remove(position);
                        mViews.add(mViews.size(), bringToFrontText);
                    }
                });
        // FILL_PARENT in both directions makes the bubble cover the whole canvas.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        relativeLayout.addView(bubbleTextView, params);

        // setCurrentEdit runs after the view is added, so the new bubble enters edit mode and any
        // earlier bubble leaves it.
        mViews.add(bubbleTextView);
        setCurrentEdit(bubbleTextView);
    }
    /**
     * Ends edit mode on mCurrentView and on the previous bubble when either is non-null, then puts
     * the given bubble in edit mode and stores it as mCurrentEditTextView.
     */
    private void setCurrentEdit(BubbleTextView bubbleTextView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setInEdit(true);
    }
    /**
     * Needs an Intent with data, since uri.getPath() is called right away.
     */
    private void initUIWidgets() {
        uri = getIntent().getData();
        // decodeFile takes a filesystem path. When that path names no decodable file it returns
        // null, and the preview is left empty.
        Bitmap currentBitmap = BitmapFactory.decodeFile(uri.getPath());
        imv_Preview.setImageBitmap(currentBitmap);
    }
    /**
     * Distance between the first two touch points, for example (0,0) and (3,4) give 5. The event
     * must carry at least two pointers.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    /**
     * Angle of the line from pointer 1 to pointer 0, in degrees from atan2, so the range is -180
     * to 180. For example, a delta of (1,1) gives 45.
     */
    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }
    /**
     * i is a position in fListSmall and must be between 0 and its size minus 1, otherwise get
     * throws.
     */
    public void FrameView(int i) {
        frame.setImageResource(fListSmall.get(i).getImageId());
    }

    /**
     * Sets the color of the current bubble on the UI thread; addBubble must have run at least
     * once, or mCurrentEditTextView is null. The lambda-free inner class can read textcolor
     * because it is effectively final.
     */
    public void  SetTextColor(int textcolor)
    {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mCurrentEditTextView.setcolor(textcolor);
            }
        });

    }

    /**
     * Same pattern as SetTextColor: the font path is passed to the current bubble on the UI
     * thread.
     */
    public void SetTextFont(String path) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mCurrentEditTextView.setFont(path);
            }
        });

    }

    /**
     * Static setter for numberfinal, called by the text button with the new sticker's id.
     */
    public static void setNumber(int id) {
        EditActivity.numberfinal = id;
    }
    /**
     * Holds the single ImageView of a color swatch row.
     */
    private class StickerHolder extends RecyclerView.ViewHolder {

        ImageView text_sticker_color;
        public StickerHolder(View itemView) {
            super(itemView);
            text_sticker_color=itemView.findViewById(R.id.text_sticker_color);
        }
    }

    /**
     * Color strip for text stickers. There is one row per color_name entry, and a tap colors the
     * sticker numbered numberfinal.
     */
    private class TextStickerColorAdapter extends RecyclerView.Adapter<StickerHolder> {

        @Override
        public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StickerHolder(LayoutInflater.from(EditActivity.this).inflate(R.layout.stricker_color,parent,false));
        }

        @Override
        public void onBindViewHolder(StickerHolder holder, final int position) {
            // SRC_ATOP paints the color only where the swatch image already has pixels, so the
            // swatch keeps its shape and takes on this row's color.
            holder.text_sticker_color.setColorFilter(Color.parseColor(color_name[position]), PorterDuff.Mode.SRC_ATOP);
            Log.d("color","adpter");
            holder.text_sticker_color.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the newest text sticker up by id. If it is gone, for example because
                    // disableAllFocus removed it as empty, the lookup returns null and the tap
                    // only counts toward the ad.
                    TextSticker textSticker=findViewById(numberfinal);
                    if(textSticker!=null) {
                        textSticker.setColorText(Color.parseColor(color_name[position]));
                    }
                    // Counts toward the same three-tap ad cycle as sticker and font taps.
                    countersticker++;
                    if (countersticker == 3) {
                        interstitial.loadAd(ad);
                        countersticker = 0;
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return color_name.length;
        }
    }

    /**
     * Font strip for text stickers: each row previews font_name[position] in its own typeface, and
     * a tap applies it to the sticker numbered numberfinal.
     */
    private class TextStickerFontRecyclerAdapter extends RecyclerView.Adapter<StickerFontHolder> {

        @Override
        public StickerFontHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new StickerFontHolder(LayoutInflater.from(EditActivity.this).inflate(R.layout.stricker_font,parent,false));
        }

        @Override
        public void onBindViewHolder(StickerFontHolder holder, final int position) {

            // A Typeface is created from assets on every bind, including rebinding after
            // scrolling, and the row's click handler captures that instance.
            final Typeface typeface=Typeface.createFromAsset(EditActivity.this.getAssets(),"fonts/"+font_name[position]);
            holder.text_font_style.setTypeface(typeface);
            holder.text_font_style.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same lookup as the color strip: only the newest text sticker can be changed,
                    // and a null result skips the change.
                    TextSticker textSticker=findViewById(numberfinal);
                    if(textSticker!=null) {
                        textSticker.setFont(typeface);
                    }
                    countersticker++;
                    if (countersticker == 3) {
                        interstitial.loadAd(ad);
                        countersticker = 0;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return font_name.length;
        }
    }

    /**
     * Holds the TextView that previews a font row.
     */
    private class StickerFontHolder extends RecyclerView.ViewHolder  {

        TextView text_font_style;
        public StickerFontHolder(View itemView) {
            super(itemView);
            text_font_style=itemView.findViewById(R.id.text_font_style);

        }
    }

    /**
     * Ends editing on every sticker in relativeLayout and hides the keyboard. Text stickers are
     * put through disableAll and removed when their text is empty, image stickers through
     * disableAll, and bubbles leave edit mode. Views of any other type are skipped.
     */
    private void disableAllFocus() {
        int count = relativeLayout.getChildCount();
        hideKeyboard(EditActivity.this);
        // Walks from the last child down, so removing an empty text sticker never shifts the index
        // of a child still waiting to be visited.
        for (int i = count - 1; i >= 0; i--) {
            if (relativeLayout.getChildAt(i) instanceof TextSticker) {
                // Finds the sticker again by its id. Sticker ids come from counter, so each id
                // matches only that sticker.
                final TextSticker textSticker1 = findViewById(relativeLayout.getChildAt(i).getId());
                textSticker1.disableAll();
                // A sticker whose text is still empty is removed here, which is how an unused text
                // tap disappears once another tool or the canvas is tapped.
                if(textSticker1.textViewArt.getText().toString().isEmpty())
                {
                    relativeLayout.removeView(textSticker1);
                }
                hideKeyboard(EditActivity.this);
            } else if (relativeLayout.getChildAt(i) instanceof ImagerSticker) {
                final ImagerSticker imagerSticker = findViewById(relativeLayout.getChildAt(i).getId());
                imagerSticker.disableAll();
            } else if (relativeLayout.getChildAt(i) instanceof BubbleTextView) {
                ((BubbleTextView) relativeLayout.getChildAt(i)).setInEdit(false);
            }
        }
    }
    /**
     * getCurrentFocus() returns null when no view has focus. The resulting exception is caught and
     * ignored, so the call then does nothing.
     */
    public static void hideKeyboard(Activity context) {
        try {
            InputMethodManager inputManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception exception)
        {

        }
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener; progress and touch events are ignored.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

     /**
      * Inner, non-static adapter, so its rows can use the activity's counter, imageArt,
      * countersticker, interstitial and disableAllFocus directly. Each tap adds a new
      * ImagerSticker for the tapped drawable to the canvas.
      */
     public  class StickerRecyclerAdapter extends RecyclerView.Adapter<StickerRecyclerAdapter.ViewHolder> {

        List<Data> myList;
        Context context;
        RelativeLayout relativeLayout;

        private ArrayList<View> mViews;
        private BubbleTextView mCurrentEditTextView;
        public StickerView mCurrentView;


        public StickerRecyclerAdapter(List<Data> myList, RelativeLayout relativeLayout, Context context) {

            this.myList = myList;
            this.relativeLayout = relativeLayout;
            this.context = context;
            mViews = new ArrayList<>();

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_edit_sticker_row, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {

            viewHolder.img1.setImageResource(myList.get(position).imageId);

            viewHolder.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Editing ends on every existing sticker before the new one is added, so only
                    // the new sticker is left in an active state.
                    disableAllFocus();
                    counter++;
                    // counter is raised first, so the new sticker's id is one higher than any id
                    // given out before.
                    imageArt = new ImagerSticker(EditActivity.this, myList.get(position).imageId,counter);
                    relativeLayout.addView(imageArt);
                    imageArt.setId(counter);
                    imageArt.bringToFront();
                    // Tapping the sticker later runs disableAllFocus, which includes this sticker
                    // itself.
                    imageArt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            disableAllFocus();

                        }
                    });

                    // Shares the three-tap ad cycle with letter, color and font taps.
                    countersticker++;
                    if(countersticker==3)
                    {
                        interstitial.loadAd(ad);
                        countersticker=0;
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return myList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView img1;

            public ViewHolder(View v) {
                super(v);
                img1 = v.findViewById(R.id.imageView);
            }
        }

    }

    /**
     * Strip of title images built from drawable ids; tapping any row hides linear_text and shows
     * the letter panel.
     */
    public  class AbctitleRecyclerAdapter extends RecyclerView.Adapter<AbctitleRecyclerAdapter.ViewHolder> {

        ArrayList<Integer> myList;
        Context context;

        private ArrayList<View> mViews;
        private BubbleTextView mCurrentEditTextView;
        public StickerView mCurrentView;

        public AbctitleRecyclerAdapter(ArrayList<Integer> myList, Context context) {
            this.myList = myList;
            this.context = context;
            mViews = new ArrayList<>();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_edit_abc_title_row, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {

            // Each list item is a drawable resource id itself, not a Data object.
            viewHolder.img1.setImageResource(myList.get(position));

           viewHolder.img1.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   linear_text.setVisibility(View.GONE);
                   linear_abc.setVisibility(View.VISIBLE);
               }
           });
        }

        @Override
        public int getItemCount() {
            return myList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {


            ImageView img1;



            public ViewHolder(View v) {

                super(v);

                img1 = v.findViewById(R.id.imageView);
            }
        }

    }

    /**
     * Letter sticker strip. A tap works exactly like a sticker tap: focus is cleared, counter is
     * raised, an ImagerSticker with the letter drawable is added on top of the canvas, and the tap
     * counts toward the ad cycle.
     */
    public  class AbcstickerRecyclerAdapter extends RecyclerView.Adapter<AbcstickerRecyclerAdapter.ViewHolder> {

        List<Data> myList;
        Context context;
        RelativeLayout relativeLayout;

        private ArrayList<View> mViews;
        private BubbleTextView mCurrentEditTextView;
        public StickerView mCurrentView;


        public AbcstickerRecyclerAdapter(List<Data> myList, RelativeLayout relativeLayout, Context context) {

            this.myList = myList;
            this.relativeLayout = relativeLayout;
            this.context = context;
            mViews = new ArrayList<>();

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_edit_abc_row, viewGroup, false);
            return new ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {

            viewHolder.img1.setImageResource(myList.get(position).imageId);

            viewHolder.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // disableAllFocus runs twice in a row here; the first call already removes
                    // every empty text sticker.
                    disableAllFocus();
                    disableAllFocus();
                    counter++;
                    imageArt = new ImagerSticker(EditActivity.this, myList.get(position).imageId,counter);
                    relativeLayout.addView(imageArt);
                    imageArt.setId(counter);
                    imageArt.bringToFront();
                    imageArt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            disableAllFocus();

                        }
                    });

                    countersticker++;
                    if(countersticker==3)
                    {
                        interstitial.loadAd(ad);
                        countersticker=0;
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            return myList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView img1;

            public ViewHolder(View v) {
                super(v);
                img1 = v.findViewById(R.id.imageView);
            }
        }

    }

    public interface ColorClickListener
    {
        public void onColorClick(int color);
    }

    public interface FontClickListener
    {
        public void onFontClick(Typeface font);
    }
}
