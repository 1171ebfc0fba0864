/*
 * Runs the drawing screen. It builds the side tool bar, passes each tool choice (line, color,
 * stroke width, stamp, eraser) to the static DrawSurface methods, and swaps button icons so that
 * the "2" image marks the active tool. Menu items take the canvas from DrawSurface to save as a
 * JPEG, replace it with a gallery picture, open the billing screen or open a privacy page. The
 * adve value of the first sys_data row is read again on create, on resume and each time the menu
 * opens; it hides the billing item when above zero. Across onPause and onResume the canvas is kept
 * in an app-private PNG, except while the gallery picker is open, as menuFlg tracks.
 */
package jp.gr.java_conf.uesugi.drawingstamps_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends Activity{
	/**
	 * Replaced with a new helper on every sys_data read, in onCreate, onPrepareOptionsMenu and
	 * onResume.
	 */
	SQLiteHelper_SysData helper;

	/**
	 * Request code passed to startActivityForResult by bitmapPicker and checked first in
	 * onActivityResult.
	 */
	private static final int requestPict = 0;
    /**
     * Screen width in pixels, set once in onCreate; a gallery picture is scaled to this width.
     */
    private float viewWidth;
    /**
     * True while the canvas may be cached on pause; it is false only between starting the gallery
     * picker and getting its result.
     */
    boolean menuFlg = true;

    /**
     * adve from the lowest-id sys_data row; stays 0 if the table has no rows, and above zero hides
     * menu item4.
     */
    int adveFlg = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//ActionBar非表示
		getActionBar().hide();

		//SQlite
		helper = new SQLiteHelper_SysData(getApplicationContext());
		SQLiteDatabase dbSys = helper.getReadableDatabase();		// 読み取り用
		// Sorting by sys_id ascending makes moveToFirst read the lowest id, which is the row
		// SQLiteHelper_SysData inserts with id 0.
		Cursor c1 = dbSys.query("sys_data", new String[]{"adve"}, null, null, null, null, "sys_id ASC");

		//sys_data取得
		if(c1.moveToFirst()){
			adveFlg = c1.getInt(0);
		}
		dbSys.close();
		c1.close();

		//線ボタン初期色
		ImageButton imgBtnLineColor = findViewById(R.id.btnLiner);
		// At start the icons show the line tool as active and the color swatch as cyan.
		imgBtnLineColor.setImageResource(R.drawable.line2);

		//色ボタン初期色
		ImageView imgViewColor = findViewById(R.id.btnColor);
		imgViewColor.setBackgroundColor(Color.CYAN);

		//幅取得
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		Display disp = wm.getDefaultDisplay();
		Point point = new Point();
		disp.getSize(point);
		viewWidth = point.x;

		//6%をボタンサイズに設定
		double width = point.x;
		// Button side is 6% of screen width, truncated, with a floor of 48 px: 1080 px gives 64.8,
		// so 64; 720 px gives 43.2, so 43, raised to 48.
		width = width * 0.06;
		int btnSize = (int)width;
		if(btnSize < 48) btnSize = 48;

		//メニューボタン配置
		LinearLayout llBtn = findViewById(R.id.menuLL);
		// The menu column is 10 px wider than a button, and the color swatch is set to the button
		// width.
		llBtn.getLayoutParams().width = btnSize + 10;
		imgViewColor.getLayoutParams().width = btnSize;

		//線ボタン送信
		View.OnClickListener onClickListenerLiner = new View.OnClickListener(){
			@Override
			public void onClick(View v){
				//線ボタン色変更
				ImageButton imgBtnLine = findViewById(R.id.btnLiner);
				imgBtnLine.setImageResource(R.drawable.line2);

				//スタンプボタン・消しゴムボタン色変更
				ImageButton imgStampColor = findViewById(R.id.btnStamp);
				imgStampColor.setImageResource(R.drawable.stamp);
				ImageButton imgBtnEraser = findViewById(R.id.btnEraser);
				imgBtnEraser.setImageResource(R.drawable.eraser);

                // Icons are updated first, and then the line tool is passed to DrawSurface.
                DrawSurface.btnLiner();
            }
		};
		findViewById(R.id.btnLiner).setOnClickListener(onClickListenerLiner);

		//色ボタン処理
		ColorPickerDialog.OnColorChangedListener lsnColor =
		        new ColorPickerDialog.OnColorChangedListener(){
					@Override
		            public void colorChanged(int color){
		                //線ボタン色変更
		                ImageButton imgBtnLine = findViewById(R.id.btnLiner);
		                imgBtnLine.setImageResource(R.drawable.line2);

		                //スタンプボタン・消しゴムボタン色変更
		                ImageButton imgStampColor = findViewById(R.id.btnStamp);
		                imgStampColor.setImageResource(R.drawable.stamp);
		                ImageButton imgBtnEraser = findViewById(R.id.btnEraser);
		                imgBtnEraser.setImageResource(R.drawable.eraser);

		                //色ボタン変更
		                ImageView imgViewColor = findViewById(R.id.btnColor);
		                imgViewColor.setBackgroundColor(color);

                        // A color choice also sets the icons back to the line tool as active, the
                        // same as pressing the line button.
                        DrawSurface.btnColor(color);
                    }
		        };

		//色ボタン
		View.OnClickListener onClickListenerColor = new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// カラー選択ダイアログ
				new ColorPickerDialog(MainActivity.this, lsnColor, Color.BLACK).show();
            }
		};
		findViewById(R.id.btnColor).setOnClickListener(onClickListenerColor);

		//線幅ボタン
		View.OnClickListener onClickListenerStroke = new View.OnClickListener(){
			@Override
			public void onClick(View v){

				String[] items = {
						getString(R.string.stroke1)
						,getString(R.string.stroke2)
						,getString(R.string.stroke3)
				};

				new AlertDialog.Builder(MainActivity.this)
				.setTitle(R.string.strokeSelect)
				.setIcon(R.drawable.line)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						ImageButton imgBtnStroke = findViewById(R.id.btnStroke);
						// which is the 0–2 index into items; it picks the stroke icon and is
						// passed unchanged to DrawSurface.btnStroke.
						switch(which){
						case 0:
							imgBtnStroke.setImageResource(R.drawable.stroke1);
							break;
						case 1:
							imgBtnStroke.setImageResource(R.drawable.stroke2);
							break;
						case 2:
							imgBtnStroke.setImageResource(R.drawable.stroke3);
							break;
						}

                        DrawSurface.btnStroke(which);

						//線ボタン色変更
						ImageButton imgBtnLine = findViewById(R.id.btnLiner);
						imgBtnLine.setImageResource(R.drawable.line2);

						//スタンプボタン・消しゴムボタン色変更
						ImageButton imgStampColor = findViewById(R.id.btnStamp);
						imgStampColor.setImageResource(R.drawable.stamp);
						ImageButton imgBtnEraser = findViewById(R.id.btnEraser);
						imgBtnEraser.setImageResource(R.drawable.eraser);

					}
				})
				.show();
			}
		};
		findViewById(R.id.btnStroke).setOnClickListener(onClickListenerStroke);

		//スタンプボタン
		View.OnClickListener onClickListenerStamp = new View.OnClickListener(){
			@Override
			public void onClick(View v){

				//ダイアログ生成
		        final GridDialog dialog = new GridDialog(MainActivity.this);

		        GridView lst = dialog.findViewById(R.id.iconGridView);

		        //グリッドビューのアイテムがクリックされた時に呼び出されるコールバックリスナーを登録
		        lst.setOnItemClickListener( new AdapterView.OnItemClickListener() {
		          //アイテムがクリックされた時に呼び出されるコールバックメソッド
		          @Override
		          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		          	//リソースID取得
	            	Resources resources = MainActivity.this.getResources();
	        		String packName = MainActivity.this.getPackageName();
	        		// The grid position is made 1-based and zero-padded to three digits: position
	        		// 11 gives "stamp012".
	        		String idName = String.format("%1$03d", position + 1);
	        		int resourceId = resources.getIdentifier("stamp" + idName
		        									, "drawable"
		        									, packName);

		        	//ビットマップ生成
	        		Bitmap tmpStampBmp = BitmapFactory.decodeResource(resources, resourceId );

		        	//線ボタン色変更
					ImageButton imgBtnLine = findViewById(R.id.btnLiner);
					imgBtnLine.setImageResource(R.drawable.line);

					//スタンプボタン色変更
					ImageButton imgStampColor = findViewById(R.id.btnStamp);
					imgStampColor.setImageResource(R.drawable.stamp2);

					//消しゴムボタン色変更
					ImageButton imgBtnEraser = findViewById(R.id.btnEraser);
					imgBtnEraser.setImageResource(R.drawable.eraser);

                    DrawSurface.btnStamp(tmpStampBmp);

		        	//ダイアログを閉じる
		        	dialog.dismiss();
		          }

		        });

				dialog.show();
            }
		};
		findViewById(R.id.btnStamp).setOnClickListener(onClickListenerStamp);

		//消しゴムボタン
		View.OnClickListener onClickListenerEraser = new View.OnClickListener(){
			@Override
			public void onClick(View v){
				//線ボタン色変更
				ImageButton imgBtnLine = findViewById(R.id.btnLiner);
				imgBtnLine.setImageResource(R.drawable.line);

				//スタンプボタン・消しゴムボタン色変更
				ImageButton imgStampColor = findViewById(R.id.btnStamp);
				imgStampColor.setImageResource(R.drawable.stamp);
				ImageButton imgBtnEraser = findViewById(R.id.btnEraser);
				imgBtnEraser.setImageResource(R.drawable.eraser2);

                DrawSurface.btnEraser();
            }
		};
		findViewById(R.id.btnEraser).setOnClickListener(onClickListenerEraser);

		//メニューボタン
		View.OnClickListener onClickListenerMenu = new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Opens the same menu as the hardware key, so onPrepareOptionsMenu runs first.
				openOptionsMenu();
			}
		};
		findViewById(R.id.btnMenu).setOnClickListener(onClickListenerMenu);

	}

	//メニュー
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.option_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu){

		//SQlite
		helper = new SQLiteHelper_SysData(getApplicationContext());
		SQLiteDatabase dbSys = helper.getReadableDatabase();		// 読み取り用
		Cursor c1 = dbSys.query("sys_data", new String[]{"adve"}, null, null, null, null, "sys_id ASC");

		//sys_data取得
		if(c1.moveToFirst()){
			adveFlg = c1.getInt(0);
		}
		dbSys.close();
		c1.close();

		//アイテム非表示
		menu.findItem(R.id.item2).setVisible(false);
		menu.findItem(R.id.item3).setVisible(false);
		if(adveFlg>0) menu.findItem(R.id.item4).setVisible(false);

        return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		int id = item.getItemId();
		if(id == R.id.item1){
            DrawSurface.menuItem1();
		}else if(id == R.id.item2){
            // DrawSurface.menuItem2 returns the bitmap that is written out as a JPEG.
            Bitmap saveBmp = DrawSurface.menuItem2();

			try{
				// saveBitmap already shows the saveErr toast before rethrowing, so here the
				// exception is only printed.
				saveBitmap(saveBmp);
			}catch(IOException e){
				e.printStackTrace();
			}
		}else if(id == R.id.item3){
			// Clearing menuFlg stops onPause from caching the canvas while the picker is open. It
			// is set back when the picker returns, loaded or not.
			menuFlg = false;
			//ギャラリーからワンタッチする
			bitmapPicker();
		}else if(id == R.id.item4){
			//商品ガイド
			Intent intent = new Intent(this, BillingActivity.class);
			startActivity(intent);
		}else if(id == R.id.item5){
			//プライバシーポリシー
			String language = Locale.getDefault().getLanguage();
			Uri uri;
			// A Japanese device language picks the Japanese policy page; any other language gets
			// the English one.
			if(language.equals("ja")){
				uri = Uri.parse("https://policy.example/privacy-policy-jp/");
			}else{
				uri = Uri.parse("https://policy.example/privacy-policy-en/");
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);

		}
		return super.onOptionsItemSelected(item);
	}

	//セーブ関数
	public void saveBitmap(Bitmap saveBitmap) throws IOException{
		// When external storage is not mounted, it shows sdErr and returns without writing.
		if (!sdcardWriteReady()){
	        Toast.makeText(this, R.string.sdErr, Toast.LENGTH_SHORT).show();
			return;
		}

        // Pictures go to a DSPicture folder under the external storage root. A failed mkdir is not
        // reported here; it surfaces as a failed FileOutputStream, which ends in the saveErr
        // toast.
        File path = new File(Environment.getExternalStorageDirectory().getPath() + "/DSPicture/");
        try{
        	if(!path.exists()){
        		path.mkdir();
        	}
        }catch (SecurityException e){
            //ディレクトリ作成に失敗
        }

        Date mDate = new Date();
        SimpleDateFormat fileNameDate = new SimpleDateFormat("yyyyMMddHHmmss",Locale.JAPANESE) ;
        // The name is the current time as 14 digits (year through second) plus ".jpg".
        String fileName = fileNameDate.format(mDate) + ".jpg" ;
        String AttachName = path.getAbsolutePath() + "/" + fileName ;
		try{
			FileOutputStream fos = new FileOutputStream(AttachName) ;
			// JPEG at quality 100; the toast shows only the file name, not the folder.
			saveBitmap.compress(Bitmap.CompressFormat.JPEG , 100, fos) ;
            fos.flush() ;
            fos.close() ;
            Toast.makeText(this, fileName, Toast.LENGTH_SHORT).show();
		}catch(IOException e){
	        Toast.makeText(this, R.string.saveErr, Toast.LENGTH_SHORT).show();
	        // Rethrowing skips the MediaStore insert below, so a failed write is never registered.
	        throw e;
		}

        ContentValues values = new ContentValues();
        ContentResolver contentResolver = getContentResolver();

		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.TITLE , fileName);
        // The _data column records the absolute path of the written file in the media store entry.
        values.put("_data", AttachName);
        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	//SDカードに書き込めるかを確認
	private boolean sdcardWriteReady(){
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
	}

	private void bitmapPicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Any picker that handles ACTION_GET_CONTENT for images may answer; the result arrives in
        // onActivityResult with requestPict.
        startActivityForResult(intent, requestPict);
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Ignores results other than the gallery request started by bitmapPicker.
        if (requestCode != requestPict) return;
        // Set back before the result check, so a cancelled picker also turns pause caching on
        // again.
        menuFlg = true;
        if(resultCode != RESULT_OK)      return;

        try{
        	//ギャラリから取得したデータのストリームを取得
            InputStream is = getContentResolver().openInputStream(data.getData());

            //ストリームからビットマップに変更
            Bitmap img = BitmapFactory.decodeStream(is);

            //is閉じる
            is.close();

    		//orientaionを取得
    		String[] columns = { MediaStore.Images.Media.DATA };
    		Cursor cursor = getContentResolver().query(data.getData(), columns, null, null, null);
    		// The EXIF orientation is read through the file path from the DATA column, or from the
    		// picture's stream where the provider gives no path. A picture without the tag is taken
    		// as upright; a missing or unreadable file ends in the loadErr toast.
    		String path = cursor.moveToFirst() && cursor.getColumnCount() > 0 ? cursor.getString(0) : null;
    		cursor.close();
    		ExifInterface exifInterface;
    		if(path != null){
    			exifInterface = new ExifInterface(path);
    		}else{
    			is = getContentResolver().openInputStream(data.getData());
    			exifInterface = new ExifInterface(is);
    			is.close();
    		}
    		String strOrientation = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
    		int orientation = Integer.parseInt(strOrientation);

    		//ImageViewを生成
        	ImageView iv = new ImageView(this);
        	iv.setScaleType(ImageView.ScaleType.MATRIX);

        	//imageViewに取得した画像を設定
			iv.setImageBitmap(img);

    		//拡大率・移動量を取得
    		int imgWidth = img.getWidth();
    		int imgHeight = img.getHeight();

    		//マトリックス作成
    		android.graphics.Matrix matrix = new android.graphics.Matrix();
    		matrix.reset();

    		// Upright cases scale by viewWidth over the image width. Cases that turn the picture
    		// 90 or 270 degrees scale by the height, because the height becomes the width: a
    		// 4000×3000 picture with ROTATE_90 on a 1080 px screen gets scale 1080/3000 = 0.36 and
    		// comes out 1080×1440.
    		switch(orientation){
    		case ExifInterface.ORIENTATION_UNDEFINED:	//0
    		case ExifInterface.ORIENTATION_NORMAL:		//1
    			float scale = viewWidth / imgWidth;
    			matrix.preScale(scale, scale);
    			break;
    		case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:		//2
    			scale = viewWidth / imgWidth;
    			matrix.postScale(-scale, scale);
    			// A negative x scale mirrors the image into x from -w·scale to 0, and the
    			// translation moves it back to start at 0.
    			matrix.postTranslate(imgWidth*scale, 0f);
    			break;
    		case ExifInterface.ORIENTATION_ROTATE_180:			//3
    			matrix.postRotate(180f, imgWidth/2f, imgHeight/2f);
    			scale = viewWidth / imgWidth;
    			matrix.postScale(scale, scale);
    			break;
    		case ExifInterface.ORIENTATION_FLIP_VERTICAL:		//4
    			scale = viewWidth / imgWidth;
    			matrix.postScale(scale, -scale);
    			matrix.postTranslate(0f, imgHeight*scale);
    			break;
    		case ExifInterface.ORIENTATION_ROTATE_90:			//6
    			// Rotating 90° about the origin places the image at negative x, so it is shifted
    			// right by its scaled height.
    			matrix.postRotate(90f, 0f, 0f);
    			scale = viewWidth / imgHeight;
    			matrix.postScale(scale, scale);
    			matrix.postTranslate(imgHeight*scale, 0f);
    			break;
    		case ExifInterface.ORIENTATION_TRANSVERSE:			//7
    			matrix.postRotate(90f, 0f, 0f);
    			scale = viewWidth / imgHeight;
    			matrix.postScale(scale, -scale);
    			matrix.postTranslate(imgHeight*scale, imgWidth*scale);
    			break;
    		case ExifInterface.ORIENTATION_ROTATE_270:			//8
    			// Rotating 270° about the origin places the image at negative y, so it is shifted
    			// down by its scaled width.
    			matrix.postRotate(270f, 0f, 0f);
    			scale = viewWidth / imgHeight;
    			matrix.postScale(scale, scale);
    			matrix.postTranslate(0f, imgWidth*scale);
    			break;
    		case ExifInterface.ORIENTATION_TRANSPOSE:			//5
    			matrix.postRotate(270f, 0f, 0f);
    			scale = viewWidth / imgHeight;
    			matrix.postScale(scale, -scale);
    			break;
			}

    		//matrixセット
			iv.setImageMatrix(matrix);

			//imageviewからビットマップを取得
			BitmapDrawable bd = (BitmapDrawable)iv.getDrawable();
    		// The matrix only affects how the ImageView draws, so the picture is drawn through it
    		// here to come out upright and fitted to the screen width.
    		img = Bitmap.createBitmap(bd.getBitmap(), 0, 0, imgWidth, imgHeight, matrix, true);

			//描画面へ反映
			DrawSurface.menuItem3(img);

    	}catch(Exception e){
            // One catch covers the stream, cursor, EXIF and decode steps, so every failure gives
            // the same loadErr toast.
            Toast.makeText(this, R.string.loadErr, Toast.LENGTH_SHORT).show();
        }
	}

	//一時退避
	@Override
	public void onPause(){
		super.onPause();
		// While the gallery picker is open, this is skipped, so no cache is written over the
		// picture about to be loaded.
		if(menuFlg){
            Bitmap tmpBMP = DrawSurface.menuItem2();
            OutputStream out;
                try {
                    // Written to app-private internal storage with MODE_PRIVATE, replacing any
                    // earlier cache of the same name.
                    out = openFileOutput("DScache.png", MODE_PRIVATE);
                    tmpBMP.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                }catch(Exception e){}
            }
	}

	//一時退避復活
	@Override
	public void onResume(){
		super.onResume();

	    try {
            // With no cache file, as on first launch or after returning from the picker,
            // openFileInput throws and the canvas is left as it is.
            InputStream is = openFileInput("DScache.png");
            DrawSurface.menuItem3(BitmapFactory.decodeStream(is));
            is.close();
            // Deleting the file after it is restored keeps a later resume that wrote no cache from
            // restoring this old canvas.
            deleteFile("DScache.png");
		}catch(Exception e){}

        //SQlite
        helper = new SQLiteHelper_SysData(getApplicationContext());
        // adve is read again on every resume, so adveFlg reflects the database when the activity
        // returns to the front.
        SQLiteDatabase dbSys = helper.getReadableDatabase();		// 読み取り用
        Cursor c1 = dbSys.query("sys_data", new String[]{"adve"}, null, null, null, null, "sys_id ASC");

        //sys_data取得
        if(c1.moveToFirst()){
            adveFlg = c1.getInt(0);
        }
        dbSys.close();
        c1.close();

	}

	//後始末
	@Override
	public void onDestroy(){
		super.onDestroy();

	}

 }
