/*
 * Shows a dialog holding a grid of 84 stamp images and closes it when any cell is tapped. Each
 * constructor fills griditem with the same drawable IDs in the same order. Only the
 * single-argument constructor also sets the layout, dims the window and calls initGrid. initGrid
 * copies the IDs into a SimpleAdapter and attaches it to the GridView. bindEvent must run after
 * that setup, because it uses the gridview field that initGrid assigns.
 */
package jp.gr.java_conf.uesugi.drawingstamps_free;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter shows the stamps in the order of griditem, so grid position n always shows
 * griditem.get(n).
 */
public class GridDialog extends Dialog {
    /**
     * Each entry is a one-element array holding a drawable resource ID, and initGrid reads only
     * index 0. All three constructors fill it with the same 84 IDs, stamp001 through stamp084, in
     * ascending order.
     */
    private List<int[]> griditem = new ArrayList<>();
    /**
     * Stays null until initGrid runs, and only the single-argument constructor calls initGrid.
     */
    private GridView gridview;

    /**
     * Fills the image list first, then sets up the window, and builds the grid last, because
     * initGrid needs both the list and the inflated layout.
     */
    public GridDialog(Context context) {
        super(context);
        // The order of these calls sets the grid positions: stamp001 is position 0, and stamp084
        // is position 83.
        griditem.add(new int[]{R.drawable.stamp001});
        griditem.add(new int[]{R.drawable.stamp002});
        griditem.add(new int[]{R.drawable.stamp003});
        griditem.add(new int[]{R.drawable.stamp004});
        griditem.add(new int[]{R.drawable.stamp005});
        griditem.add(new int[]{R.drawable.stamp006});
        griditem.add(new int[]{R.drawable.stamp007});
        griditem.add(new int[]{R.drawable.stamp008});
        griditem.add(new int[]{R.drawable.stamp009});
        griditem.add(new int[]{R.drawable.stamp010});
        griditem.add(new int[]{R.drawable.stamp011});
        griditem.add(new int[]{R.drawable.stamp012});
        griditem.add(new int[]{R.drawable.stamp013});
        griditem.add(new int[]{R.drawable.stamp014});
        griditem.add(new int[]{R.drawable.stamp015});
        griditem.add(new int[]{R.drawable.stamp016});
        griditem.add(new int[]{R.drawable.stamp017});
        griditem.add(new int[]{R.drawable.stamp018});
        griditem.add(new int[]{R.drawable.stamp019});
        griditem.add(new int[]{R.drawable.stamp020});
        griditem.add(new int[]{R.drawable.stamp021});
        griditem.add(new int[]{R.drawable.stamp022});
        griditem.add(new int[]{R.drawable.stamp023});
        griditem.add(new int[]{R.drawable.stamp024});
        griditem.add(new int[]{R.drawable.stamp025});
        griditem.add(new int[]{R.drawable.stamp026});
        griditem.add(new int[]{R.drawable.stamp027});
        griditem.add(new int[]{R.drawable.stamp028});
        griditem.add(new int[]{R.drawable.stamp029});
        griditem.add(new int[]{R.drawable.stamp030});
        griditem.add(new int[]{R.drawable.stamp031});
        griditem.add(new int[]{R.drawable.stamp032});
        griditem.add(new int[]{R.drawable.stamp033});
        griditem.add(new int[]{R.drawable.stamp034});
        griditem.add(new int[]{R.drawable.stamp035});
        griditem.add(new int[]{R.drawable.stamp036});
        griditem.add(new int[]{R.drawable.stamp037});
        griditem.add(new int[]{R.drawable.stamp038});
        griditem.add(new int[]{R.drawable.stamp039});
        griditem.add(new int[]{R.drawable.stamp040});
        griditem.add(new int[]{R.drawable.stamp041});
        griditem.add(new int[]{R.drawable.stamp042});
        griditem.add(new int[]{R.drawable.stamp043});
        griditem.add(new int[]{R.drawable.stamp044});
        griditem.add(new int[]{R.drawable.stamp045});
        griditem.add(new int[]{R.drawable.stamp046});
        griditem.add(new int[]{R.drawable.stamp047});
        griditem.add(new int[]{R.drawable.stamp048});
        griditem.add(new int[]{R.drawable.stamp049});
        griditem.add(new int[]{R.drawable.stamp050});
        griditem.add(new int[]{R.drawable.stamp051});
        griditem.add(new int[]{R.drawable.stamp052});
        griditem.add(new int[]{R.drawable.stamp053});
        griditem.add(new int[]{R.drawable.stamp054});
        griditem.add(new int[]{R.drawable.stamp055});
        griditem.add(new int[]{R.drawable.stamp056});
        griditem.add(new int[]{R.drawable.stamp057});
        griditem.add(new int[]{R.drawable.stamp058});
        griditem.add(new int[]{R.drawable.stamp059});
        griditem.add(new int[]{R.drawable.stamp060});
        griditem.add(new int[]{R.drawable.stamp061});
        griditem.add(new int[]{R.drawable.stamp062});
        griditem.add(new int[]{R.drawable.stamp063});
        griditem.add(new int[]{R.drawable.stamp064});
        griditem.add(new int[]{R.drawable.stamp065});
        griditem.add(new int[]{R.drawable.stamp066});
        griditem.add(new int[]{R.drawable.stamp067});
        griditem.add(new int[]{R.drawable.stamp068});
        griditem.add(new int[]{R.drawable.stamp069});
        griditem.add(new int[]{R.drawable.stamp070});
        griditem.add(new int[]{R.drawable.stamp071});
        griditem.add(new int[]{R.drawable.stamp072});
        griditem.add(new int[]{R.drawable.stamp073});
        griditem.add(new int[]{R.drawable.stamp074});
        griditem.add(new int[]{R.drawable.stamp075});
        griditem.add(new int[]{R.drawable.stamp076});
        griditem.add(new int[]{R.drawable.stamp077});
        griditem.add(new int[]{R.drawable.stamp078});
        griditem.add(new int[]{R.drawable.stamp079});
        griditem.add(new int[]{R.drawable.stamp080});
        griditem.add(new int[]{R.drawable.stamp081});
        griditem.add(new int[]{R.drawable.stamp082});
        griditem.add(new int[]{R.drawable.stamp083});
        griditem.add(new int[]{R.drawable.stamp084});
        // requestWindowFeature has to come before setContentView, because the Android framework
        // rejects window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // タイトル非表示
        // Inflates grid_dialog, which holds the GridView that initGrid later finds by
        // R.id.iconGridView.
        setContentView(R.layout.grid_dialog);
        // A touch outside the dialog cancels it, and that also dismisses it. Taps inside the grid
        // are handled separately by bindEvent.
        setCanceledOnTouchOutside(true); // キャンセル可にする
        // wlp is the attributes object returned by the window. The dimAmount value on it is
        // changed after the setAttributes call below.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // 黒幕の濃さの設定
        getWindow().setAttributes(wlp);
        // FLAG_DIM_BEHIND makes the window darken whatever lies behind the dialog, by the amount
        // in dimAmount.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // dimAmount runs from 0 (no dimming) to 1 (fully dark), so 0.1 only slightly darkens the
        // screen behind the dialog.
        wlp.dimAmount = 0.1f;

        // Must run after setContentView and after griditem is filled. Called earlier, findViewById
        // would find no GridView, and the adapter would get an empty list.
        initGrid();
    }

