/*
 * Exercises MainActivity and the drawing surface through the UI under Robolectric: the tool
 * buttons, the colour, stroke and stamp dialogs, the clear, save, load and privacy menu items, and
 * keeping the picture across a restart. Pixels are read from the live bitmap DrawSurface.menuItem2
 * returns, so each check sees drawing as soon as the touch is dispatched. DeviceMedia is a content
 * provider registered under the authorities the tests need; it serves one file and records the
 * last insert in static fields. Those statics and DrawSurface's are shared by all tests, and a new
 * DrawSurface resets the latter.
 */
package jp.gr.java_conf.uesugi.drawingstamps_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View surface;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The drawing surface is taken as the second child of the tool column's parent, so this
        // depends on the layout's child order.
        surface = ((ViewGroup) activity.findViewById(R.id.menuLL).getParent()).getChildAt(1);
    }

    private void touch(int action, float x, float y) {
        // Dispatching, rather than calling onTouchEvent, sends the event down the view's normal
        // touch path.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void stroke(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        // One midpoint move, then up at the end: two segments joined to the dot from the down.
        touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    private int pixel(int x, int y) {
        return DrawSurface.menuItem2().getPixel(x, y);
    }

    private int iconOf(int id) {
        // Robolectric records the resource a drawable came from, which tells the selected icon,
        // ending in 2, from the plain one.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsToolColumnWithLineToolSelectedAndCyanColour() {
        assertFalse(activity.getActionBar().isShowing());
        assertEquals(58, activity.findViewById(R.id.menuLL).getWidth());
        assertEquals(R.drawable.line2, iconOf(R.id.btnLiner));
        assertEquals(Color.CYAN, ((ColorDrawable) activity.findViewById(R.id.btnColor).getBackground()).getColor());
        assertEquals(Color.WHITE, pixel(100, 100));
    }

    @Test
    public void linesTakeTheChosenWidth() {
        stroke(20, 100, 200, 100);
        assertEquals(Color.CYAN, pixel(100, 100));
        // Half of the 3 dp default width falls short of 6 px below the line, while half of
        // stroke3's 24 dp reaches past it.
        assertEquals(Color.WHITE, pixel(100, 106));

        activity.findViewById(R.id.btnStroke).performClick();
        // Choice 2 is the third, stroke3.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(R.drawable.stroke3, iconOf(R.id.btnStroke));
        stroke(20, 200, 200, 200);
        assertEquals(Color.CYAN, pixel(100, 206));
    }

    @Test
    public void colourPickerColoursButtonAndNextLine() {
        activity.findViewById(R.id.btnColor).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ColorPickerDialog);
        ViewGroup rows = dialog.findViewById(android.R.id.content);
        // palette here is the dialog's whole column, the current-colour bar and then the three
        // swatch rows, so its child 2 is the row that begins with red.
        ViewGroup palette = (ViewGroup) rows.getChildAt(0);
        assertEquals(Color.BLACK, ((ColorDrawable) palette.getChildAt(0).getBackground()).getColor());
        ((ViewGroup) palette.getChildAt(2)).getChildAt(0).performClick();

        assertFalse(dialog.isShowing());
        // The picked colour reaches both the button's background and the next line.
        assertEquals(Color.RED, ((ColorDrawable) activity.findViewById(R.id.btnColor).getBackground()).getColor());
        stroke(20, 100, 200, 100);
        assertEquals(Color.RED, pixel(100, 100));
    }

    @Test
    public void eraserPaintsBackToWhite() {
        stroke(20, 100, 200, 100);
        activity.findViewById(R.id.btnEraser).performClick();
        assertEquals(R.drawable.eraser2, iconOf(R.id.btnEraser));
        // Picking the eraser clears the line tool's selected icon.
        assertEquals(R.drawable.line, iconOf(R.id.btnLiner));
        stroke(100, 60, 100, 140);
        // The vertical wipe at x = 100 crosses the cyan line only there, so x = 40 keeps its cyan.
        assertEquals(Color.WHITE, pixel(100, 100));
        assertEquals(Color.CYAN, pixel(40, 100));
    }

    @Test
    public void menuItem1ClearsThePicture() {
        stroke(20, 100, 200, 100);
        shadowOf(activity).clickMenuItem(R.id.item1);
        assertEquals(Color.WHITE, pixel(100, 100));
    }

    @Test
    public void stampGridPlacesTheTappedStamp() {
        activity.findViewById(R.id.btnStamp).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.iconGridView);
        // Position 13 is stamp014 below, the stamp resources being numbered from 1.
        assertEquals(84, grid.getAdapter().getCount());
        grid.performItemClick(null, 13, 13);

        assertFalse(dialog.isShowing());
        assertEquals(R.drawable.stamp2, iconOf(R.id.btnStamp));
        touch(MotionEvent.ACTION_DOWN, 120, 150);
        // In stamp mode the up adds nothing; the down already placed the stamp.
        touch(MotionEvent.ACTION_UP, 120, 150);
        Bitmap stamp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.stamp014);
        assertEquals(stamp.getPixel(stamp.getWidth() / 2, stamp.getHeight() / 2), pixel(120, 150));
        // Centred on the tap: the 48 px stamp ends short of 20 px beyond it.
        assertEquals(Color.WHITE, pixel(140, 170));
    }

    @Test
    public void saveWritesJpegOfThePicture() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registered under the media authority so the insert after saving lands in
        // DeviceMedia.inserted.
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
        stroke(20, 100, 200, 100);
        shadowOf(activity).clickMenuItem(R.id.item2);

        File[] saved = new File(Environment.getExternalStorageDirectory(), "DSPicture").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // The media store is given the saved file's path as _data.
        assertEquals(saved[0].getPath(), DeviceMedia.inserted.getAsString("_data"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(DrawSurface.menuItem2().getWidth(), jpeg.getWidth());
        // JPEG is lossy, so cyan is checked as low red and high blue rather than exactly.
        assertTrue(Color.red(jpeg.getPixel(100, 100)) < 60 && Color.blue(jpeg.getPixel(100, 100)) > 200);
    }

    @Test
    public void saveWithStorageUnmountedShowsSdErr() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        shadowOf(activity).clickMenuItem(R.id.item2);
        assertEquals(activity.getString(R.string.sdErr), ShadowToast.getTextOfLatestToast());
        // With storage unmounted only the sdErr toast appears and the folder is never made.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DSPicture").exists());
    }

    /** Stands in for the device's gallery and media store: answers the picture and its DATA path. */
    public static class DeviceMedia extends ContentProvider {
        static File picture;
        /**
         * picture is what every query and openFile serve; inserted keeps only the last insert's
         * values.
         */
        static ContentValues inserted;

        @Override public boolean onCreate() { return true; }
        /**
         * Answers any query with one row whose DATA is picture's path, whatever the projection or
         * selection.
         */
        @Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Hands back the given uri as the new row's uri.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { inserted = values; return uri; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Picks a 40x20 JPEG, red on its left half and blue on its right, tagged orientation 6; or,
     * where isPicture is false, a file that holds no picture.
     */
    private void loadPicture(boolean isPicture) throws Exception {
        DeviceMedia.picture = new File(activity.getCacheDir(), "photo.jpg");
        if (isPicture) {
            Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.BLUE);
            Canvas left = new Canvas(photo);
            // Clipping to the left half paints only that part red.
            left.clipRect(0, 0, 20, 20);
            left.drawColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(DeviceMedia.picture)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            ExifInterface exif = new ExifInterface(DeviceMedia.picture.getPath());
            // EXIF orientation 6 asks for a quarter turn clockwise when shown.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
            exif.saveAttributes();
        } else {
            try (FileOutputStream out = new FileOutputStream(DeviceMedia.picture)) {
                out.write("no picture".getBytes());
            }
        }
        Robolectric.setupContentProvider(DeviceMedia.class, "gallery");

        shadowOf(activity).clickMenuItem(R.id.item3);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, MainActivity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/photo")));
    }

    @Test
    public void loadTurnsTaggedPictureUpright() throws Exception {
        loadPicture(true);
        // Turned a quarter clockwise: the red half is now on top, and the picture is 320 px wide.
        assertTrue(Color.red(pixel(100, 60)) > 200 && Color.blue(pixel(100, 60)) < 60);
        assertTrue(Color.blue(pixel(100, 400)) > 200 && Color.red(pixel(100, 400)) < 60);
    }

    @Test
    public void loadOfAFileThatIsNoPictureShowsLoadErr() throws Exception {
        loadPicture(false);
        assertEquals(activity.getString(R.string.loadErr), ShadowToast.getTextOfLatestToast());
        // A failed load leaves the canvas white.
        assertEquals(Color.WHITE, pixel(10, 10));
    }

    @Test
    public void privacyPolicyFollowsTheDeviceLanguage() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.JAPAN);
        try {
            shadowOf(activity).clickMenuItem(R.id.item5);
        } finally {
            // The default locale is restored even if the click throws, so other tests keep theirs;
            // the intent was already started under JAPAN.
            Locale.setDefault(before);
        }
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The Japanese locale picks the -jp page.
        assertEquals("https://policy.example/privacy-policy-jp/", view.getDataString());
    }

    @Test
    public void pictureIsKeptAcrossPauseAndRestart() {
        stroke(20, 100, 200, 100);
        // A picker that returns nothing leaves the picture kept as well.
        shadowOf(activity).clickMenuItem(R.id.item3);
        // A cancelled result with null data must neither fail nor change the picture.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), MainActivity.RESULT_CANCELED, null);
        controller.pause().stop().destroy();
        // Destroying the activity writes the picture to DScache.png in the files dir.
        assertTrue(new File(activity.getFilesDir(), "DScache.png").exists());

        Robolectric.buildActivity(MainActivity.class).setup();
        // pixel now reads the new surface's bitmap, since the statics follow the latest
        // DrawSurface; the cache file is removed once it has been used.
        assertEquals(Color.CYAN, pixel(100, 100));
        assertFalse(new File(activity.getFilesDir(), "DScache.png").exists());
    }
}
