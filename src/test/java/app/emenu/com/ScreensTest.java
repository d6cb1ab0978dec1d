/*
 * Robolectric tests that build each secondary screen directly by its activity class, against a
 * local back-office server that serves the packaged menu database. setUp logs in and opens the
 * ordering screen, then keeps its dish menu view so that helpers can pick a small category and tap
 * dishes the way the order tab does. Picking a category fills AppConfig.dishes, and the detail
 * screens read AppConfig.selectedIndex from that list, so most tests first pick a category, then
 * set the index, then start the screen. Ordered lines land in the local order database and are
 * counted with a SQL where clause. The companion tests fake the foreground task and send
 * broadcasts, then check that only the screen in front reacts.
 */
package app.emenu.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backoffice.BackOfficeServer;

/** The other screens, each started by an explicit intent, on the menu data. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Started in setUp and stopped in tearDown, so each test runs against its own server on
     * TestDevice.serverPort.
     */
    private BackOfficeServer server;
    /**
     * The ordering screen's dish menu. category() and the dish taps in the tests go through its
     * views.
     */
    private DishMenuView menu;

    @Before
    public void setUp() throws Exception {
        // The server serves the same database file that ships in the app's assets, so the dishes,
        // units and prices the tests expect come from that file.
        server = TestDevice.startServer(new File("src/main/assets/AirWorkRMS_Mobile.db"));
        TestDevice.prepare(RuntimeEnvironment.getApplication(), TestDevice.serverPort);
        // Logs in and opens the order screen on tab 0. This has to run before the next line reads
        // the menu view.
        TestDevice.orderScreen(TestDevice.logIn("1001", "1234"), 0);
        menu = NewDishFunOpreate.pollingTask;
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the server frees its port before the next test's setUp starts another one.
        server.stop();
    }

    /** Puts the stand-in's picture and description files where a download leaves them. */
    private static void downloaded(String... names) throws Exception {
        // Each name is looked up first in the files folder and then in its DishInfo subfolder. If
        // neither folder has it, Files.copy throws NoSuchFileException and the test fails.
        for (String name : names) {
            File from = new File("stubs/server/files", name);
            if (!from.exists()) {
                from = new File("stubs/server/files/DishInfo", name);
            }
            // REPLACE_EXISTING lets a copy overwrite a file already in the download folder instead
            // of throwing FileAlreadyExistsException.
            Files.copy(from.toPath(), new File(TestDevice.FOLDER, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Lists the dishes of the small category at that position, as the order tab does. */
    private void category(int position) {
        // The category list on the menu view. Its rows are the small categories in adapter order.
        ListView types = (ListView) menu.findViewById(R.id.lstv_type);
        // The row view is built through the adapter because the click listener may read it. The
        // position is passed as both position and id, so position 0 lists the first category's
        // dishes.
        types.performItemClick(types.getAdapter().getView(position, null, types), position, position);
    }

    private static <T extends android.app.Activity> T start(Class<T> screen) {
        // setup() runs the whole create, start and resume sequence, so the views exist when the
        // test reads them. The explicit intent names the screen the same way the app launches it.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static int count(String where) {
        // Counts the order lines that match a SQL where clause. Passing "1" matches every line.
        return TestDevice.orderLines(where).getCount();
    }

    /** The phone reports this screen as the one in front. */
    private static void inFront(Class<?> screen) {
        // A single fake task whose top activity is the given screen. Code that asks the
        // ActivityManager for its running tasks will see only this one.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), screen);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Replaces the shadow ActivityManager's task list, so this screen stays in front until the
        // next call.
        Shadows.shadowOf(am).setTasks(Collections.singletonList(task));
    }

    @Test
    public void dishDetailsShowPictureAndTextAndSwipeToTheNextDish() throws Exception {
        // The dish's picture and text are copied before the screen starts, because the screen
        // loads them when it is created.
        downloaded("1001.jpg", "1001.txt");
        category(0);
        // Points the detail screen at the first dish of the list that category(0) filled.
        AppConfig.selectedIndex = 0;
        MyDishInfo info = start(MyDishInfo.class);
        assertTrue(((TextView) info.findViewById(R.id.dishname)).getText().toString().startsWith(" 宫保鸡丁(38元/份)"));
        // A width of 320 shows the copied picture was decoded and put in the image view.
        assertEquals(320, ((android.graphics.drawable.BitmapDrawable) ((ImageView) info.findViewById(R.id.imgdish)).getDrawable()).getBitmap().getWidth());
        assertTrue(((TextView) info.findViewById(R.id.textView2)).getText().toString().startsWith("宫保鸡丁：鸡丁"));
        // A fling from x 300 to x 100 with an x velocity of -2000 is a right-to-left swipe.
        // onFling is called directly, so the gesture detector's distance and speed thresholds play
        // no part.
        MotionEvent from = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0);
        MotionEvent to = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0);
        info.onFling(from, to, -2000, 0);
        // The swipe moves the selection forward by one, from 0 to 1, and the name shown follows
        // it.
        assertEquals(1, AppConfig.selectedIndex);
        assertTrue(((TextView) info.findViewById(R.id.dishname)).getText().toString().startsWith(" 鱼香肉丝"));
        // A second swipe moves to index 2. A width of 160 tells that dish's picture apart from the
        // first dish's width of 320.
        info.onFling(from, to, -2000, 0);
        assertEquals(160, ((android.graphics.drawable.BitmapDrawable) ((ImageView) info.findViewById(R.id.imgdish)).getDrawable()).getBitmap().getWidth());
    }

    /** Writes a picture of that size where the downloaded picture of that name goes. */
    private static void picture(String name, int width, int height) throws Exception {
        // Writes PNG data under whatever name is given, such as a .jpg name. A fresh TYPE_INT_RGB
        // image is all black. Only its size matters to the tests.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "png", new File(TestDevice.FOLDER, name));
    }

    /** Two quick taps on the screen, then a pause that ends the gesture. */
    private static void doubleTap(android.app.Activity screen) {
        // The event times are based on the current uptime, so the taps count as recent. The two
        // taps are 120 ms apart and each lasts 40 ms, which is close enough for a double tap.
        long t = SystemClock.uptimeMillis();
        screen.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        screen.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 50, 0));
        screen.onTouchEvent(MotionEvent.obtain(t + 120, t + 120, MotionEvent.ACTION_DOWN, 50, 50, 0));
        screen.onTouchEvent(MotionEvent.obtain(t + 120, t + 160, MotionEvent.ACTION_UP, 50, 50, 0));
        // Idling the main looper for one second lets any pending single-tap callback run. The next
        // double tap then starts on a fresh gesture.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void doubleTapShowsThePictureFullScreenAndHidesIt() throws Exception {
        category(0);
        AppConfig.selectedIndex = 0;
        android.util.DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // The height of the overlay is taken as the screen height less the intrinsic height of a
        // system status icon, used here as the status bar's height.
        int bar = RuntimeEnvironment.getApplication().getResources().getDrawable(android.R.drawable.stat_sys_phone_call).getIntrinsicHeight();
        // a picture just the size of the overlay is shown as it is
        picture("1001.jpg", screen.widthPixels, screen.heightPixels - bar);
        MyDishInfo info = start(MyDishInfo.class);
        android.view.ViewGroup content = (android.view.ViewGroup) info.findViewById(android.R.id.content);
        // The number of content children before any tap. It is compared at the end to count the
        // overlay views that were added.
        int views = content.getChildCount();
        doubleTap(info);
        assertTrue(info.overlayVisible);
        // The overlay's bitmap must still be usable, not recycled, while it is on screen.
        assertTrue(!((android.graphics.drawable.BitmapDrawable) info.overlayImage.getDrawable()).getBitmap().isRecycled());
        doubleTap(info);
        assertTrue(!info.overlayVisible);
        doubleTap(info);
        // Show, hide, show leaves exactly one more child than at the start. So showing the overlay
        // again reuses the view it added the first time instead of adding a second one.
        assertEquals(views + 1, content.getChildCount());
    }

    @Test
    public void dishDetailsWithNoDishListedOpenBlank() {
        // With an empty list and index 3, the selection points past the end. The screen must still
        // open, with a blank unit button.
        AppConfig.dishes = new java.util.ArrayList();
        AppConfig.selectedIndex = 3;
        assertEquals("", detailButton(start(MyDishInfo.class), 2).getText().toString());
        // A null dish list gets the same result as an empty one.
        AppConfig.dishes = null;
        assertEquals("", detailButton(start(MyDishInfo.class), 2).getText().toString());
    }

    /** The dish details' buttons: Add, requirements, unit, return. */
    private static android.widget.Button detailButton(MyDishInfo info, int which) {
        // The bottom bar holds the buttons among other views, so only Button children are counted.
        LinearLayout bottom = (LinearLayout) info.findViewById(R.id.lindishbottom);
        int seen = 0;
        for (int i = 0; i < bottom.getChildCount(); i++) {
            // seen++ compares first and then counts, so which 0 returns the first button and which
            // 2 the third.
            if (bottom.getChildAt(i) instanceof android.widget.Button && seen++ == which) {
                return (android.widget.Button) bottom.getChildAt(i);
            }
        }
        // A missing button fails the test with the index it asked for, instead of returning null.
        throw new AssertionError("no button " + which);
    }

    @Test
    public void dishDetailsAddTheDishInTheChosenUnit() {
        // Category 3 holds the dish with more than one unit. Index 1 selects its second dish.
        category(3);
        AppConfig.selectedIndex = 1;
        MyDishInfo info = start(MyDishInfo.class);
        detailButton(info, 2).performClick();
        AlertDialog units = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the second unit in the dialog's list. The view is null because only the position
        // is used.
        units.getListView().performItemClick(null, 1, 1);
        units.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Given a condition that is true at once, waitFor returns after its own settling, so the
        // effect of the unit choice is checked afterwards.
        TestDevice.waitFor(() -> true);
        // The current text is the assertion message, so a failure shows what the name line held.
        assertTrue(((TextView) info.findViewById(R.id.dishname)).getText().toString(), ((TextView) info.findViewById(R.id.dishname)).getText().toString().contains("(48元/扎)"));
        detailButton(info, 0).performClick();
        // Add stores the line with the chosen unit and that unit's price, not the dish's first
        // unit.
        assertEquals(1, count("sDishID = '2102' and sUnit = '扎' and sPrice = '48'"));
    }

    @Test
    public void requirementPickerSwitchesTypesAndReturnsTheText() {
        category(0);
        AppConfig.selectedIndex = 0;
        MyRequireSelect picker = start(MyRequireSelect.class);
        ((LinearLayout) picker.findViewById(R.id.reqtype)).getChildAt(2).performClick();
        GridView grid = (GridView) picker.findViewById(R.id.gvtabletype);
        assertEquals("003", ((Map) grid.getAdapter().getItem(0)).get("ItemCode"));
        ((EditText) picker.findViewById(R.id.editText4)).setText("不要香菜");
        picker.findViewById(R.id.btnSave).performClick();
        // Save leaves the typed text in AppConfig.lastStatus and closes the picker.
        assertEquals("不要香菜", AppConfig.lastStatus);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void fastQueryFindsADishAndOpensIt() {
        MyFastQuery query = start(MyFastQuery.class);
        // The query text is expected to match exactly one dish.
        ListView results = search(query, "yxrs");
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        // Tapping a result opens the dish details screen.
        assertEquals(MyDishInfo.class.getName(), Shadows.shadowOf(query).getNextStartedActivity().getComponent().getClassName());
        // The tap also points selectedIndex at the found dish in AppConfig.dishes, whose account
        // is 1002.
        assertEquals("1002", ((LoginConfig) AppConfig.dishes.get(AppConfig.selectedIndex)).getAccount());
    }

    /** Types the text into the fast query, presses its search button and gives its result list. */
    private static ListView search(MyFastQuery query, String text) {
        ((EditText) query.findViewById(R.id.etfastquery)).setText(text);
        query.findViewById(R.id.btnfastquery).performClick();
        return (ListView) query.findViewById(R.id.lvfastquery);
    }

    /** Searches the fast query and long-presses the first result, which offers its order dialog. */
    private static MyFastQuery longPressFirstResult(String search) {
        MyFastQuery query = start(MyFastQuery.class);
        ListView results = search(query, search);
        // The long-click listener is called directly with a null row view. Only position 0
        // matters.
        results.getOnItemLongClickListener().onItemLongClick(results, null, 0, 0);
        // The context menu is built by hand with a null menu, which brings up the order dialog for
        // the long-pressed dish.
        new ContextMenuListener(query).onCreateContextMenu(null, results, null);
        return query;
    }

    @Test
    public void fastQueryLongPressOrdersTheDishOnTheTable() {
        MyFastQuery query = longPressFirstResult("gbjd");
        // Field 1 of the dialog receives the amount. The line stores it as 2.0.
        query.requireNumberView.setFieldText("2", 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestDevice.waitFor(() -> true);
        assertEquals(1, count("sTableID = 'A01' and sDishID = '1001' and sNumber = '2.0'"));
    }

    @Test
    public void fastQueryLongPressOrdersThePressedDishInTheChosenUnitOnItsOwnTable() {
        category(0);
        AppConfig.selectedIndex = 0;
        // An existing line on another table, A02, with the dish's second unit. The new order must
        // not touch it.
        android.content.ContentValues other = new android.content.ContentValues();
        other.put("sTableID", "A02");
        other.put("sDishID", "2102");
        other.put("sUnit", "扎");
        other.put("sComboID", "  ");
        other.put("iType", "0");
        other.put("sNumber", "1.0");
        // Opens the same database name and schema version 23 that the tests use to read order
        // lines.
        android.database.sqlite.SQLiteDatabase db = new OrderDatabaseHelper(RuntimeEnvironment.getApplication(), "ylhtzn.db", null, 23).getWritableDatabase();
        db.insert("I_Order", null, other);
        db.close();
        // Long-pressing after the A02 line exists checks that the dialog follows the pressed dish,
        // not what is already ordered.
        MyFastQuery query = longPressFirstResult("cz");
        // The unit spinner is the last child of the select view. Its entries read
        // unit--price--currency.
        android.widget.Spinner units = (android.widget.Spinner) query.select.getChildAt(query.select.getChildCount() - 1);
        assertEquals("扎--48--元", units.getItemAtPosition(1));
        // Choosing the second unit should update the dialog's price before the order is confirmed.
        units.setSelection(1);
        TestDevice.waitFor(() -> true);
        query.select.setInput("2", 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestDevice.waitFor(() -> true);
        assertEquals(1, count("sTableID = 'A01' and sDishID = '2102' and sUnit = '扎' and sPrice = '48' and sNumber = '2.0'"));
        // The A02 line is still there, unchanged, next to the new A01 line.
        assertEquals(1, count("sTableID = 'A02' and sNumber = '1.0'"));
    }

    @Test
    public void fastQueryWithNoResultSaysSoAndLeavesNoEarlierRow() {
        MyFastQuery query = start(MyFastQuery.class);
        // A first search that finds a dish fills the list, so the second search has to clear it.
        search(query, "gbjd");
        ListView results = search(query, "zzzz");
        assertEquals("没有找到菜品", TestDevice.lastMessage());
        // Both a removed adapter and an empty adapter count as no result row.
        assertTrue(results.getAdapter() == null || results.getAdapter().getCount() == 0);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // decodes as a phone does
    public void fastQueryRowWhosePictureIsNoPictureShowsTheStandInPicture() throws Exception {
        // Gives the dish a picture file that holds only text.
        Files.writeString(new File(TestDevice.FOLDER, "1002.jpg").toPath(), "no picture");
        MyFastQuery query = start(MyFastQuery.class);
        ListView results = search(query, "yxrs");
        ImageView picture = (ImageView) results.getAdapter().getView(0, null, results).findViewById(R.id.img);
        // The row falls back to the logo6464 drawable when its picture cannot be decoded.
        assertEquals(R.drawable.logo6464, Shadows.shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fastQueryOrdersTheSameDishWithOtherRequirementsOnALineOfItsOwn() {
        MyFastQuery query = longPressFirstResult("gbjd");
        // The first order leaves the requirement empty, so its line has a blank sRequestID.
        query.requireNumberView.setFieldText("1", 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestDevice.waitFor(() -> true);
        query = longPressFirstResult("gbjd");
        AlertDialog order = ShadowAlertDialog.getLatestAlertDialog();
        // The second order picks the first requirement, with code 001, before it is confirmed.
        order.getListView().performItemClick(null, 0, 0);
        query.requireNumberView.setFieldText("1", 1);
        order.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestDevice.waitFor(() -> true);
        // The two orders of the same dish stay as two lines, one per requirement, rather than
        // being merged into one.
        assertEquals(1, count("sDishID = '1001' and sRequestID = ''"));
        assertEquals(1, count("sDishID = '1001' and sRequestID = '001'"));
    }

    @Test
    public void dishListShowsCategoriesDishesAndSearch() {
        YlhtDishList list = start(YlhtDishList.class);
        ListView types = (ListView) list.findViewById(R.id.lstv_type);
        // Five small categories. The second lists two dishes, and the search text narrows the list
        // to one dish.
        assertEquals(5, types.getAdapter().getCount());
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        assertEquals(2, ((ListView) list.findViewById(R.id.lv_dish_list)).getAdapter().getCount());
        ((EditText) list.findViewById(R.id.etSreach)).setText("kl");
        list.findViewById(R.id.imgbtn_ndl_search).performClick();
        assertEquals(1, ((ListView) list.findViewById(R.id.lv_dish_list)).getAdapter().getCount());
    }

    @Test
    public void hotelIntroductionShowsTheDownloadedPictures() throws Exception {
        // Intro pictures copied into the download folder, which the screen reads when it is
        // created.
        downloaded("info0.jpg", "info1.jpg");
        MyHotleIntroduce intro = start(MyHotleIntroduce.class);
        android.widget.Gallery gallery = (android.widget.Gallery) intro.findViewById(R.id.gallery1);
        // The view at position 1 exists and has a drawable, so both copied pictures are listed.
        assertNotNull(((ImageView) gallery.getAdapter().getView(1, null, gallery)).getDrawable());
    }

    @Test
    public void hotelIntroductionWithoutPicturesSaysSoAndCloses() {
        // Only create() is run. With no pictures, the screen shows a toast and finishes during
        // onCreate.
        MyHotleIntroduce intro = Robolectric.buildActivity(MyHotleIntroduce.class).create().get();
        assertTrue(intro.isFinishing());
        // The toast's view is there and describes itself with non-empty text.
        assertTrue(ShadowToast.getLatestToast().getView().toString().length() > 0);
    }

    @Test
    public void requirementListShowsTheRequirements() {
        MyListViewRequire list = start(MyListViewRequire.class);
        // The requirement list shows five entries from the menu data.
        assertEquals(5, ((ListView) list.findViewById(R.id.lvrequire)).getAdapter().getCount());
    }

    @Test
    public void localDishListShowsTheLocalLinesAndDeletesTheTickedOne() {
        category(0);
        ListView dishes = (ListView) menu.findViewById(R.id.lv_dish_list);
        // Tapping a dish's ItemImage adds one local order line for it.
        dishes.getAdapter().getView(0, null, dishes).findViewById(R.id.ItemImage).performClick();
        TestDevice.waitFor(() -> true);
        MyLocalDishView local = start(MyLocalDishView.class);
        ListView lines = (ListView) local.findViewById(R.id.lvlocaldishview);
        assertEquals(1, lines.getAdapter().getCount());
        // Ticking the line's row selects it for deletion.
        lines.performItemClick(null, 0, 0);
        ((LinearLayout) local.findViewById(R.id.linlocaldishviewbottom)).getChildAt(2).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除所选?", Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestDevice.waitFor(() -> true);
        assertEquals(0, ((ListView) local.findViewById(R.id.lvlocaldishview)).getAdapter().getCount());
        // After confirming, the screen's list is empty and so is the order table.
        assertEquals(0, count("1"));
    }

    @Test
    public void categoryScreensShowTheSmallCategories() {
        MySelectDish select = start(MySelectDish.class);
        // The first table row has one cell per small category, five in all.
        assertEquals(5, ((TableRow) ((TableLayout) select.findViewById(R.id.tabl_dishtype)).getChildAt(0)).getChildCount());
        NewDishType types = start(NewDishType.class);
        GridView grid = (GridView) types.findViewById(R.id.gvdishtype);
        // Tapping the third grid item returns an intent whose "Da" extra is 12.
        grid.performItemClick(null, 2, 2);
        assertEquals("12", Shadows.shadowOf(types).getResultIntent().getStringExtra("Da"));
    }

    /**
     * The label starts with the width in pixels and then a space.
     */
    private static int shownWidth(MainActivity zoom) {
        String size = ((TextView) zoom.findViewById(R.id.myTextView)).getText().toString();
        // Parses the text before the first space. If the label has no space, substring throws.
        return Integer.parseInt(size.substring(0, size.indexOf(' ')));
    }

    @Test
    public void imageScreensZoomShowTheFirstPictureAndClose() {
        MainActivity zoom = start(MainActivity.class);
        int width = shownWidth(zoom);
        zoom.findViewById(R.id.myButton1).performClick();
        // Zooming in scales the width by 1.25. A tolerance of 1 allows for rounding in the screen.
        assertEquals(Math.round(width * 1.25f), shownWidth(zoom), 1);
        zoom.findViewById(R.id.myButton2).performClick();
        // Zooming out brings the width back to where it started, within one pixel.
        assertEquals(width, shownWidth(zoom), 1);
        ImageSwitcher01 switcher = start(ImageSwitcher01.class);
        // The switcher is found by the id 0x123458 that the screen gives it.
        ImageView shown = (ImageView) ((android.widget.ImageSwitcher) switcher.findViewById(0x123458)).getCurrentView();
        assertEquals(R.drawable.icon, Shadows.shadowOf(shown.getDrawable()).getCreatedFromResId());
        ImageViewAndorid picture = start(ImageViewAndorid.class);
        long t = SystemClock.uptimeMillis();
        // Down, up, then a second down within 120 ms is a double tap. The screen closes on the
        // second down, without waiting for an up.
        picture.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        picture.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 50, 0));
        picture.onTouchEvent(MotionEvent.obtain(t + 120, t + 120, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertTrue(picture.isFinishing());
    }

    @Test
    public void aCameraPhotoTakesNoMoreMemoryThanTheScreenItIsShownOn() throws Exception {
        // A 4000 by 3000 picture written where AppConfig.currentDishName points.
        picture("photo.jpg", 4000, 3000);
        AppConfig.currentDishName = new File(TestDevice.FOLDER, "photo.jpg").getPath();
        ImageViewAndorid photo = start(ImageViewAndorid.class);
        // The picture view is the first child of the layout's root, which is the first child of
        // the content frame.
        ImageView shown = (ImageView) ((android.view.ViewGroup) ((android.view.ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap();
        // The decoded bitmap must fit within AppConfig.maxWidth and maxHeight. The message shows
        // the actual size.
        assertTrue(bitmap.getWidth() + "x" + bitmap.getHeight(), bitmap.getWidth() <= AppConfig.maxWidth && bitmap.getHeight() <= AppConfig.maxHeight);
    }

    private static void companion(String command) {
        // A companion command arrives as a send.rxdata.message broadcast carrying the command in
        // its data extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("send.rxdata.message").putExtra("data", command));
        TestDevice.waitFor(() -> true);
    }

    @Test
    public void companionClearCommandClearsTheLocalLines() {
        category(0);
        ListView dishes = (ListView) menu.findViewById(R.id.lv_dish_list);
        dishes.getAdapter().getView(0, null, dishes).findViewById(R.id.ItemImage).performClick();
        TestDevice.waitFor(() -> true);
        AppConfig.selectedIndex = 0;
        start(MyDishInfo.class);
        // The clear command reaches the screen only if that screen is reported in front.
        inFront(MyDishInfo.class);
        companion("QQCD");
        assertEquals(0, count("1"));
    }

    @Test
    public void companionCommandsReachOnlyTheScreenInFront() {
        category(0);
        ListView dishes = (ListView) menu.findViewById(R.id.lv_dish_list);
        dishes.getAdapter().getView(0, null, dishes).findViewById(R.id.ItemImage).performClick();
        TestDevice.waitFor(() -> true);
        YlhtDishList list = start(YlhtDishList.class);
        inFront(MainUI.class);
        companion("QQCD");
        // With the welcome screen in front, the clear command is ignored and the line stays.
        assertEquals(1, count("1"));
        inFront(YlhtDishList.class);
        companion("TBCD1");
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The TBCD1 command answers with a send.txdata.message broadcast whose data includes the
        // ordered dish, 1001.
        assertTrue(sent.stream().anyMatch(i -> "send.txdata.message".equals(i.getAction()) && i.getStringExtra("data").contains("1001")));
        companion("LJWM");
        // LJWM opens the hotel introduction from the screen in front.
        assertEquals(MyHotleIntroduce.class.getName(), Shadows.shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        MyFastQuery query = start(MyFastQuery.class);
        inFront(MyFastQuery.class);
        // XSCP closes the fast query screen once it is in front.
        companion("XSCP");
        assertTrue(query.isFinishing());
    }

    @Test
    public void companionServiceHearsWhatTheAppSends() {
        // Flags 0 and start id 1. The service has to be running to receive the outgoing broadcast.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        // A send.txdata.message broadcast is what the app sends. The service shows a toast when it
        // receives one.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("send.txdata.message").putExtra("data", "DCQQ001001"));
        TestDevice.waitFor(() -> true);
        assertEquals("接收到了数据，准备发送！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneStateReachesTheDeclaredReceiver() {
        android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The call state is set on the shadow TelephonyManager as well as in the broadcast extras,
        // so a receiver that reads either one sees ringing.
        Shadows.shadowOf(phone).setCallState(android.telephony.TelephonyManager.CALL_STATE_RINGING);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.telephony.TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(android.telephony.TelephonyManager.EXTRA_STATE, android.telephony.TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(android.telephony.TelephonyManager.EXTRA_INCOMING_NUMBER, "13800000001"));
        TestDevice.waitFor(() -> true);
        // The receiver declared in the manifest shows the incoming number in a toast.
        assertEquals("等待接电话=13800000001", ShadowToast.getTextOfLatestToast());
    }
}