    /**
     * Fills griditem only. It neither sets the layout nor calls initGrid, so gridview stays null,
     * and bindEvent needs a dialog made by the single-argument constructor.
     */
    public GridDialog(Context context, int theme) {
        super(context, theme);
        griditem.add(new int[]{R.drawable.stamp001});
        griditem.add(new int[]{R.drawable.stamp002});
        griditem.add(new int[]{R.drawable.stamp003});
        griditem.add(new int[]{R.drawable.stamp004});
        griditem.add(new int[]{R.drawable.stamp005});
        griditem.add(new int[]{R.drawable.stamp006});
        griditem.add(new int[]{R.drawable.stamp007});
        griditem.add(new int[]{R.drawable.stamp008});
        griditem.add(new int[]{R.drawable.stamp009});
        griditem.add(new int[]{R.drawable.stamp010});
        griditem.add(new int[]{R.drawable.stamp011});
        griditem.add(new int[]{R.drawable.stamp012});
        griditem.add(new int[]{R.drawable.stamp013});
        griditem.add(new int[]{R.drawable.stamp014});
        griditem.add(new int[]{R.drawable.stamp015});
        griditem.add(new int[]{R.drawable.stamp016});
        griditem.add(new int[]{R.drawable.stamp017});
        griditem.add(new int[]{R.drawable.stamp018});
        griditem.add(new int[]{R.drawable.stamp019});
        griditem.add(new int[]{R.drawable.stamp020});
        griditem.add(new int[]{R.drawable.stamp021});
        griditem.add(new int[]{R.drawable.stamp022});
        griditem.add(new int[]{R.drawable.stamp023});
        griditem.add(new int[]{R.drawable.stamp024});
        griditem.add(new int[]{R.drawable.stamp025});
        griditem.add(new int[]{R.drawable.stamp026});
        griditem.add(new int[]{R.drawable.stamp027});
        griditem.add(new int[]{R.drawable.stamp028});
        griditem.add(new int[]{R.drawable.stamp029});
        griditem.add(new int[]{R.drawable.stamp030});
        griditem.add(new int[]{R.drawable.stamp031});
        griditem.add(new int[]{R.drawable.stamp032});
        griditem.add(new int[]{R.drawable.stamp033});
        griditem.add(new int[]{R.drawable.stamp034});
        griditem.add(new int[]{R.drawable.stamp035});
        griditem.add(new int[]{R.drawable.stamp036});
        griditem.add(new int[]{R.drawable.stamp037});
        griditem.add(new int[]{R.drawable.stamp038});
        griditem.add(new int[]{R.drawable.stamp039});
        griditem.add(new int[]{R.drawable.stamp040});
        griditem.add(new int[]{R.drawable.stamp041});
        griditem.add(new int[]{R.drawable.stamp042});
        griditem.add(new int[]{R.drawable.stamp043});
        griditem.add(new int[]{R.drawable.stamp044});
        griditem.add(new int[]{R.drawable.stamp045});
        griditem.add(new int[]{R.drawable.stamp046});
        griditem.add(new int[]{R.drawable.stamp047});
        griditem.add(new int[]{R.drawable.stamp048});
        griditem.add(new int[]{R.drawable.stamp049});
        griditem.add(new int[]{R.drawable.stamp050});
        griditem.add(new int[]{R.drawable.stamp051});
        griditem.add(new int[]{R.drawable.stamp052});
        griditem.add(new int[]{R.drawable.stamp053});
        griditem.add(new int[]{R.drawable.stamp054});
        griditem.add(new int[]{R.drawable.stamp055});
        griditem.add(new int[]{R.drawable.stamp056});
        griditem.add(new int[]{R.drawable.stamp057});
        griditem.add(new int[]{R.drawable.stamp058});
        griditem.add(new int[]{R.drawable.stamp059});
        griditem.add(new int[]{R.drawable.stamp060});
        griditem.add(new int[]{R.drawable.stamp061});
        griditem.add(new int[]{R.drawable.stamp062});
        griditem.add(new int[]{R.drawable.stamp063});
        griditem.add(new int[]{R.drawable.stamp064});
        griditem.add(new int[]{R.drawable.stamp065});
        griditem.add(new int[]{R.drawable.stamp066});
        griditem.add(new int[]{R.drawable.stamp067});
        griditem.add(new int[]{R.drawable.stamp068});
        griditem.add(new int[]{R.drawable.stamp069});
        griditem.add(new int[]{R.drawable.stamp070});
        griditem.add(new int[]{R.drawable.stamp071});
        griditem.add(new int[]{R.drawable.stamp072});
        griditem.add(new int[]{R.drawable.stamp073});
        griditem.add(new int[]{R.drawable.stamp074});
        griditem.add(new int[]{R.drawable.stamp075});
        griditem.add(new int[]{R.drawable.stamp076});
        griditem.add(new int[]{R.drawable.stamp077});
        griditem.add(new int[]{R.drawable.stamp078});
        griditem.add(new int[]{R.drawable.stamp079});
        griditem.add(new int[]{R.drawable.stamp080});
        griditem.add(new int[]{R.drawable.stamp081});
        griditem.add(new int[]{R.drawable.stamp082});
        griditem.add(new int[]{R.drawable.stamp083});
        griditem.add(new int[]{R.drawable.stamp084});
    }

