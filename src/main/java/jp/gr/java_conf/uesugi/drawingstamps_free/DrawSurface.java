/*
 * Keeps the picture in an off-screen ARGB bitmap that onSizeChanged creates and paints white, and
 * that onDraw copies to the screen. A touch down either places stampBmp centred on the finger or
 * draws a dot, and each later move or up joins the previous point to the new one. The bitmap,
 * canvas and tool state are static, so the static button and menu methods act on whichever
 * instance was constructed last. The button methods only set tool state; the menu methods read or
 * draw on the shared bitmap.
 */
package jp.gr.java_conf.uesugi.drawingstamps_free;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The picture: one white canvas bitmap the size of the view, drawn on with a finger. MainActivity
 * works it through the static methods, so the tool state belongs to the view on screen.
 */
public class DrawSurface extends View{

	private static final int MODE_LINE = 0;
	private static final int MODE_STAMP = 1;
	private static final int MODE_ERASER = 2;

	//線幅(dp) stroke1・stroke2・stroke3
	private static final float[] STROKE_WIDTHS = {3f, 10f, 24f};

	private static DrawSurface surface;
	private static Bitmap picture;
	private static Canvas canvas;
	// A bitmap handed to menuItem3 before the view has its size; drawn once the canvas exists.
	private static Bitmap pending;
	private static Bitmap stampBmp;
	private static int mode;
	private static int lineColor;
	private static float strokeWidth;
	private static float density;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX, lastY;

	public DrawSurface(Context context, AttributeSet attrs){
		super(context, attrs);
		surface = this;
		// Until the first onSizeChanged, picture and canvas stay null, so touches and menuItem1
		// need the view laid out first; menuItem3 parks its bitmap in pending for that gap.
		picture = null;
		canvas = null;
		density = context.getResources().getDisplayMetrics().density;
		//初期状態はMainActivityのボタン表示に合わせる
		mode = MODE_LINE;
		lineColor = Color.CYAN;
		// Widths are dp times density: stroke1 on a 2.0 density screen is 3 * 2 = 6 px.
		strokeWidth = STROKE_WIDTHS[0] * density;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh){
		super.onSizeChanged(w, h, oldw, oldh);
		// A resize starts again from blank white, so earlier drawing is lost; only a pending
		// bitmap is carried in, at the top-left.
		picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(picture);
		canvas.drawColor(Color.WHITE);
		if(pending != null){
			canvas.drawBitmap(pending, 0, 0, null);
			pending = null;
		}
	}

	@Override
	protected void onDraw(Canvas viewCanvas){
		if(picture != null) viewCanvas.drawBitmap(picture, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		float x = event.getX();
		float y = event.getY();
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			if(mode == MODE_STAMP){
				// Centred on the finger: a 48 px stamp tapped at (120, 150) spans 96 to 144 across
				// and 126 to 174 down.
				canvas.drawBitmap(stampBmp, x - stampBmp.getWidth() / 2f, y - stampBmp.getHeight() / 2f, null);
			}else{
				// A zero-length line with round caps leaves a dot as wide as the stroke where the
				// finger lands.
				strokeTo(x, y, x, y);
			}
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// A stamp is placed once per press; lines always join the last point to this one, so a
			// fast swipe still draws an unbroken line.
			if(mode != MODE_STAMP) strokeTo(lastX, lastY, x, y);
			break;
		}
		// Stored for every action, so the next move starts from here.
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}

	private void strokeTo(float fromX, float fromY, float toX, float toY){
		// The eraser is a line in white, the colour the canvas is cleared to.
		paint.setColor(mode == MODE_ERASER ? Color.WHITE : lineColor);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawLine(fromX, fromY, toX, toY, paint);
	}

	//線ボタン
	public static void btnLiner(){
		mode = MODE_LINE;
	}

	//色ボタン
	public static void btnColor(int color){
		lineColor = color;
		mode = MODE_LINE;
	}

	//線幅ボタン which: 0=stroke1, 1=stroke2, 2=stroke3
	public static void btnStroke(int which){
		// A which outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		strokeWidth = STROKE_WIDTHS[which] * density;
		mode = MODE_LINE;
	}

	//スタンプボタン
	public static void btnStamp(Bitmap bmp){
		stampBmp = bmp;
		mode = MODE_STAMP;
	}

	//消しゴムボタン
	public static void btnEraser(){
		mode = MODE_ERASER;
	}

	//クリア
	public static void menuItem1(){
		canvas.drawColor(Color.WHITE);
		surface.invalidate();
	}

	//描画内容を取得
	public static Bitmap menuItem2(){
		// The live bitmap itself, so later drawing shows in it and callers can read its pixels
		// straight away.
		return picture;
	}

	//画像を描画面へ反映
	public static void menuItem3(Bitmap bmp){
		if(canvas == null){
			// A second call before layout replaces the first bitmap; only the last one is drawn.
			pending = bmp;
			return;
		}
		canvas.drawBitmap(bmp, 0, 0, null);
		surface.invalidate();
	}
}
