package jp.gr.java_conf.uesugi.drawingstamps_free;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * Dialog with a choice of colours: the colour given at first fills the top bar, the palette lies
 * below it, and a tap on any of them hands that colour to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog{

	public interface OnColorChangedListener{
		void colorChanged(int color);
	}

	private static final int[][] PALETTE = {
		{Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE},
		{Color.RED, 0xFFFF8000, Color.YELLOW, Color.GREEN},
		{Color.CYAN, Color.BLUE, 0xFF8000FF, Color.MAGENTA},
	};

	private final OnColorChangedListener listener;
	private final int initialColor;

	public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor){
		super(context);
		this.listener = listener;
		this.initialColor = initialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Converts 48 dp to pixels, so at density 2 a swatch is 96 px.
		int size = (int)(48 * getContext().getResources().getDisplayMetrics().density);

		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		// A grey ground and a gap around each swatch keep the white one visible.
		layout.setBackgroundColor(Color.LTGRAY);
		layout.setPadding(2, 2, 2, 2);
		// The bar is as wide as one palette row. For example, with size 96 the bar is 4*96 + 12 =
		// 396 px, plus its 2 px margins gives 400. A row is four swatches of 96 + 4 = 400. The
		// margins are raw pixels, not dp.
		addSwatch(layout, initialColor, size * PALETTE[0].length + 4 * (PALETTE[0].length - 1), size);
		for(int[] colors : PALETTE){
			LinearLayout row = new LinearLayout(getContext());
			for(int color : colors){
				addSwatch(row, color, size, size);
			}
			layout.addView(row);
		}
		setContentView(layout);
	}

	private void addSwatch(LinearLayout parent, final int color, int width, int height){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.setMargins(2, 2, 2, 2);
		View view = new View(getContext());
		view.setBackgroundColor(color);
		view.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// A tap on the top bar also reaches the listener, with the initial colour.
				listener.colorChanged(color);
				dismiss();
			}
		});
		parent.addView(view, params);
	}
}