    /**
     * Like the theme constructor, this fills griditem but sets no layout and builds no grid. The
     * cancelable flag and the cancel listener go straight to Dialog.
     */
    public GridDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        griditem.add(new int[]{R.drawable.stamp001});
        griditem.add(new int[]{R.drawable.stamp002});
        griditem.add(new int[]{R.drawable.stamp003});
        griditem.add(new int[]{R.drawable.stamp004});
        griditem.add(new int[]{R.drawable.stamp005});
        griditem.add(new int[]{R.drawable.stamp006});
        griditem.add(new int[]{R.drawable.stamp007});
        griditem.add(new int[]{R.drawable.stamp008});
        griditem.add(new int[]{R.drawable.stamp009});
        griditem.add(new int[]{R.drawable.stamp010});
        griditem.add(new int[]{R.drawable.stamp011});
        griditem.add(new int[]{R.drawable.stamp012});
        griditem.add(new int[]{R.drawable.stamp013});
        griditem.add(new int[]{R.drawable.stamp014});
        griditem.add(new int[]{R.drawable.stamp015});
        griditem.add(new int[]{R.drawable.stamp016});
        griditem.add(new int[]{R.drawable.stamp017});
        griditem.add(new int[]{R.drawable.stamp018});
        griditem.add(new int[]{R.drawable.stamp019});
        griditem.add(new int[]{R.drawable.stamp020});
        griditem.add(new int[]{R.drawable.stamp021});
        griditem.add(new int[]{R.drawable.stamp022});
        griditem.add(new int[]{R.drawable.stamp023});
        griditem.add(new int[]{R.drawable.stamp024});
        griditem.add(new int[]{R.drawable.stamp025});
        griditem.add(new int[]{R.drawable.stamp026});
        griditem.add(new int[]{R.drawable.stamp027});
        griditem.add(new int[]{R.drawable.stamp028});
        griditem.add(new int[]{R.drawable.stamp029});
        griditem.add(new int[]{R.drawable.stamp030});
        griditem.add(new int[]{R.drawable.stamp031});
        griditem.add(new int[]{R.drawable.stamp032});
        griditem.add(new int[]{R.drawable.stamp033});
        griditem.add(new int[]{R.drawable.stamp034});
        griditem.add(new int[]{R.drawable.stamp035});
        griditem.add(new int[]{R.drawable.stamp036});
        griditem.add(new int[]{R.drawable.stamp037});
        griditem.add(new int[]{R.drawable.stamp038});
        griditem.add(new int[]{R.drawable.stamp039});
        griditem.add(new int[]{R.drawable.stamp040});
        griditem.add(new int[]{R.drawable.stamp041});
        griditem.add(new int[]{R.drawable.stamp042});
        griditem.add(new int[]{R.drawable.stamp043});
        griditem.add(new int[]{R.drawable.stamp044});
        griditem.add(new int[]{R.drawable.stamp045});
        griditem.add(new int[]{R.drawable.stamp046});
        griditem.add(new int[]{R.drawable.stamp047});
        griditem.add(new int[]{R.drawable.stamp048});
        griditem.add(new int[]{R.drawable.stamp049});
        griditem.add(new int[]{R.drawable.stamp050});
        griditem.add(new int[]{R.drawable.stamp051});
        griditem.add(new int[]{R.drawable.stamp052});
        griditem.add(new int[]{R.drawable.stamp053});
        griditem.add(new int[]{R.drawable.stamp054});
        griditem.add(new int[]{R.drawable.stamp055});
        griditem.add(new int[]{R.drawable.stamp056});
        griditem.add(new int[]{R.drawable.stamp057});
        griditem.add(new int[]{R.drawable.stamp058});
        griditem.add(new int[]{R.drawable.stamp059});
        griditem.add(new int[]{R.drawable.stamp060});
        griditem.add(new int[]{R.drawable.stamp061});
        griditem.add(new int[]{R.drawable.stamp062});
        griditem.add(new int[]{R.drawable.stamp063});
        griditem.add(new int[]{R.drawable.stamp064});
        griditem.add(new int[]{R.drawable.stamp065});
        griditem.add(new int[]{R.drawable.stamp066});
        griditem.add(new int[]{R.drawable.stamp067});
        griditem.add(new int[]{R.drawable.stamp068});
        griditem.add(new int[]{R.drawable.stamp069});
        griditem.add(new int[]{R.drawable.stamp070});
        griditem.add(new int[]{R.drawable.stamp071});
        griditem.add(new int[]{R.drawable.stamp072});
        griditem.add(new int[]{R.drawable.stamp073});
        griditem.add(new int[]{R.drawable.stamp074});
        griditem.add(new int[]{R.drawable.stamp075});
        griditem.add(new int[]{R.drawable.stamp076});
        griditem.add(new int[]{R.drawable.stamp077});
        griditem.add(new int[]{R.drawable.stamp078});
        griditem.add(new int[]{R.drawable.stamp079});
        griditem.add(new int[]{R.drawable.stamp080});
        griditem.add(new int[]{R.drawable.stamp081});
        griditem.add(new int[]{R.drawable.stamp082});
        griditem.add(new int[]{R.drawable.stamp083});
        griditem.add(new int[]{R.drawable.stamp084});
    }

    /**
     * Wraps each drawable ID in a one-key map, because SimpleAdapter reads rows as maps and binds
     * each listed key to a view ID.
     */
    private void initGrid() {
        List<Map<String, Object>> item = new ArrayList<>();
        // Keeps the order of griditem. For example, the sixth entry (stamp006) becomes row 5 of
        // the adapter, and so grid position 5.
        for (int[] id: griditem) {
            Map<String, Object> data = new HashMap<>();
            // The ID is stored as a boxed Integer under the key "image". SimpleAdapter treats an
            // Integer bound to an ImageView as an image resource and calls setImageResource with
            // it.
            data.put("image", id[0]);
            item.add(data);
        }
        // For each row, SimpleAdapter inflates grid_item and puts the value under "image" into the
        // view R.id.item_image. The from and to arrays are matched by index, so they must keep the
        // same length and order.
        SimpleAdapter adapter = new SimpleAdapter(getContext(),
                item,
                R.layout.grid_item,
                new String[]{"image"},
                new int[]{R.id.item_image});
        // Searches the content view set in the constructor. This lookup only succeeds if
        // setContentView(R.layout.grid_dialog) has already run.
        gridview = findViewById(R.id.iconGridView);
        gridview.setAdapter(adapter);
    }

    /**
     * Records the activity as the dialog's owner, which Dialog.getOwnerActivity returns later, and
     * installs the tap handler. It uses gridview, so call it only on a dialog built by the
     * single-argument constructor, after construction.
     */
    public void bindEvent(Activity activity) {
        setOwnerActivity(activity);
        // This replaces any click listener set earlier on the same GridView, so calling bindEvent
        // twice leaves only the last listener.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Neither the position nor the id of the tapped cell is read here, so a tap on any
                // stamp simply closes the dialog.
                dismiss();
            }
        });
    }
}
