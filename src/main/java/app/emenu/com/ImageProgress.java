/*
 * Image view that draws centred text, then a foreground drawable revealed in proportion to
 * progress/max, then the text again. Attributes are read by index from ThemeResources.themeResIds.
 * setProgress clamps the value to 0..max and redraws, and onMeasure records the size that onDraw
 * uses for text layout and fill bounds.
 */
package app.emenu.com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageProgress extends ImageView {

	TextPaint paint=new TextPaint();
	private int textColor;
	private float textSize;
	private String text = "";
	private Drawable foreground;
	private int progress = 0;
	private int max = 0;
	private int direction=0;
	private int fillMode=0;
	private int viewWidth=0, viewHeight=0;
	/** Takes a level as the message's what. */
	final ImageProgressHandler handler;


	public ImageProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public ImageProgress(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	
		handler = new ImageProgressHandler(this);

				
		// Indices read: 0 foreground drawable, 1 max (default 100), 2 direction (default 1), 3
		// fill mode (default 0), 4 text, 5 colour (default black), 6 text size (default 15).
		TypedArray typedArray = context.obtainStyledAttributes(attrs,ThemeResources.themeResIds);
		textColor = typedArray.getColor(5, Color.BLACK);
		textSize = typedArray.getDimension(6, 15);		
		direction= typedArray.getInt(2, 1);
		text = typedArray.getString(4);
		if (text == null)
			text = "";
		max=typedArray.getInt(1, 100);
		fillMode=typedArray.getInt(3, 0);
		int resID=typedArray.getResourceId(0, -1);
		foreground = null;
		if (resID!=-1)
		{
			foreground = getResources().getDrawable(resID);
		}
		typedArray.recycle();	
	}

	public void setProgress(int progress)
	{
		// Out-of-range values are pinned: with max 100, a call with 130 stores 100 and one with -5
		// stores 0.
		if (progress < 0)
			this.progress = 0;
		else if (progress > max)
			this.progress = max;
		else
			this.progress=progress;
		invalidate();
	}

	public void setText(String text)
	{
		this.text = text;
		invalidate();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		paint.setColor(textColor);
		paint.setTextSize(textSize);
				
		// Text is wrapped to the width recorded by the last onMeasure.
		StaticLayout textLayout = new StaticLayout(
				text,  paint,  viewWidth,
                Layout.Alignment.ALIGN_CENTER,1.0F, 0.0F, true);
		// Centres the block vertically: a 100 px view with 40 px of text starts drawing at 30.
		int startPos=(viewHeight-textLayout.getHeight())/2;
		
		// 文字垂直居中绘制
		canvas.translate(0, startPos);
		textLayout.draw(canvas);
		canvas.translate(0, -startPos);
		
		if(foreground!=null){
			
			// Direction 1 fills left to right, and any other value fills from the bottom up. Fill
			// mode 0 keeps the drawable full size and clips the canvas; other modes shrink the
			// drawable's bounds instead. With width 200, height 100, progress 30 and max 100, the
			// right edge is 60, or the top edge is 70 in the vertical case.
			if (direction == 1) {
				if(fillMode==0){
					foreground.setBounds(0, 0, viewWidth, viewHeight);
					canvas.clipRect(0,0, viewWidth * progress/ max, viewHeight);
				}else{
					foreground.setBounds(0, 0, viewWidth * progress/ max, viewHeight);
				}
			} else {
				if(fillMode==0){
					foreground.setBounds(0, 0, viewWidth, viewHeight);
					canvas.clipRect(0,viewHeight*(max-progress)/max, viewWidth, viewHeight);
				}else{
					foreground.setBounds(0, viewHeight*(max-progress)/max, viewWidth, viewHeight);
				}
			}
			foreground.draw(canvas);				
		}
		
		// The clip set for fill mode 0 is still in force here, so in that mode this second pass
		// shows the text only over the filled part.
		canvas.translate(0, startPos);
		textLayout.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewWidth = this.getMeasuredWidth();
		viewHeight = this.getMeasuredHeight();
	}
	@Override
	public void setForeground(Drawable drawable) {
		foreground = drawable;
		invalidate();
	}
}
