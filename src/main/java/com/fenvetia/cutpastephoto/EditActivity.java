/*
 * Builds the editing screen where a shape cut from the crop screen's bitmap is placed over a
 * chosen background, decorated with image and text stickers, filtered and saved as a JPEG.
 * onCreate sets up the panels and the filter list, then initViews masks the shared source bitmap
 * with the traced points, puts the result in the overlay layout and fills the background and
 * sticker strips while FilterLoadTask renders filter thumbnails off the UI thread. Stickers are
 * kept in the static stickerViews list alongside the overlay's children. Text stickers go through
 * TextActivity, whose results are read from static fields in onActivityResult. Saving captures the
 * whole main frame, after an interstitial ad when one is loaded.
 */
package com.fenvetia.cutpastephoto;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.fenvetia.cutpastephoto.view.sticker.EditableItem;
import com.fenvetia.cutpastephoto.view.sticker.StickerView;
import com.fenvetia.cutpastephoto.exitdialog.SweetAlertDialogRemain;
import com.fenvetia.cutpastephoto.touch.TouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class EditActivity extends AppCompatActivity implements View.OnClickListener
{

    private LinearLayout pipButton,filterButton,stickerButton,textButton;
    private RelativeLayout pipPanel,filterPanel,stickerPanel;
    private HorizontalScrollView pipScroll,filterScroll,stickerScroll;
    private LinearLayout pipList,stickerList;
    /**
     * Read from the "crop" extra and false when there are no extras: true keeps the area inside
     * the traced outline, false keeps everything outside it.
     */
    private boolean cropMode;
    private ImageView overlayImage;
    /**
     * Set to 0 before launching text entry for a new sticker and to 1 before re-editing an
     * existing one.
     */
    public static int textMode = 0;
    public static int textEditing = 0;
    /**
     * Rendered text for a new text sticker, read in onActivityResult; when it is null no sticker
     * is added.
     */
    public static Bitmap pendingTextBitmap;
    public static Bitmap pendingEditBitmap;
    private int screenWidth=0;
    private int screenHeight=0;
    /**
     * Unfiltered background that filters are applied to: first the decoded default resource, later
     * a snapshot of drawLayout after a background is picked.
     */
    private Bitmap backgroundBitmap = null;
    private LinearLayout menuLayout=null;
    /**
     * Last capture of the main frame, recycled before the next capture and cleared after a
     * successful write.
     */
    private Bitmap savedBitmap;
    public static Bitmap cachedBitmap = null;
    public static Activity activity;

    // build edit page
    public static RelativeLayout drawLayout;
    /**
     * Layer above the background that holds the cut-out image and every sticker; drawLayout is the
     * background layer beneath it.
     */
    public static RelativeLayout overlayLayout;
    private Bitmap thumbnail;
    private RecyclerView filterRecycler;
    private FrameLayout mainFrame;
    private GPUImage gpuImage = null;
    public static int selectedFilterIndex = -1;     // -1 means no filter

    /**
     * Current filter given to gpuImage; filterHolder wraps the same filter after each change.
     */
    private GPUImageFilter gpuFilter=null;
    private FilterCatalog.FilterWrapper filterHolder=null;

    // sticker
    public static ArrayList<View> stickerViews = new ArrayList<View>();
    /**
     * Text sticker taken off the overlay while TextActivity edits its content.
     */
    public static StickerView editingSticker = null;

    // ads
    private InterstitialAd interstitialAd;

    /**
     * Copy of the cut-out image as first built in initViews.
     */
    private Bitmap baseBitmap;
    private RelativeLayout listMenuPanel;

    /**
     * The two request codes let onActivityResult tell a new text sticker from an edited one.
     */
    public final int textRequestCode=15;
    public final int editRequestCode=40;


    /**
     * Sticker currently shown in edit state; selectSticker keeps at most one such sticker through
     * this field.
     */
    private StickerView selectedSticker;
    private EditableItem previousSticker;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity=this;

        menuLayout=(LinearLayout)findViewById(R.id.menu);
        pipPanel=(RelativeLayout)findViewById(R.id.pip_rl);
        filterPanel=(RelativeLayout)findViewById(R.id.filter_rl);
        stickerPanel=(RelativeLayout)findViewById(R.id.sticker_rl);

        gpuImage = new GPUImage(this);

        pipPanel.setVisibility(View.GONE);
        filterPanel.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
        {
            listMenuPanel=(RelativeLayout)findViewById(R.id.listMenu);

            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

            gpuImage = new GPUImage(this);

            thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.thumbnail);
            // Filters must be registered before FilterLoadTask, started from initViews, walks the
            // registry.
            FilterCatalog.registerFilters();

            {
                filterRecycler = (RecyclerView) findViewById(R.id.recycleView);
                LinearLayoutManager horizontalManager = new LinearLayoutManager(this);
                horizontalManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                filterRecycler.setLayoutManager(horizontalManager);
            }
            // Runs after the recycler has its layout manager, because FilterLoadTask later sets an
            // adapter on that recycler.
            initViews();
        }

        // mobile ads

        interstitialAd = new InterstitialAd(this);
        // The interstitial is loaded now so saveAfterAd can show it later; the banner gets its own
        // request.
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        AdRequest adRequestView=new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        AdView ads=(AdView)findViewById(R.id.adview);
        ads.loadAd(adRequestView);

    }

    /**
     * Masks the source bitmap into the cut-out, installs it in the overlay, sizes the main frame
     * and starts filling the background list, the filter thumbnails and the sticker list.
     */
    private void initViews(){

        pipButton = (LinearLayout)findViewById(R.id.pip_btn);
        filterButton = (LinearLayout)findViewById(R.id.filter_btn);
        stickerButton = (LinearLayout)findViewById(R.id.sticker_btn);
        textButton = (LinearLayout)findViewById(R.id.text_btn);
        pipButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);


        pipScroll = (HorizontalScrollView)findViewById(R.id.pip_hs);
        filterScroll = (HorizontalScrollView)findViewById(R.id.filter_hs);
        stickerScroll = (HorizontalScrollView)findViewById(R.id.sticker_hs);


        pipList = (LinearLayout)findViewById(R.id.pip_ll);
        stickerList = (LinearLayout)findViewById(R.id.sticker_ll);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cropMode = extras.getBoolean("crop");
        }

        DisplayMetrics dm = new DisplayMetrics();
        try {
            getWindowManager().getDefaultDisplay().getMetrics(
                    dm);
        } catch (Exception e) {
        }
        // The result bitmap is sized to the display rather than to the source, and the source is
        // drawn unscaled at the top-left corner.
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        overlayImage = new ImageView(this);

        Bitmap sourceBitmap = CropImageAcitivty.bitmap;
        Bitmap resultBitmap = Bitmap.createBitmap(width, height,
                sourceBitmap.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Path path = new Path();

        // The path starts at the first traced point. With no points the path is empty, so nothing
        // is kept in crop mode and the whole source is kept otherwise.
        if (!CropImageView.points.isEmpty()) {
            path.moveTo(CropImageView.points.get(0).x, CropImageView.points.get(0).y);
        }
        // Point 0 is added again as a zero-length line; the open path is closed implicitly when it
        // is filled.
        for (int i = 0; i < CropImageView.points.size(); i++) {
            path.lineTo(CropImageView.points.get(i).x,
                    CropImageView.points.get(i).y);
        }

        // The default paint style fills, so the traced area is painted opaque and serves as the
        // mask for the next draw.
        canvas.drawPath(path, paint);
        // A source pixel inside the outline lands on opaque mask pixels, so SRC_IN keeps it and
        // SRC_OUT clears it; a pixel outside does the opposite.
        if (cropMode) {
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_IN));
        } else {
            paint.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.SRC_OUT));
        }
        // Drawn at the origin, so the traced points must share the source bitmap's coordinate
        // space.
        canvas.drawBitmap(sourceBitmap, 0.0f, 0.0f, paint);

        // edit page


        // get references
        drawLayout = (RelativeLayout)findViewById(R.id.draw_layout);
        // The drawable and backgroundBitmap come from the same resource, so the first filter
        // applies to the background shown.
        drawLayout.setBackground(getResources().getDrawable(R.drawable.bknd1));
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bknd1);



        overlayImage.setImageBitmap(resultBitmap);  // loading cut-out image in overlay
        overlayImage.setOnTouchListener(new TouchListener());
        overlayLayout = (RelativeLayout)findViewById(R.id.overlay);
        overlayLayout.addView(overlayImage);

    // get base bitmap
        baseBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());

        // get framelayout
        mainFrame = (FrameLayout)findViewById(R.id.mainframe);
        // Width and height both take the screen width, so the edit area and every saved image are
        // square.
        mainFrame.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        mainFrame.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        populateBackgroundList();
        new FilterLoadTask().execute();
        populateStickerList();
    }

    /**
     * Confirming finishes both the crop activity and this one, returning past the crop screen;
     * cancelling only closes the dialog.
     */
    private void showExitDialog(){
        new SweetAlertDialogRemain(this, SweetAlertDialogRemain.WARNING_TYPE)
                .setTitleText("Alert!")
                .setContentText("Are you sure to exit? Your work is not saved!")
                .setCancelText("No")
                .setConfirmText("Yes")
                .showCancelButton(false)
                .setCancelClickListener(new SweetAlertDialogRemain.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogRemain sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialogRemain.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialogRemain sDialog) {
                        sDialog.dismiss();
                        CropImageAcitivty.activity.finish();
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // A first back press only closes an open tool panel and restores the main menu; the exit
        // dialog appears only when no panel is open.
        if(pipPanel.getVisibility()==View.VISIBLE ||
                filterPanel.getVisibility()==View.VISIBLE ||
                stickerPanel.getVisibility()==View.VISIBLE){
            pipPanel.setVisibility(View.GONE);
            filterPanel.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
        }
        else {
            showExitDialog();
        }

    }

    /**
     * Same panel closing as the back key, but with no exit dialog when no panel is open.
     */
    public void onBackButton(View v){
        if(pipPanel.getVisibility()==View.VISIBLE ||
                filterPanel.getVisibility()==View.VISIBLE ||
                stickerPanel.getVisibility()==View.VISIBLE){
            pipPanel.setVisibility(View.GONE);
            filterPanel.setVisibility(View.GONE);
            stickerPanel.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Each tool button hides the main menu and shows only its own panel; the text button instead
     * hides the panels and opens TextActivity for a new text sticker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pip_btn:
                menuLayout.setVisibility(View.GONE);
                pipPanel.setVisibility(View.VISIBLE);
                filterPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);


                listMenuPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.filter_btn:
                menuLayout.setVisibility(View.GONE);
                pipPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.VISIBLE);
                stickerPanel.setVisibility(View.GONE);
                listMenuPanel.setVisibility(View.VISIBLE);

                break;
            case R.id.sticker_btn:
                menuLayout.setVisibility(View.GONE);
                pipPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.VISIBLE);
                listMenuPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.text_btn:
                textMode=0;
                pipPanel.setVisibility(View.GONE);
                filterPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                final Intent i = new Intent(this, TextActivity.class);
                startActivityForResult(i, textRequestCode);
                break;
            default:
                break;
        }
    }

    /**
     * Adds one 80 dp thumbnail per entry of frameIds, giving each view that ID so
     * backgroundClickListener can map a tap back to the index; backgroundIcons must be at least as
     * long. All thumbnails share one LayoutParams, and its 6 margin is in pixels.
     */
    private void populateBackgroundList(){
        int w=(int)dpToPx(80);
        int h=(int)dpToPx(80);

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(w,h) ;
        layoutParams.rightMargin = 6;
        for(int i=0;i<ImageResources.frameIds.length;i++){
            ImageView iv=new ImageView(this);
            iv.setLayoutParams(layoutParams);
            iv.setImageResource(ImageResources.backgroundIcons[i]);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setId(ImageResources.frameIds[i]);
            iv.setOnClickListener(backgroundClickListener);
            pipList.addView(iv);

        }

    }

    /**
     * Same construction as the background list, with view IDs taken from stickerIds so
     * stickerClickListener can find the tapped image.
     */
    private void populateStickerList(){

        int w=(int)dpToPx(80);
        int h=(int)dpToPx(80);

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(w,h) ;
        layoutParams.rightMargin = 12;
        for(int i=0;i<ImageResources.stickerImages.length;i++){
            ImageView iv=new ImageView(this);
            iv.setLayoutParams(layoutParams);
            iv.setImageResource(ImageResources.stickerImages[i]);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setId(ImageResources.stickerIds[i]);
            iv.setOnClickListener(stickerClickListener);
            stickerList.addView(iv);

        }
    }

    /**
     * Sets the tapped background, then snapshots drawLayout through its drawing cache so
     * backgroundBitmap matches the background at its displayed size. The copy is needed because
     * disabling the cache releases it. A new background replaces any filtered one.
     */
    private View.OnClickListener backgroundClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for(int i=0;i<ImageResources.frameIds.length;i++){
                if(v.getId()== ImageResources.frameIds[i]){
                    drawLayout.setBackground(getResources().getDrawable(ImageResources.backgroundImages[i]));
                    drawLayout.setDrawingCacheEnabled(true);
                    drawLayout.buildDrawingCache();
                    backgroundBitmap = Bitmap.createBitmap(drawLayout.getDrawingCache());
                    drawLayout.setDrawingCacheEnabled(false);
                }
            }
        }
    };

    /**
     * Each tap decodes the resource again and adds a separate new sticker.
     */
    private View.OnClickListener stickerClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for(int i=0;i<ImageResources.stickerIds.length;i++){
                if(v.getId()== ImageResources.stickerIds[i]){
                    Bitmap bt = BitmapFactory.decodeResource(getResources(), ImageResources.stickerImages[i]);
                    addSticker(bt);
                }
            }
        }
    };

    /**
     * Example: 80 dp on a display with density 2.0 gives 160 pixels.
     */
    private float dpToPx(int dp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Frees the previous capture, captures the main frame and writes it as JPEG at quality 90 into
     * a folder on external storage. The name carries a yyyyMMdd_HHmmss timestamp, so two saves in
     * the same second share a name and the older file is deleted. On success the file is indexed
     * and ImageShow opens with the path.
     */
    private void saveImage(Boolean isCallFrompowerfullfilter) {
        Boolean blnSuccess = false;

        if (savedBitmap != null) {
            if (!savedBitmap.isRecycled()) {
                savedBitmap.recycle();
                savedBitmap = null;
                System.gc();
            }
        }


        try {
            savedBitmap = captureMainFrame();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (savedBitmap != null) {

            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + "/velcutpastephoto");
            myDir.mkdirs();

            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyyMMdd_HHmmss");
            Date today = new Date();
            String title = "velcutpastephoto"
                    + dateFormat.format(today) + ".jpg";
            File f = new File(myDir, title);
            if (f.exists())
                f.delete();
            // The stream is closed by try-with-resources whether or not compress succeeds.
            try (FileOutputStream out = new FileOutputStream(f)) {
                savedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                blnSuccess = true;
                savedBitmap = null;

            } catch (Exception e) {
                e.printStackTrace();
                blnSuccess = false;

                Toast.makeText(getApplicationContext(),
                        "Error in Image Save", Toast.LENGTH_SHORT).show();
            }
            if (blnSuccess) {

                String path = f.getPath();
                scanMediaFile(path);

                Intent intent = new Intent(EditActivity.this,
                        ImageShow.class);
                intent.putExtra("galaryImage", path);

                startActivity(intent);

            }
        } else {
            Log.v("TAG", "saveCurrentBitmap returns null");
        }
    }

    /**
     * Scan saved file to make it appear in Media list.
     */


    private void scanMediaFile(String path) {

        Intent scanFileIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        scanFileIntent.setData(uri);
        sendBroadcast(scanFileIntent);
    }

    private void showAlert(String s) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.collage_alert)
                .setMessage(s)
                .setPositiveButton(R.string.collage_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
        builder.create().show();


    }

    /**
     * Adds an image sticker covering the whole overlay and selects it. Editing is refused with an
     * alert because an image sticker has no text.
     */
    private void addSticker(final Bitmap bitmap) {

        final StickerView sticker=new StickerView(this);
        sticker.setBitmap(bitmap);

        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onRemove() {
                stickerViews.remove(sticker);
                overlayLayout.removeView(sticker);
            }

            @Override
            public void onEditRequest(StickerView stickerView) {
                // not supported for image
                EditActivity.this.showAlert("Sorry,you can't edit sticker");
            }

            // The old selection leaves edit state before the touched sticker enters it.
            @Override
            public void onSelect(StickerView stickerView) {
                if(previousSticker!=null)
                    previousSticker.setInEdit(false);
                selectedSticker.setInEdit(false);
                selectedSticker=stickerView;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onRaise(StickerView stickerView) {
                int position = stickerViews.indexOf(stickerView);
                if (position == stickerViews.size()-1) {
                    return;
                }

                StickerView item = (StickerView) stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), item);
            }
        });
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        sticker.setLayoutParams(layoutParams);
        // The view and the list entry are added together so stickerViews mirrors the overlay's
        // stickers.
        overlayLayout.addView(sticker);
        stickerViews.add(sticker);

        selectSticker(sticker);
    }

    /**
     * Like addSticker, but the sticker also stores its text, color and font so it can be sent back
     * to TextActivity for editing.
     */
    private void addTextSticker(final Bitmap bitmap,String text,int color,int font) {

        final StickerView sticker=new StickerView(this);
        sticker.setTextValue(text);
        sticker.setTextColor(color);
        sticker.setFontIndex(font);
        sticker.setBitmap(bitmap);

        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onRemove() {
                stickerViews.remove(sticker);
                overlayLayout.removeView(sticker);
            }

            @Override
            public void onEditRequest(StickerView stickerView) {
                // remove the sticker first
                stickerViews.remove(stickerView);
                overlayLayout.removeView(stickerView);
                textMode = 1;
                textEditing = 1;
                String text = stickerView.getTextValue().toString();
                final int textColor = stickerView.getTextColor();
                final int font = stickerView.getFontIndex();
                editingSticker = stickerView;
                final Intent intent = new Intent(EditActivity.this, TextActivity.class);
                intent.putExtra("text", text);
                intent.putExtra("color", textColor);
                intent.putExtra("font", font);
                startActivityForResult(intent, editRequestCode);
            }

            @Override
            public void onSelect(StickerView stickerView) {
                if(previousSticker!=null)
                    previousSticker.setInEdit(false);
                selectedSticker.setInEdit(false);
                selectedSticker=stickerView;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onRaise(StickerView stickerView) {
                int position = stickerViews.indexOf(stickerView);
                if (position == stickerViews.size()-1) {
                    return;
                }

                StickerView item = (StickerView) stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), item);
            }
        });
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        sticker.setLayoutParams(layoutParams);
        overlayLayout.addView(sticker);
        stickerViews.add(sticker);

        selectSticker(sticker);
    }

    /**
     * Clears edit state on the old selection and any previousSticker, then marks the given sticker
     * as the only one in edit state.
     */
    private void selectSticker(StickerView stick){
        if(selectedSticker!=null)
            selectedSticker.setInEdit(false);

        if(previousSticker!=null)
            previousSticker.setInEdit(false);
        selectedSticker=stick;
        selectedSticker.setInEdit(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        if(item.getItemId()==R.id.done){
            // Edit state is cleared first so selection handles are not part of the captured image.
            if(selectedSticker!=null){
                selectedSticker.setInEdit(false);
            }
            saveAfterAd();
        }else if (item.getItemId()==android.R.id.home){
            CropImageAcitivty.activity.finish();
            finish();
        }else{
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    /**
     * A non-null filter always replaces the current one; a null one is stored only while no filter
     * is set, so later null calls keep the current filter.
     */
    public void applyFilter(GPUImageFilter filter){
        if(gpuFilter==null || filter!=null){
            gpuFilter = filter;
            gpuImage.setFilter(gpuFilter);
            filterHolder = new FilterCatalog.FilterWrapper(gpuFilter);
        }
    }

    /**
     * With a loaded ad, saving waits until the ad is closed and the next ad is requested;
     * otherwise it saves at once.
     */
    public void saveAfterAd(){
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);

                    saveImage(false);
                }
            });
        } else {
            saveImage(false);
        }
    }

    /**
     * Copies the frame's drawing cache, which includes background, cut-out and stickers, before
     * disabling the cache releases it.
     */
    public Bitmap captureMainFrame() {
        mainFrame.setDrawingCacheEnabled(true);
        mainFrame.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(mainFrame.getDrawingCache());
        mainFrame.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Renders each registered filter onto the thumbnail in registry order, so thumbnail positions
     * match registry positions for FilterAdapter. It shares gpuImage with the activity, whose
     * filter is the last one rendered when the loop ends.
     */
    private class FilterLoadTask extends AsyncTask<Void, Void, Void> {

        private ArrayList<Bitmap> thumbnails;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            thumbnails = new ArrayList<Bitmap>();
        }

        @Override
        protected Void doInBackground(Void... params) {
            for(int i=0;i<FilterCatalog.registry.types.size();i++){
                FilterCatalog.FilterItem fi = FilterCatalog.registry.types.get(i);
                gpuImage.setFilter(FilterCatalog.createFilter(EditActivity.this, fi));
                gpuImage.requestRender();
                thumbnails.add(gpuImage.getBitmapWithFilterApplied(thumbnail));
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            FilterAdapter filterAdapter = new FilterAdapter(EditActivity.this, FilterCatalog.registry, thumbnails);
            filterRecycler.setAdapter(filterAdapter);
            filterAdapter.setListener(new FilterAdapter.FilterSelectListener() {
                @Override
                public void onFilterSelected(GPUImageFilter t,int filterIndex) {
                    applyFilter(t);
                    selectedFilterIndex = filterIndex;
                    try{
                        Bitmap filterBitmap = gpuImage.getBitmapWithFilterApplied(backgroundBitmap);
                        BitmapDrawable bkgd = new BitmapDrawable(getResources(), filterBitmap);
                        drawLayout.setBackground(bkgd);
                    }
                    catch (NullPointerException npe){
                        BitmapDrawable bkgd = new BitmapDrawable(getResources(), backgroundBitmap);
                        drawLayout.setBackground(bkgd);
                        gpuImage.setImage(backgroundBitmap);

                    }catch (OutOfMemoryError oome){
                        BitmapDrawable bkgd = new BitmapDrawable(getResources(), backgroundBitmap);
                        drawLayout.setBackground(bkgd);
                        gpuImage.setImage(backgroundBitmap);
                        System.gc();

                    } catch (Exception e){
                        //swallow the exception
                    }
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Only OK results add a sticker; the request code picks which pending bitmap holds the
        // rendered text.
        if(resultCode==RESULT_OK){
            if(requestCode==textRequestCode){
                if(pendingTextBitmap!=null){
                    addTextSticker(pendingTextBitmap, TextActivity.textContent, TextActivity.previewColor, TextActivity.fontIndex);
                }
            }else if(requestCode==editRequestCode) {
                addTextSticker(pendingEditBitmap, TextActivity.textContent, TextActivity.previewColor, TextActivity.fontIndex);
            }
        }
    }
}
