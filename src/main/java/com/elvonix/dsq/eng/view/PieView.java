/*
 * Draws an animated pie chart in which the first value's share is swept as a green wedge from
 * twelve o'clock over a translucent ring, under a green centre disc that shows the share as a
 * whole percentage. The constructor turns the values into degrees and prepares an animator that
 * drives the phase from 0 to 100. startAnimation runs that animator, and each setPhase call
 * redraws, so the wedge and the number grow together.
 */
package com.elvonix.dsq.eng.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.elvonix.dsq.eng.R;
import com.nineoldandroids.animation.ObjectAnimator;

public class PieView extends View{

	final int boundaryOffSet = 10;

	RectF rectf;
	String text;
	private final int COLOR_GREEN = getResources().getColor(R.color.chart_green);
	private final int COLOR_GREEN_CENTER = getResources().getColor(R.color.chart_green_center);
	private final int COLOR_RED = getResources().getColor(R.color.chart_red);
	private final int COLOR_BOUNDARY = Color.argb(127,255,255,255);
	private final int COLOR_BACKGROUND = Color.WHITE;
	private final int [] COLOR_GREEN_GRADIENT = new int[] {COLOR_GREEN,COLOR_GREEN_CENTER};
	private float[] value_degree;
	float [] _values;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ObjectAnimator mArcAnimator;
	private int mPhase = 0;

	private static final int PHASE_MAX = 100;

	/**
	 * Expects at least two values, because onDraw reads the first two. calculateData rewrites the
	 * caller's array in place, so values and _values are the same array afterwards.
	 */
	public PieView(Context context,float[] values) {
		super(context);
		rectf = new RectF(0, 0, 250,250); 
		text = "0";
		_values = calculateData(values);
		value_degree = new float[_values.length];
		for(int i = 0 ;i< values.length;i++){
			value_degree[i] = _values[i];
		}
		// The animator reaches setPhase and getPhase through the property name "phase", running
		// from 0 to PHASE_MAX over 800 ms.
		mArcAnimator = ObjectAnimator.ofInt(this, "phase", mPhase, PHASE_MAX).setDuration(800);
		mArcAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
	}
	
	public void startAnimation(long delay){
		// Resetting the phase makes a restarted animation grow from an empty pie.
		mPhase = 0;
		mArcAnimator.setStartDelay(delay);
		mArcAnimator.start();
	}

	public int getPhase() {
		return mPhase;
	}

	public void setPhase(int phase) {
		mPhase = phase;
		invalidate();
	}

	protected void onDraw(Canvas canvas) { 
		super.onDraw(canvas);
		int count = (int)(_values[0]+_values[1]);
		// With values {3, 1} the degrees are {270, 90} and count is 360, so at phase 50 the text
		// is round(75 * 0.5) = 38.
		text = ""+Math.round(_values[0]*100.0/count*mPhase/PHASE_MAX);
		rectf = new RectF(boundaryOffSet, boundaryOffSet, getWidth()-boundaryOffSet, getHeight()-boundaryOffSet);
		int radius = (getWidth()-boundaryOffSet)/2;
		paint.setColor(COLOR_BOUNDARY);
		canvas.drawCircle(getWidth()/2,getHeight()/2, radius, paint);
		for(int i = 0; i <value_degree.length;i++){
			if(i==0){
				paint.setColor(COLOR_GREEN);
				// The sweep is scaled by phase, so 270 degrees at phase 50 draws 135.
				canvas.drawArc(rectf,-90, Math.round(value_degree[i]*mPhase/PHASE_MAX), true, paint);
			}

		}
		radius = getWidth()/3;
		paint.setColor(COLOR_GREEN_CENTER);
		canvas.drawCircle(getWidth()/2,getHeight()/2, radius, paint);
		paint.reset();
		paint.setColor(COLOR_BACKGROUND) ;
		paint.setTextSize(50);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
 
		// Shifting left by 20 pixels per character roughly centres the number to the left of the
		// percent sign.
		canvas.drawText( text, getWidth()/2 - text.length()*20,getHeight()/2+20, paint);
		paint.reset();
		paint.setColor(Color.argb(127,255,255,255)) ;
		paint.setTextSize(35);
		paint.setTypeface(Typeface.DEFAULT);
		canvas.drawText("%", getWidth()/2 + 20,getHeight()/2+20, paint);
	}
	/**
	 * Converts each value to its share of 360 degrees, writing the results into the passed array
	 * itself.
	 */
	private float[] calculateData(float[] data){
		float total = 0;
		for(int i = 0; i<data.length;i++){
			total +=data[i];
		}
		for(int i = 0; i < data.length;i++){
			data[i]=360*(data[i]/total);
		}
		return data;
	}
}
