/*
 * Runs the screen where the user traces an outline over a chosen picture. It takes the bitmap
 * picked on StartScreen, scales it to the screen width and hands it to the CropImageView. It then
 * sizes that view to the bitmap, so touch coordinates match image pixels. The bottom controls
 * toggle a shared magnify flag, open a brush-size slider menu or open a color picker, and pass
 * their results to the view, which applies them on its next draw. Back first closes the slider
 * menu and otherwise asks for confirmation before finishing.
 */
package com.fenvetia.cutpastephoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenvetia.cutpastephoto.colorpicker.ColorPickerDialog;
import com.fenvetia.cutpastephoto.exitdialog.SweetAlertDialogRemain;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class CropImageAcitivty extends AppCompatActivity implements
		View.OnClickListener {

	/**
	 * Static so other classes can reach the view and this activity; onCreate overwrites both each
	 * time the screen is created.
	 */
	public static CropImageView cropView = null;
	public static Activity activity;
	/**
	 * Shared magnify switch flipped by toggleMagnify; being static it starts true only once per
	 * process and keeps its last value when this screen is opened again.
	 */
	public static boolean magnifyEnabled = true;
	private CropCircleView cropHelper = null;
	private LinearLayout magnifyButton, brushSizeButton, cropMenu,
			brushColorButton;
	private RelativeLayout brushMenu, listMenu;
	private DiscreteSeekBar brushSeekBar;
	private ImageView magnifyImage;
	private int screenWidth, screenHeight;

	public static Bitmap bitmap;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mag_btn:
			toggleMagnify();
			break;
		case R.id.brushSize:
			// Opening the brush menu shows both listMenu and brushMenu and hides the crop menu,
			// while onBackPressed only swaps brushMenu and cropMenu back.
			listMenu.setVisibility(View.VISIBLE);
			brushMenu.setVisibility(View.VISIBLE);
			cropMenu.setVisibility(View.GONE);
			break;
		case R.id.brushColor:
			showColorPicker();
		default:
			break;
		}
	}

	/**
	 * Scales the bitmap so that it fits into a square of the given size,
	 * keeping its aspect ratio.
	 * 
	 * @param bmpOriginal
	 * @param targetWidth
	 * @param filter
	 *            whether the scaled bitmap is filtered
	 * @return the scaled bitmap
	 */
	public static Bitmap scaleBitmap(final Bitmap bmpOriginal,
			final float targetWidth, final boolean filter) {
		final int origWidth = bmpOriginal.getWidth();
		final int origHeight = bmpOriginal.getHeight();

		// Calculate the scaling factor
		final float factor = Math.min(targetWidth / origWidth, targetWidth
				/ origHeight);

		// Worked example with targetWidth 1080: a 2000x1000 bitmap gives factor min(0.54, 1.08) =
		// 0.54 and becomes 1080x540, and a 500x1000 one gives 1.08 and becomes 540x1080, so
		// smaller images are enlarged too and the longer side always ends at targetWidth.
		final int newWidth = Math.round(origWidth * factor);
		final int newHeight = Math.round(origHeight * factor);

		return Bitmap.createScaledBitmap(bmpOriginal, newWidth, newHeight,
				filter);
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open brush menu and restores the crop menu, and only reaches the
		// exit prompt when no brush menu is showing.
		if (brushMenu.getVisibility() == View.VISIBLE) {
			brushMenu.setVisibility(View.GONE);
			cropMenu.setVisibility(View.VISIBLE);
		} else {
			showExitDialog();
		}
	}

	private void showExitDialog() {
		// The cancel button is hidden with showCancelButton(false), so its listener is registered
		// but the No button is not displayed; Yes dismisses the dialog and finishes the activity.
		new SweetAlertDialogRemain(this, SweetAlertDialogRemain.WARNING_TYPE)
				.setTitleText("Alert!")
				.setContentText("Are you sure to exit? Your work is not saved!")
				.setCancelText("No").setConfirmText("Yes")
				.showCancelButton(false)
				.setCancelClickListener(new SweetAlertDialogRemain.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialogRemain sweetAlertDialog) {
						sweetAlertDialog.dismiss();
					}
				})
				.setConfirmClickListener(new SweetAlertDialogRemain.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialogRemain sDialog) {
						sDialog.dismiss();
						finish();
					}
				}).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_crop_image);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		activity = this;

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		cropView = (CropImageView) findViewById(R.id.cropView);
		// Requires StartScreen.selectedBitmap to be set before this activity starts, since
		// scaleBitmap reads its width and height straight away.
		bitmap = StartScreen.selectedBitmap;

		// The square target uses the width for both sides, so the scaled bitmap is no taller than
		// the screen is wide; screenHeight is not used here.
		bitmap = scaleBitmap(bitmap, screenWidth, true);

		cropView.image = bitmap;

		// The view is sized to the unscaled bitmap that onDraw paints at 0,0, so a touch at view
		// coordinates (x, y) falls on bitmap pixel (x, y).
		cropView.getLayoutParams().width = bitmap.getWidth();
		cropView.getLayoutParams().height = bitmap.getHeight();

		// The helper is attached to the same cropView that holds the bitmap, so it must be created
		// after cropView.image has been set above.
		cropHelper = new CropCircleView(CropImageAcitivty.this);
		cropHelper.setTargetView(cropView);

		magnifyImage = (ImageView) findViewById(R.id.mag_img);
		magnifyButton = (LinearLayout) findViewById(R.id.mag_btn);
		brushSizeButton = (LinearLayout) findViewById(R.id.brushSize);
		brushMenu = (RelativeLayout) findViewById(R.id.brush_menu);
		listMenu = (RelativeLayout) findViewById(R.id.listMenu);
		cropMenu = (LinearLayout) findViewById(R.id.crop_menu);
		brushColorButton = (LinearLayout) findViewById(R.id.brushColor);

		magnifyButton.setOnClickListener(this);
		brushSizeButton.setOnClickListener(this);
		brushColorButton.setOnClickListener(this);

		brushSeekBar = (DiscreteSeekBar) findViewById(R.id.brushSeekBar);
		// The latest value is only kept here and passed to cropView from onStopTrackingTouch, so the brush size
		// changes once rather than on every step.
		brushSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {

			float progress = 0;

			@Override
			public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
				progress = value;
			}

			@Override
			public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
				cropView.setBrushSize(progress);
			}
		});

		/* Ad View */
		AdView mAdView = (AdView) findViewById(R.id.adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

	}

	private void toggleMagnify() {
		if (magnifyEnabled) {

			magnifyEnabled = false;
			magnifyImage.setImageResource(R.drawable.ic_magnify_off_36dp);
			// Only flags the view; nothing here invalidates it, so the new setting shows on the
			// view's next draw.
			cropView.setNeedsRedraw(true);
		} else {

			magnifyEnabled = true;
			magnifyImage.setImageResource(R.drawable.ic_magnify_white_36dp);
			cropView.setNeedsRedraw(true);
		}
	}

	private void showColorPicker() {
		ColorPickerDialog d = new ColorPickerDialog(this, Color.WHITE,
				new ColorPickerDialog.OnColorChangedListener() {

					@Override
					public void onColorChanged(int color) {
						// Each color chosen in the picker is staged on the view, which copies it
						// into its paint on the next draw that has needsRedraw set.
						cropView.setBrushColor(color);
					}
				});

		d.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up navigation finishes at once, without the confirmation that Back shows.
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Clears the first-point flag and the point list, then sets needsRedraw after reset so the
		// next draw restores the chosen brush color over the white that reset applies.
		cropView.setFirstPoint(false);
		cropView.reset();
		cropView.setNeedsRedraw(true);
	}
}
