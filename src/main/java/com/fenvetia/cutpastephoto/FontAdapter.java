/*
 * Lists every font file named in TextActivity.fontFiles, each row previewing its own font, and
 * applies the tapped font to a given TextView. A tap is routed through the row's view id, which
 * getView sets to the position. applyFont then hides the soft keyboard, loads the typeface from
 * assets and stores the index and typeface in static fields of TextActivity.
 */
package com.fenvetia.cutpastephoto;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

public class FontAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Read once when the adapter is created; a later change to fontFiles is not reflected in
	 * getCount.
	 */
	int count = TextActivity.fontFiles.length;
	Context context = null;
	TextView textView = null;

	public FontAdapter(Context mycontext, TextView mytextView) {

		context = mycontext;
		textView = mytextView;

	}

	public void applyFont(int finalposition) {
		// Hiding keyboard
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
		Typeface mytypeface = Typeface.createFromAsset(context.getAssets(),
				TextActivity.fontFiles[finalposition]);
		textView.setTypeface(mytypeface);
		// These static fields are overwritten on every applied font, so they always hold the last
		// choice made through any FontAdapter.
		TextActivity.fontIndex = finalposition;
		TextActivity.currentTypeface = mytypeface;

	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View myview, ViewGroup parent) {
		LayoutInflater inflator = LayoutInflater.from(context);
		// A new row is inflated on every call; the view passed in for reuse is ignored.
		myview = inflator.inflate(R.layout.single_view, null);

		// Refering to listitem single view textview and setting typeface from
		// assets
		TextView mytextView = (TextView) myview
				.findViewById(R.id.sigleview_textview);
		Typeface mytypeface = Typeface.createFromAsset(context.getAssets(),
				TextActivity.fontFiles[position]);
		mytextView.setTypeface(mytypeface);

		// The id carries the position to onClick, which passes it to applyFont as the font index.
		myview.setId(position);
		myview.setOnClickListener(this);
		return myview;
	}

	@Override
	public void onClick(View view) {

		// No font is applied while the text is empty; only a toast is shown.
		if (textView.getText().toString().equalsIgnoreCase("")) {
			Toast.makeText(context, "\tEnter Text\t", Toast.LENGTH_SHORT)
					.show();
		} else {
			applyFont(view.getId());
		}
	}

}
