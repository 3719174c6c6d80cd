/*
 * Shows an image and records a freehand outline traced over it as a list of touch points, then
 * asks whether to crop once the outline is closed. handleTouch adds one point for each touch event
 * while selecting. The outline closes when a touch lands near the first point after at least ten
 * points, or when the finger lifts with more than twelve points. onDraw paints the bitmap at the
 * origin and a smoothed path through the points. Brush color and size are kept in fields and
 * copied into the paint only on a draw that follows setting needsRedraw.
 */
package com.fenvetia.cutpastephoto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class CropImageView extends ImageView{
	
	public int measuredWidthSpec,measuredHeightSpec;
	
	int pointStep = 2;
	
	/**
	 * True while points are being collected; set false when the outline closes and back to true by
	 * reset.
	 */
	boolean selecting = true;
	
	Point firstPoint = null;
	
	boolean hasFirstPoint = false;
	
	Point lastPoint= null;
	
	/**
	 * Static, so every instance shares one list, and each constructor replaces it with a new empty
	 * list.
	 */
	public static List<Point> points;
	
    Bitmap image= null;
    
    private float brushSize=4;
    
    private int brushColor=Color.WHITE;
	
	private Paint brushPaint;
	
	private boolean needsRedraw=false;
	
	private boolean trackingEnabled=false;
	
	Context context;
	
	public CropImageView(Context context, AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		this.context = context;
		setFocusable(true); 
		setFocusableInTouchMode(true);
		
		brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		brushPaint.setStyle(Paint.Style.STROKE);
		brushPaint.setStrokeWidth(brushSize);
		brushPaint.setColor(brushColor);
		
		points = new ArrayList<Point>();
		hasFirstPoint=false;
	}
	
	public CropImageView(Context context, AttributeSet attrs){
		super(context,attrs);
		this.context = context;
		setFocusable(true); 
		setFocusableInTouchMode(true);
		
		brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		brushPaint.setStyle(Paint.Style.STROKE);
		brushPaint.setStrokeWidth(brushSize);
		brushPaint.setColor(brushColor);
		
		points = new ArrayList<Point>();
		hasFirstPoint=false;
	}
	
	public CropImageView(Context context){
		super(context);
		this.context = context;
		setFocusable(true); 
		setFocusableInTouchMode(true);
		brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		brushPaint.setStyle(Paint.Style.STROKE);
		// Only this constructor dashes the stroke; the two constructors that take an AttributeSet
		// draw a solid line.
		brushPaint.setPathEffect(new DashPathEffect(new float[]{ 10, 20 }, 0f));
		brushPaint.setStrokeWidth(brushSize);
		brushPaint.setColor(brushColor);
		
		points = new ArrayList<Point>();
		hasFirstPoint=false;
	}
	
	// True if point a lies within 3 pixels of point b and enough points have been drawn.
	private boolean isNearPoint(Point a,Point b){
		
		// The comparisons are strict, so only offsets from -2 to 2 on each axis pass: with b at
		// (10,10), a at (12,10) qualifies and a at (13,10) does not.
		int r = 3;
		int x1,y1,x2,y2;
		
		x1 = b.x - r;
		y1 = b.y - r;
		x2 = b.x + r; 
		y2 = b.y + r;
		
		int size = points.size();
		if((x1 < a.x && a.x < x2 )&& (y1  < a.y && a.y < y2) && size >= 10){
			return true;
		}
		
		return false;
		
	}
	
	private void showCropDialog(){
		
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
					// Starts EditActivity with the extra "crop" set to true; this branch does not
					// clear the static points, so the closed outline stays in the list.
					Intent i = new Intent(context,EditActivity.class);
					i.putExtra("crop", true);
					context.startActivity(i);
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            // Declining, like cancelling below, clears the outline and sets needsRedraw so
		            // the next draw reapplies the chosen brush color over the white set by reset.
		            needsRedraw = true;
					hasFirstPoint = false;
					reset();
					break;
		        }
		    }
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("Do you Want to Crop image?");
		builder.setPositiveButton("Crop", dialogClickListener)
		    		.setNegativeButton("No", dialogClickListener)
		    				.setCancelable(true)
		    				.setOnCancelListener(new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
									needsRedraw = true;
									hasFirstPoint = false;
									reset();
								}
							});
		builder.create().show();
	}
	
	public void reset(){
		points.clear();
		// Puts the paint back to a white stroke; the chosen brushColor returns only on a draw
		// where needsRedraw is true.
		brushPaint.setColor(Color.WHITE);
		brushPaint.setStyle(Paint.Style.STROKE);
		selecting = true;
		this.invalidate();
		this.invalidate();
	}
	
	public void setNeedsRedraw(boolean flag){
		needsRedraw=flag;
	}
	
	public boolean handleTouch(View view, MotionEvent me) {
		
		Point point = new Point();
		point.x = (int) me.getX();
		point.y = (int) me.getY();
		if(selecting){
			if(hasFirstPoint){
				 
				// Appending firstPoint instead of the touch point makes the path end exactly where
				// it began.
				if(isNearPoint(firstPoint, point)){
					points.add(firstPoint);
					
	   		    	selecting = false;
	   		    	showCropDialog();
				}else{
					points.add(point);
				}
			}else{
				points.add(point);
			}
			 // The first touch becomes the anchor that later touches are compared against, until
			 // setFirstPoint(false) or a declined or cancelled dialog clears it.
			 if(!hasFirstPoint){
				 firstPoint = point;
				 hasFirstPoint = true;
			}
		}
		invalidate();
	    Log.e("Hi  ==>", "Size: "+point.x+" "+point.y);
	    
	    if(me.getAction() == MotionEvent.ACTION_UP)
	      {
	    	lastPoint = point;
	    	
	    	// On lift, an outline with more than twelve points that did not already end near the
	    	// start is closed by appending firstPoint.
	    	if(selecting && points.size()>12 && !isNearPoint(firstPoint, lastPoint)){
	   		    selecting = false;
	   		     
	   		    points.add(firstPoint);
	   		    
	   		    showCropDialog();
	   		}
	    	
	      }
	    
	    return true;
	}

	public int getBrushColor() {
		return brushColor;
	}

	public int getBrushSize() {
		return (int)brushSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		canvas.drawBitmap(image, 0, 0, null);
		Path path = new Path();    	
		
		boolean first = true;
		
		// Points are taken in pairs: with five points, i=0 moves to p0, i=2 draws a curve with
		// control p2 ending at p3, and i=4 is the last index so it draws a line to p4, leaving p1
		// off the path.
		for( int i = 0; i < points.size(); i+=2 ){
		  Point point = points.get(i);
		  if( first ){
		    first = false;
		    path.moveTo(point.x, point.y);
		  }
		  
		  else if( i < points.size() - 1 ){
		    Point next = points.get(i+1);
		    path.quadTo(point.x, point.y, next.x, next.y);
		  }
		  
		  else{
		    lastPoint = points.get(i);
		    path.lineTo(point.x, point.y);
		  }
		}
		
		// Staged color and size reach the paint only here, once per request, and this runs after
		// reset so it overrides reset's white.
		if(needsRedraw){
			brushPaint.setColor(brushColor);
			brushPaint.setStrokeWidth(brushSize);
			
			needsRedraw = false;
		}
		canvas.drawPath(path, brushPaint);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// The raw specs are kept in public fields before normal measuring continues.
		measuredWidthSpec = widthMeasureSpec;
		measuredHeightSpec = heightMeasureSpec;
	
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setBrushColor(int color){
		brushColor = color;
		needsRedraw = true;
	}
	
	public void setBrushSize(float size){
		brushSize=size;
		needsRedraw = true;
	}
	
	public void setFirstPoint(boolean value){
		hasFirstPoint = value;
	}

}
