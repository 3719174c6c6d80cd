/*
 * Runs the screen where a user composes a text label, picks its font and colour, and turns the
 * result into a bitmap. A large part of its state is in static fields shared with EditActivity:
 * textMode selects a new label (0) or the editing of an existing sticker (1). textEditing decides
 * which text the input dialog starts with. On Done the preview TextView is drawn into a bitmap and
 * handed back through EditActivity's static pendingTextBitmap or pendingEditBitmap fields, with no
 * extras in the result intent. Text reaches the preview from a typed dialog or from a list of
 * preset or date phrases.
 */
package com.fenvetia.cutpastephoto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenvetia.cutpastephoto.colorpicker.ColorPickerDialog;

 public class TextActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so its value outlives this activity; initViews reassigns it on each creation.
     */
    public static TextView previewView = null;
    public static Typeface currentTypeface;
    public static Bitmap previewBitmap;
    public static int textColor;
    /**
     * These statics are not reset in onCreate, so fontIndex, previewColor, lastTypedText and
     * textContent keep their values from an earlier visit to this screen.
     */
    public static int fontIndex, previewColor;
    public static String savedText, lastTypedText;
    static Bitmap lastBitmap = null;
    public static String textContent = null;

    /**
     * Asset file names indexed by fontIndex; nineteen entries, so valid indexes are 0 to 18, and
     * index 0 is the font applyDefaultFont uses.
     */
    public static String[] fontFiles = {
            "font1.otf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf",
            "font7.otf", "font8.ttf", "font9.ttf", "font10.ttf", "font11.ttf",
            "font12.ttf", "font13.otf", "font14.ttf", "font15.ttf", "font16.ttf",
            "font17.ttf", "font18.otf", "font19.otf", "font20.ttf"
    };
    ListView fontListView = null;
    LinearLayout previewLayout = null;
    private Intent launchIntent;
    private final String[] presetTexts = new String[]{
            "Get Well Soon", "Greeting from", "Happy Birthday", "Happy New Year",
            "I Love You", "Merry Christmas", "Miss You", "Thank You",
            "Thank You Very Much", "You Are Invited", "Oh my God", "See you", "Oh, I See"
    };
    ListView optionsListView = null;
    DateHelper dateFormatter = null;
    private RelativeLayout textListLayout = null;
    private android.support.v7.app.AlertDialog dialog = null;
    private LayoutInflater inflater = null;
    private Context context = null;
    private View contentView = null;
    private TextView frequentlyView = null;
    private TextView dateView = null;

    /**
     * Both choices in the category dialog show the list overlay, fill it with their phrases,
     * attach the same item listener and close the dialog.
     */
    private View.OnClickListener categoryClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.frequently:
                    textListLayout.setVisibility(View.VISIBLE);
                    // Each row uses R.layout.list_content, and itemClickListener casts the row to
                    // TextView, so that layout's root has to be a TextView.
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(TextActivity.this, R.layout.list_content, presetTexts);
                    optionsListView.setAdapter(adapter);
                    optionsListView.setOnItemClickListener(itemClickListener);
                    dialog.dismiss();
                    break;
                case R.id.date:
                    textListLayout.setVisibility(View.VISIBLE);
                    // dateFormatter is built once in onCreate, so these strings describe the time
                    // the activity opened, not the time of this click.
                    ArrayAdapter<String> dateAdapter = new ArrayAdapter<String>(TextActivity.this, R.layout.list_content, dateFormatter.getDateStrings());
                    optionsListView.setAdapter(dateAdapter);
                    optionsListView.setOnItemClickListener(itemClickListener);
                    dialog.dismiss();
                    break;
            }
        }
    };
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            // Hides the list before copying the chosen row's text into the preview; colour and
            // font are left as they are.
            textListLayout.setVisibility(View.GONE);
            TextView textView = (TextView) v;
            previewView.setText(textView.getText());
        }
    };

    private void showColorPicker() {
        // The picker always opens on white, whatever colour the preview currently has.
        new ColorPickerDialog(this, Color.WHITE, new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Both statics are updated, and the Done handler later reads the colour back from
                // the preview itself through getCurrentTextColor.
                textColor = color;
                previewColor = color;
                previewView.setTextColor(textColor);
            }
        }).show();
    }

    /**
     * Must run after setContentView, since it looks up views in the activity layout.
     */
    public void initViews() {

        fontListView = (ListView) findViewById(R.id.font_listview);
        previewView = (TextView) findViewById(R.id.txtpreview);
        previewLayout = (LinearLayout) findViewById(R.id.llayout1);

        previewLayout.setOnClickListener(this);
        previewView.setOnClickListener(this);
        // In edit mode the launching intent supplies the text, colour and font index; a missing
        // "font" extra keeps the current fontIndex, and a missing "color" gives 0.
        if (EditActivity.textMode == 1) {
            launchIntent = getIntent();
            textContent = launchIntent.getStringExtra("text");
            previewColor = launchIntent.getIntExtra("color", 0);
            fontIndex = launchIntent.getIntExtra("font", fontIndex);
            previewView.setText(textContent);
            previewView.setTextColor(previewColor);
            // fontFiles[fontIndex] throws ArrayIndexOutOfBoundsException if the font extra is
            // outside 0 to 18.
            Typeface tf = Typeface.createFromAsset(getAssets(), fontFiles[fontIndex]);
            previewView.setTypeface(tf);
        }
        // applyDefaultFont resets the typeface to font 0 and the colour to textColor, which
        // overwrites the edit-mode values set just above.
        applyDefaultFont();
        setupFontList();
        hideKeyboard();
        // Reapplies the edit-mode colour and font after applyDefaultFont so that an edited label
        // keeps its own style; moving this block earlier would lose it.
        if (EditActivity.textMode == 1) {
            previewView.setTextColor(previewColor);
            Typeface tf = Typeface.createFromAsset(getAssets(), fontFiles[fontIndex]);
            previewView.setTypeface(tf);
        }
    }

    public void applyDefaultFont() {
        // Sets font 0 and textColor (white after onCreate) and records the typeface in
        // currentTypeface.
        Typeface tf = Typeface.createFromAsset(getAssets(), fontFiles[0]);
        previewView.setTypeface(tf);
        previewView.setTextColor(textColor);
        currentTypeface = tf;
    }

    public void setupFontList() {
        // Passes the preview view itself to FontAdapter along with the application context.
        FontAdapter fontAdapter = new FontAdapter(getApplicationContext(), previewView);
        fontListView.setAdapter(fontAdapter);
    }

    public void hideKeyboard() {
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the preview's window token; flag 0 hides the keyboard without extra conditions.
        inputMgr.hideSoftInputFromWindow(previewView.getWindowToken(), 0);
    }

    /**
     * The input starts empty for a new label. In edit mode it starts with the sticker's text while
     * textEditing is 1, and with lastTypedText once a text has been accepted.
     */
    public void showTextDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(R.string.text_add);
        final EditText input = new EditText(this);
        if (EditActivity.textMode == 1) {
            if (EditActivity.textEditing == 1) {
                input.setText(textContent);
            } else {
                input.setText(lastTypedText);
            }
        }
        alert.setView(input);
        alert.setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String text = input.getText().toString();
                // Empty input leaves the preview unchanged; accepted text is kept in lastTypedText
                // and textEditing drops to 0, so the next dialog starts from the typed text.
                if (input.getText().length() > 0) {
                    previewView.setText(text);
                    lastTypedText = previewView.getText().toString();
                    EditActivity.textEditing = 0;
                }
            }
        });
        alert.setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    /**
     * Closes the list overlay without changing the preview.
     */
    public void onBack(View v) {
        textListLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While the list is visible, Back only hides it and the activity stays open.
        if(textListLayout.getVisibility() == View.VISIBLE)
        {
            textListLayout.setVisibility(View.GONE);
            return;
        }
        // In edit mode the sticker being edited is added back to EditActivity's list and overlay
        // before the activity closes, so leaving without Done restores it.
        if (EditActivity.textMode == 1) {
            EditActivity.stickerViews.add(EditActivity.editingSticker);
            EditActivity.overlayLayout.addView(EditActivity.editingSticker);
        }
        else
        {
            finish();
        }
        super.onBackPressed();
    }

    public void onClick(View v) {
        // Taps on the outer layout do nothing; only the preview text opens the input dialog.
        if (v.getId() == R.id.llayout1) {

        } else if (v.getId() == R.id.txtpreview) {
            showTextDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen window flags are set before super.onCreate and setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        // Only these four statics are reset per creation; the others carry over, as noted at their
        // declarations.
        currentTypeface = null;
        lastBitmap = null;
        textColor = Color.WHITE;
        savedText = null;
        context = TextActivity.this;
        setContentView(R.layout.activity_text);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        optionsListView = (ListView) findViewById(R.id.listView);
        // The category layout is inflated without a parent and its two entries are wired before
        // the dialog below wraps it.
        contentView = inflater.inflate(R.layout.alert_content, null);
        frequentlyView = (TextView) contentView.findViewById(R.id.frequently);
        frequentlyView.setOnClickListener(categoryClickListener);
        dateView = (TextView) contentView.findViewById(R.id.date);
        dateView.setOnClickListener(categoryClickListener);
        textListLayout = (RelativeLayout) findViewById(R.id.textlist_rl);
        textListLayout.setVisibility(View.GONE);

        // The dialog is created once and reused; the Add menu item shows it, and choosing a
        // category dismisses it.
        dialog = new android.support.v7.app.AlertDialog.Builder(TextActivity.this).setView(contentView).create();
        dateFormatter = new DateHelper();

        // Runs after the dialog and dateFormatter exist and after setContentView, which supplies
        // the views initViews looks up.
        initViews();

        AdView mAdView = (AdView) findViewById(R.id.adview);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_text, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both modes snapshot the preview the same way and differ only in which EditActivity field
        // receives the bitmap; a textMode other than 0 or 1 falls through to the superclass.
        if (id == R.id.done) {
            if (EditActivity.textMode == 0) {
                previewView.setDrawingCacheEnabled(true);
                previewView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                // Bitmap.createBitmap copies the drawing cache before the cache is turned off, so
                // the copy survives the cache being released.
                previewBitmap = Bitmap.createBitmap(previewView.getDrawingCache());
                previewView.setDrawingCacheEnabled(false);

                EditActivity.pendingTextBitmap = previewBitmap;

                // Text and colour are left in static fields, and the result intent carries no
                // extras, so the caller has to read them from here.
                textContent = previewView.getText().toString();
                previewColor = previewView.getCurrentTextColor();
                setResult(RESULT_OK, new Intent());
                finish();
                return true;
            }
            else if(EditActivity.textMode == 1) {

                previewView.setDrawingCacheEnabled(true);
                previewView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                Bitmap bitmap = Bitmap.createBitmap(previewView.getDrawingCache());
                previewView.setDrawingCacheEnabled(false);

                EditActivity.pendingEditBitmap = bitmap;

                textContent = previewView.getText().toString();
                previewColor = previewView.getCurrentTextColor();
                setResult(RESULT_OK, new Intent());
                finish();
                return true;

            }
        } else if (id == R.id.colorpicker) {
            showColorPicker();
            return true;
        } else if (id == R.id.add) {
            // Shows the category dialog but does not return true, so the call falls through to the
            // superclass result.
            dialog.show();
        } else if (id == android.R.id.home) {
            // Up navigation repeats the Back behaviour: in edit mode it restores the sticker
            // before finishing.
            if (EditActivity.textMode == 1) {
                EditActivity.stickerViews.add(EditActivity.editingSticker);
                EditActivity.overlayLayout.addView(EditActivity.editingSticker);
                finish();
                return true;
            } else {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
