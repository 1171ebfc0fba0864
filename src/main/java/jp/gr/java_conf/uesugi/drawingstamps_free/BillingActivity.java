/*
 * Handles the two buttons of the purchase screen. Buy asks the billing client for PRODUCT_ID: a
 * true answer writes adve = 1 into sys_data and shows bili_text3, while false shows bili_text4 and
 * writes nothing. Back just finishes the activity.
 */
package jp.gr.java_conf.uesugi.drawingstamps_free;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;

/**
 * Product guide: shows the product, buys it through Google Play billing, and on payment sets adve
 * in sys_data, which hides the item4 menu entry.
 */
public class BillingActivity extends Activity{

	private static final String PRODUCT_ID = "full_version";

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billing);

		//購入ボタン
		findViewById(R.id.btnBuy).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// The returned boolean alone decides the outcome, and the early return keeps the
				// database closed on the false path.
				if(!new BillingClient().launchBillingFlow(BillingActivity.this, PRODUCT_ID)){
					Toast.makeText(BillingActivity.this, R.string.bili_text4, Toast.LENGTH_SHORT).show();
					return;
				}
				SQLiteDatabase dbSys = new SQLiteHelper_SysData(getApplicationContext()).getWritableDatabase();
				// With no WHERE clause every row of sys_data gets adve = 1; each click builds a
				// new helper and opens the database, so it is closed at once.
				dbSys.execSQL("UPDATE sys_data SET adve = ?", new Object[]{1});
				dbSys.close();
				Toast.makeText(BillingActivity.this, R.string.bili_text3, Toast.LENGTH_SHORT).show();
			}
		});

		//戻るボタン
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}
		});
	}
}
