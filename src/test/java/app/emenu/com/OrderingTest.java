/*
 * Drives the ordering screens for table A01 with waiter 1001 logged in. setUp starts a
 * BackOfficeServer from the bundled database and logs in, and menu() opens the order screen and
 * takes the DishMenuView from NewDishFunOpreate.pollingTask. The helpers click category rows, dish
 * rows and images by asking each adapter for a fresh row view. Results are read from list titles,
 * the total text, the last message and the order lines that TestDevice.orderLines selects with a
 * where clause. Started activities such as MyDishModify, TempDishActivity and MyComboDish are not
 * run automatically: the helpers take the recorded intent and build the activity from it.
 */
package app.emenu.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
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

import backoffice.BackOfficeServer;

/** Browsing the menu and ordering from it, with table A01 chosen and waiter 1001 logged in. */
@RunWith(RobolectricTestRunner.class)
public class OrderingTest {
    private BackOfficeServer server;
    /**
     * The activity returned by the login; menu() and editor() look up the screens and intents
     * through it.
     */
    private MainUI main;

    @Before
    public void setUp() throws Exception {
        server = TestDevice.startServer(new File("src/main/assets/AirWorkRMS_Mobile.db"));
        TestDevice.prepare(RuntimeEnvironment.getApplication(), TestDevice.serverPort);
        main = TestDevice.logIn("1001", "1234");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private DishMenuView menu() {
        // Needs setUp's login first; the view is then read from a static field, so it is whichever
        // menu the orderScreen call left there.
        TestDevice.orderScreen(main, 0);
        return NewDishFunOpreate.pollingTask;
    }

    private static ListView list(DishMenuView menu, int id) {
        return (ListView) menu.findViewById(id);
    }

    private static String title(DishMenuView menu, int row) {
        // Adapter items are maps; ItemTitle holds the row text, such as "[1001]38元/份 已点2.0" with
        // the code, the price per unit and the amount ordered.
        return (String) ((Map) list(menu, R.id.lv_dish_list).getAdapter().getItem(row)).get("ItemTitle");
    }

    /** Shows the dishes of the small category at that position of the whole list. */
    private static void category(DishMenuView menu, int position) {
        ListView types = list(menu, R.id.lstv_type);
        // Passes a row view freshly built by the adapter, so the click does not depend on the list
        // having laid out its children.
        types.performItemClick(types.getAdapter().getView(position, null, types), position, position);
    }

    /** Taps the row's "+" (ItemImage) or "-" (ItemImage2). */
    private static void tap(DishMenuView menu, int row, int image) {
        ListView dishes = list(menu, R.id.lv_dish_list);
        // Clicks the image inside a freshly built row, so the listener the adapter gives that row
        // handles it.
        dishes.getAdapter().getView(row, null, dishes).findViewById(image).performClick();
        // The condition is already true, so the call is made only for what waitFor does before it
        // tests the condition.
        TestDevice.waitFor(() -> true);
    }

    private static String column(Cursor c, String name) {
        // getColumnIndexOrThrow throws IllegalArgumentException for an unknown column, so a
        // renamed column fails the test instead of returning a wrong value.
        return c.getString(c.getColumnIndexOrThrow(name));
    }

    @Test
    public void browsingShowsCategoriesAndTheirDishes() {
        DishMenuView menu = menu();
        ((LinearLayout) menu.findViewById(R.id.bigtype)).getChildAt(1).performClick();
        assertEquals(2, list(menu, R.id.lstv_type).getAdapter().getCount());
        category(menu, 0);
        assertEquals(2, list(menu, R.id.lv_dish_list).getAdapter().getCount());
        assertEquals("[2101]6元/瓶", title(menu, 0));
    }

    @Test
    public void searchFindsDishesByFastKeyOrName() {
        DishMenuView menu = menu();
        // gbjd is matched as the fast key; the second search matches part of a dish name.
        menu.searchEdit.setText("gbjd");
        menu.searchButton.performClick();
        assertEquals(1, list(menu, R.id.lv_dish_list).getAdapter().getCount());
        assertTrue(title(menu, 0).startsWith("[1001]"));
        menu.searchEdit.setText("肉丝");
        menu.searchButton.performClick();
        assertTrue(title(menu, 0).startsWith("[1002]"));
    }

    @Test
    public void enterInTheSearchBoxListsTheTypedDish() {
        DishMenuView menu = menu();
        menu.searchEdit.setText("2101");
        // Both the down and the up event are sent, as a real Enter press would send them.
        menu.searchEdit.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        menu.searchEdit.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        assertEquals(1, list(menu, R.id.lv_dish_list).getAdapter().getCount());
        assertEquals("[2101]6元/瓶", title(menu, 0));
    }

    @Test
    public void plusAndMinusChangeOnePortionAndTheTotal() {
        DishMenuView menu = menu();
        category(menu, 0);
        tap(menu, 0, R.id.ItemImage);
        tap(menu, 0, R.id.ItemImage);
        // Two taps on "+" at 38 each: the row shows 2.0, and the total is 2 × 38 = 76.00.
        assertEquals("[1001]38元/份 已点2.0", title(menu, 0));
        assertEquals("合计1,\n76.00元", ((TextView) menu.findViewById(R.id.tv_temp2x)).getText().toString());
        // "-" takes off a single portion, leaving 1.0, not clearing the dish.
        tap(menu, 0, R.id.ItemImage2);
        assertEquals("[1001]38元/份 已点1.0", title(menu, 0));
    }

    @Test
    public void plusOnAComboAddsItWithItsMembers() {
        DishMenuView menu = menu();
        category(menu, 2);
        tap(menu, 0, R.id.ItemImage);
        // Category 2, row 0 is combo 1301; one "+" writes 4 order lines that carry its combo id,
        // the combo row together with its members.
        Cursor c = TestDevice.orderLines("sComboID = '1301'");
        assertEquals(4, c.getCount());
        c.close();
    }

    @Test
    public void plusOnAGroupedComboWritesNothing() {
        DishMenuView menu = menu();
        category(menu, 2);
        tap(menu, 1, R.id.ItemImage);
        // A where clause of "1" matches every line, so 0 means the grouped combo wrote nothing
        // when "+" was tapped.
        Cursor c = TestDevice.orderLines("1");
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void soldOutDishesAreMarked() {
        DishMenuView menu = menu();
        // Waits until AppConfig.requireCodes has arrived from the server, since the sold-out mark
        // depends on it.
        TestDevice.waitFor(() -> AppConfig.requireCodes != null);
        category(menu, 1);
        assertTrue(title(menu, 1), title(menu, 1).endsWith("*******沽清"));
        assertTrue(!title(menu, 0).contains("沽清"));
    }

    private MyDishModify editor(DishMenuView menu, int category, int row) {
        category(menu, category);
        ListView dishes = list(menu, R.id.lv_dish_list);
        // Clicks a dish row without a view; the editor intent may be recorded on the activity or
        // on the application, so both are checked.
        dishes.performItemClick(null, row, row);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        next = next != null ? next : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MyDishModify.class, next).setup().get();
    }

    @Test
    public void orderingADishKeepsItsUnitRequirementsAndText() {
        DishMenuView menu = menu();
        // Category 3, row 1 is dish 2102.
        MyDishModify editor = editor(menu, 3, 1);
        ((LinearLayout) editor.findViewById(R.id.multiunit)).getChildAt(1).performClick();
        ((LinearLayout) editor.findViewById(R.id.reqtype)).getChildAt(2).performClick();
        GridView grid = (GridView) editor.findViewById(R.id.gvtabletype);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ((EditText) editor.findViewById(R.id.editText4)).setText("少冰");
        editor.findViewById(R.id.btnSave).performClick();
        Cursor c = TestDevice.orderLines("sDishID = '2102'");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // The price of the chosen second unit is 48, not the dish's first unit.
        assertEquals("48", column(c, "sPrice"));
        assertEquals("扎", column(c, "sUnit"));
        assertEquals("004", column(c, "sRequestID"));
        assertEquals("大份,", column(c, "sRequestName"));
        assertEquals("10.0", column(c, "sReqPrice"));
        assertEquals("少冰", column(c, "sNewReq"));
        c.close();
        menu.refreshOrderSummary("21");
        // The total 58.00 is the unit price 48 plus the 10.0 requirement price for the single
        // line.
        assertEquals("合计1,\n58.00元", ((TextView) menu.findViewById(R.id.tv_temp2x)).getText().toString());
    }

    @Test
    public void undoingPricedRequirementsTakesOffOnePriceEach() {
        MyDishModify editor = editor(menu(), 3, 1);
        ((LinearLayout) editor.findViewById(R.id.reqtype)).getChildAt(2).performClick();
        GridView grid = (GridView) editor.findViewById(R.id.gvtabletype);
        // Picks 003 at 3.0, then 004 at 10.0, then 003 again: 3 + 10 + 3 = 16.
        for (int item : new int[] {0, 1, 0}) {
            grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
        }
        // Each undo takes off the last pick and its price: 16 - 3 - 10 leaves 003 at 3.0, which
        // the assertions below expect.
        editor.findViewById(R.id.btnDelReq).performClick();
        editor.findViewById(R.id.btnDelReq).performClick();
        editor.findViewById(R.id.btnSave).performClick();
        Cursor c = TestDevice.orderLines("sDishID = '2102'");
        c.moveToFirst();
        assertEquals("003", column(c, "sRequestID"));
        assertEquals("3.0", column(c, "sReqPrice"));
        c.close();
    }

    @Test
    public void requirementsTheServerReportsUnavailableAreHidden() {
        MyDishModify editor = editor(menu(), 0, 0);
        // Waits until AppConfig.dishCodes has arrived from the server, since the hiding of
        // requirements depends on it.
        TestDevice.waitFor(() -> AppConfig.dishCodes != null);
        ((LinearLayout) editor.findViewById(R.id.reqtype)).getChildAt(1).performClick();
        GridView grid = (GridView) editor.findViewById(R.id.gvtabletype);
        // After that, requirement tab 1 of dish 1001 offers only 001.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("001", ((Map) grid.getAdapter().getItem(0)).get("ItemCode"));
    }

    @Test
    public void handWrittenDishIsSentToTheServer() {
        DishMenuView menu = menu();
        category(menu, 0);
        // Row 3 of category 0 is the hand-written dish row, and clicking it starts
        // TempDishActivity.
        list(menu, R.id.lv_dish_list).performItemClick(null, 3, 3);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TempDishActivity.class.getName(), next.getComponent().getClassName());
        TempDishActivity dish = Robolectric.buildActivity(TempDishActivity.class, next).setup().get();
        ((EditText) dish.findViewById(R.id.EditText012)).setText("2");
        ((EditText) dish.findViewById(R.id.EditText013)).setText("88");
        ((EditText) dish.findViewById(R.id.EditText014)).setText("龙虾");
        dish.findViewById(R.id.btntempdishok).performClick();
        // Waits for an alert whose last message contains "added", the server's confirmation.
        TestDevice.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && TestDevice.lastMessage().contains("added"));
        assertTrue(TestDevice.lastMessage(), TestDevice.lastMessage().startsWith("龙虾 added to table A01"));
    }

    @Test
    public void handWrittenDishWithoutANameIsNotSent() {
        DishMenuView menu = menu();
        category(menu, 0);
        list(menu, R.id.lv_dish_list).performItemClick(null, 3, 3);
        TempDishActivity dish = Robolectric.buildActivity(TempDishActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) dish.findViewById(R.id.EditText012)).setText("2");
        // The latest dialog before the tap; if no new dialog appears, it stays the same object.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        dish.findViewById(R.id.btntempdishok).performClick();
        // Lets pending work run, so a dialog that would be shown late still shows up before the
        // check.
        TestDevice.settle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == before);
    }

    private MyComboDish combo(int row) {
        DishMenuView menu = menu();
        category(menu, 2);
        list(menu, R.id.lv_dish_list).performItemClick(null, row, row);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyComboDish.class.getName(), next.getComponent().getClassName());
        // Builds the combo screen from the intent the row click recorded.
        return Robolectric.buildActivity(MyComboDish.class, next).setup().get();
    }

    /** Taps the tick of a grouped combo's row; a dish with requirements opens its editor, saved as it is. */
    private static void tick(MyComboDish combo, int row) {
        ListView members = (ListView) combo.findViewById(R.id.lvcombodish);
        members.getAdapter().getView(row, null, members).findViewById(R.id.ItemImage).performClick();
        TestDevice.waitFor(() -> true);
        Intent editor = Shadows.shadowOf(combo).getNextStartedActivityForResult() == null ? null
                : Shadows.shadowOf(combo).getNextStartedActivityForResult().intent;
        if (editor != null) {
            MyDishModify modify = Robolectric.buildActivity(MyDishModify.class, editor).setup().get();
            modify.findViewById(R.id.btnSave).performClick();
            // Hands the editor's result back to the combo with request code 1001, as its return
            // would do.
            Shadows.shadowOf(combo).receiveResult(editor, 1001, Shadows.shadowOf(modify).getResultIntent());
        }
    }

    @Test
    public void flatComboSavesItsRowWithTheChosenRequirementAndItsMembers() {
        MyComboDish combo = combo(0);
        ((LinearLayout) combo.findViewById(R.id.requirelist)).getChildAt(0).performClick();
        combo.findViewById(R.id.btncombodishok).performClick();
        Cursor c = TestDevice.orderLines("sComboID = '1301' order by _id");
        assertEquals(4, c.getCount());
        c.moveToFirst();
        assertEquals("005", column(c, "sRequestID"));
        c.moveToLast();
        assertEquals("2101", column(c, "sDishID"));
        // The last member, dish 2101, is stored with the combo's quantity of 2.0.
        assertEquals("2.0", column(c, "sNumber"));
        c.close();
    }

    @Test
    public void backLeavesTheFlatComboToBeLoadedAfresh() {
        MyComboDish combo = combo(0);
        combo.findViewById(R.id.btncombodishreutrn).performClick();
        assertTrue(combo.isFinishing());
        // Back clears AppConfig.currentDishCode, so the next opening loads the combo again instead
        // of reusing what is left from before.
        assertEquals("", AppConfig.currentDishCode);
        MyComboDish again = combo(0);
        again.findViewById(R.id.btncombodishok).performClick();
        Cursor c = TestDevice.orderLines("sComboID = '1301'");
        assertEquals(4, c.getCount());
        c.close();
    }

    @Test
    public void aFlatComboOpenedAfterAGroupedOneShowsItsOwnDishes() {
        // Opens flat, then grouped, then flat again; the last opening must list 1301's own
        // members, not those of 1302.
        combo(0);
        combo(1);
        MyComboDish again = combo(0);
        again.findViewById(R.id.btncombodishok).performClick();
        Cursor c = TestDevice.orderLines("sComboID = '1301' order by _id");
        assertEquals(4, c.getCount());
        c.moveToLast();
        assertEquals("2101", column(c, "sDishID"));
        c.close();
    }

    @Test
    public void aRequirementPanelOfAComboShowsTheCombosQuantityOfTheDish() {
        DishRequireView panel = new DishRequireView(RuntimeEnvironment.getApplication(), "2101", "1301");
        // Fills the number field of dish 2101 in combo 1301; field 1 then shows 2, the quantity
        // the combo gives that dish.
        DishRequireView.fillNumberField(panel, 0);
        assertEquals("2", panel.getFieldText(1));
    }

    @Test
    public void groupedComboSavesWhenEachGroupIsWithinItsCount() {
        MyComboDish combo = combo(1);
        // Rows 1, 4 and 5 stay within each group's count, so saving writes 4 lines for 1302.
        tick(combo, 1);
        tick(combo, 4);
        tick(combo, 5);
        combo.findViewById(R.id.btncombodishok).performClick();
        Cursor c = TestDevice.orderLines("sComboID = '1302'");
        assertEquals(4, c.getCount());
        c.close();
    }

    @Test
    public void groupedComboOverAGroupsCountIsRefused() {
        MyComboDish combo = combo(1);
        tick(combo, 1);
        tick(combo, 4);
        tick(combo, 5);
        // A fourth tick, on row 6, goes over its group's count.
        tick(combo, 6);
        combo.findViewById(R.id.btncombodishok).performClick();
        // The save is refused with this message, and, as the check of all lines shows, no order
        // line is written.
        assertEquals("超出本组可选数量", TestDevice.lastMessage());
        Cursor c = TestDevice.orderLines("1");
        assertEquals(0, c.getCount());
        c.close();
    }
}
