/*
 * Robolectric tests that drive table A01's order screens end to end. Each test starts a
 * BackOfficeServer from the bundled menu database, logs waiter 1001 in, opens the order screen,
 * then works the review tab (1) and the bill tab (2) of DishOrderView through clicks, long presses
 * and dialog answers. Results are read from list rows and the summary text, from messages recorded
 * by TestDevice, and from the local order table through TestDevice.orderLines. Small helpers wrap
 * the recurring steps, and tearDown lets pending replies finish before the server stops.
 */
package app.emenu.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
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

import backoffice.BackOfficeServer;
import payment.PaymentApp;
import recieptservice.com.recieptservice.service.PrinterService;

/** Reviewing, submitting and settling the bill of table A01, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {
    /**
     * Started again for every test, so no order state carries over between tests.
     */
    private BackOfficeServer server;
    /**
     * The order activity opened in setUp; its action bar tabs are switched by tab().
     */
    private NewDishFunOpreate order;

    @Before
    public void setUp() throws Exception {
        // Order matters: the server must be listening before prepare points the app at its port,
        // and the login must succeed before orderScreen opens the screen.
        server = TestDevice.startServer(new File("src/main/assets/AirWorkRMS_Mobile.db"));
        TestDevice.prepare(RuntimeEnvironment.getApplication(), TestDevice.serverPort);
        order = TestDevice.orderScreen(TestDevice.logIn("1001", "1234"), 0);
    }

    @After
    public void tearDown() throws Exception {
        // a reply still on its way belongs to this test, not to the next one
        TestDevice.settle();
        // Stopped after settle, so a reply already on its way is still answered.
        server.stop();
    }

    /** Orders one portion of each dish at those rows of the first small category. */
    private void orderDishes(int... rows) {
        // The menu view is read from the static NewDishFunOpreate.pollingTask rather than looked
        // up through the activity.
        DishMenuView menu = NewDishFunOpreate.pollingTask;
        ListView types = (ListView) menu.findViewById(R.id.lstv_type);
        // Row 0 of the category list is the first small category; its dishes then fill
        // lv_dish_list.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        ListView dishes = (ListView) menu.findViewById(R.id.lv_dish_list);
        for (int row : rows) {
            dishes.getAdapter().getView(row, null, dishes).findViewById(R.id.ItemImage).performClick();
            // A wait whose condition is always true serves as a pause, so each tap is handled
            // before the next one.
            TestDevice.waitFor(() -> true);
        }
    }

    private DishOrderView tab(int position) {
        ActionBar bar = order.getActionBar();
        // Selecting a tab replaces NewDishFunOpreate.orderListener, so the view is read only after
        // the switch.
        bar.selectTab(bar.getTabAt(position));
        TestDevice.waitFor(() -> true);
        DishOrderView view = NewDishFunOpreate.orderListener;
        // The list has no adapter until the tab has loaded its lines, and the helpers below need
        // one.
        TestDevice.waitFor(() -> lines(view).getAdapter() != null);
        return view;
    }

    private static String summary(DishOrderView view) {
        return ((TextView) view.findViewById(R.id.tvtableareainfo1)).getText().toString();
    }

    private static ListView lines(DishOrderView view) {
        return (ListView) view.findViewById(R.id.lv_id);
    }

    private static Map row(DishOrderView view, int position) {
        // Rows are Maps; the tests read their ItemText and ItemTitle keys.
        return (Map) lines(view).getAdapter().getItem(position);
    }

    /** Ticks a line with a long press, as a waiter does. */
    private static void tick(DishOrderView view, int position) {
        // Calls the long-click listener directly with a null view and the position as the id.
        lines(view).getOnItemLongClickListener().onItemLongClick(lines(view), null, position, position);
    }

    private static String answerTo(Runnable action) {
        // The dialog shown before the action is remembered so the wait can tell when a new one
        // appears; the action must open a new dialog, or the condition never becomes true.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        TestDevice.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return TestDevice.lastMessage();
    }

    /** Answers the newest dialog: types the text into its field (if any) and presses the button. */
    private static void answer(EditText field, String text, int button) {
        if (field != null) {
            field.setText(text);
        }
        // A null field is for dialogs with no input, such as delete confirmations.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        TestDevice.waitFor(() -> true);
    }

    private static String value(String where, String column) {
        // Only the first matching row is read, so the where clause must match at least one row, or
        // getString has no row to read.
        Cursor c = TestDevice.orderLines(where);
        c.moveToFirst();
        String v = c.getString(c.getColumnIndexOrThrow(column));
        c.close();
        return v;
    }

    /** Orders two dishes, submits them and opens the bill tab. */
    private DishOrderView submittedBill() {
        orderDishes(0, 1);
        DishOrderView review = tab(1);
        answerTo(() -> review.submitButton.performClick());
        DishOrderView bill = tab(2);
        // Waiting for exactly two bill rows lets callers tick rows 0 and 1 knowing both submitted
        // dishes are there.
        TestDevice.waitFor(() -> lines(bill).getAdapter().getCount() == 2);
        return bill;
    }

    @Test
    public void reviewShowsTheLocalLinesAndTheirTotal() {
        orderDishes(0, 1);
        DishOrderView review = tab(1);
        assertEquals(2, lines(review).getAdapter().getCount());
        // ItemText is quantity, name and a status word, which is empty before submitting.
        assertEquals("1 宫保鸡丁 ", row(review, 0).get("ItemText"));
        // The total is 38.00 for dish 1001 plus 32.00 for dish 1002, giving 70.00.
        assertEquals("本机点菜数2,  合计70.00元", summary(review));
    }

    @Test
    public void tickedLinesAreDeletedAfterConfirmation() {
        orderDishes(0, 1);
        DishOrderView review = tab(1);
        // The long press ticks row 0, and the delete button asks for a confirmation that answer()
        // accepts.
        tick(review, 0);
        review.deleteButton.performClick();
        answer(null, "", AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, lines(review).getAdapter().getCount());
        assertEquals("1 鱼香肉丝 ", row(review, 0).get("ItemText"));
    }

    @Test
    public void clearAllDeletesEveryLineAfterConfirmation() {
        orderDishes(0, 1);
        DishOrderView review = tab(1);
        // The review tab runs with submittedMode set, so SelectAllClickListener ticks every line
        // and asks to delete them; on the bill tab the same button opens the weigh dialog instead.
        review.selectAllButton.performClick();
        answer(null, "", AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, lines(review).getAdapter().getCount());
    }

    @Test
    public void editingALineSavesItBack() {
        orderDishes(0);
        DishOrderView review = tab(1);
        // The item click starts MyDishModify; Robolectric only records the intent, so the test
        // builds the activity from it.
        lines(review).performItemClick(null, 0, 0);
        MyDishModify editor = Robolectric.buildActivity(MyDishModify.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) editor.findViewById(R.id.editText2)).setText("3");
        editor.findViewById(R.id.btnSave).performClick();
        // The new quantity is written to the local order table, read by sDishID.
        assertEquals("3", value("sDishID = '1001'", "sNumber"));
    }

    @Test
    public void comboMemberCanBeChangedForItsReplacement() {
        DishMenuView menu = NewDishFunOpreate.pollingTask;
        ListView types = (ListView) menu.findViewById(R.id.lstv_type);
        // Category row 2 holds the combo; tapping its first dish's image adds the combo's member
        // lines.
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        ListView dishes = (ListView) menu.findViewById(R.id.lv_dish_list);
        dishes.getAdapter().getView(0, null, dishes).findViewById(R.id.ItemImage).performClick();
        TestDevice.waitFor(() -> true);
        DishOrderView review = tab(1);
        int cola = 0;
        // Scans for the member whose text contains the name of the dish to be replaced.
        while (!((String) row(review, cola).get("ItemText")).contains("可乐")) {
            cola++;
        }
        lines(review).performItemClick(null, cola, cola);
        MyDishModify editor = Robolectric.buildActivity(MyDishModify.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((LinearLayout) editor.findViewById(R.id.chanagedish)).getChildAt(1).performClick();
        editor.findViewById(R.id.btnSave).performClick();
        assertEquals("2201", value("sDishID = '2101'", "sChangeDishID"));
        assertEquals("10", value("sDishID = '2101'", "sPrice"));
    }

    @Test
    public void billRequirementIsKeptOnATableWideLine() {
        orderDishes(0);
        DishOrderView review = tab(1);
        review.reselectButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // List item 4 is the requirement saved as code 005.
        dialog.getListView().performItemClick(null, 4, 4);
        answer(null, "", AlertDialog.BUTTON_POSITIVE);
        // The table-wide line has five spaces as its dish id.
        assertEquals("005", value("sDishID = '     '", "sRequestID"));
        assertEquals("快上", value("sDishID = '     '", "sRequestName"));
    }

    @Test
    public void waitHoldsOnlyTheTickedLine() {
        orderDishes(0, 1);
        DishOrderView review = tab(1);
        tick(review, 0);
        review.guaqiButton.performClick();
        // A held line has wait flag "1", and a line that is not held keeps a single space.
        assertEquals("1", value("sDishID = '1001'", "sWaitFalg"));
        assertEquals(" ", value("sDishID = '1002'", "sWaitFalg"));
    }

    @Test
    public void billWaitHoldsEveryLine() {
        orderDishes(0, 1);
        tab(1).billWaitButton.performClick();
        assertEquals("1", value("sDishID = '1001'", "sWaitFalg"));
        assertEquals("1", value("sDishID = '1002'", "sWaitFalg"));
    }

    @Test
    public void priceChangeActsOnTheTickedLine() {
        orderDishes(0, 1);
        DishOrderView review = tab(1);
        // Only row 1, dish 1002, is ticked, so the price of 30 reaches that line alone and dish
        // 1001 keeps 38.
        tick(review, 1);
        review.discountButton.performClick();
        answer(review.inputEdit, "30", AlertDialog.BUTTON_POSITIVE);
        assertEquals("30", value("sDishID = '1002'", "sPrice"));
        assertEquals("38", value("sDishID = '1001'", "sPrice"));
    }

    @Test
    public void submitSendsTheLinesWhichTheBillThenShows() {
        DishOrderView bill = submittedBill();
        // After a successful submit no type-0 lines are left, and the sent lines come back as type
        // 1.
        Cursor local = TestDevice.orderLines("iType = '0'");
        assertEquals(0, local.getCount());
        local.close();
        assertTrue(summary(bill), summary(bill).contains(">>>应收：70.00"));
        assertEquals("1 宫保鸡丁 已点", row(bill, 0).get("ItemText"));
        // A returned line carries the server's key and a two-decimal price, such as 38.00 where
        // the local line held 38.
        assertEquals("K000000001", value("iType = '1' and sDishID = '1001'", "sHostDBKey"));
        assertEquals("38.00", value("iType = '1' and sDishID = '1001'", "sPrice"));
    }

    @Test
    public void submitWithNothingToSubmitSaysSo() {
        DishOrderView review = tab(1);
        // The refusal is checked at once without a wait: with no lines there is nothing to send.
        review.submitButton.performClick();
        assertEquals("没有可提交的菜", TestDevice.lastMessage());
    }

    @Test
    public void unansweredSubmitKeepsTheTableWaiting() throws Exception {
        orderDishes(0);
        DishOrderView review = tab(1);
        // With the server stopped, the submit gets no answer and the screen reports a timeout.
        server.stop();
        review.submitButton.performClick();
        TestDevice.waitFor(() -> TestDevice.lastMessage().equals("服务器超时"));
        // The submitted flag stays set after the timeout, which is what blocks the combo order
        // below.
        assertEquals("1", value("sDishID = '1001'", "sHadSubmitFlag"));
        DishMenuView menu = NewDishFunOpreate.pollingTask;
        ListView types = (ListView) menu.findViewById(R.id.lstv_type);
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        ((ListView) menu.findViewById(R.id.lv_dish_list)).performItemClick(null, 0, 0);
        MyComboDish combo = Robolectric.buildActivity(MyComboDish.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        combo.findViewById(R.id.btncombodishok).performClick();
        assertEquals("该台已提交,等待应答", TestDevice.lastMessage());
    }

    @Test
    public void cancellingADishWithAReasonReducesItOnTheBill() {
        DishOrderView bill = submittedBill();
        tick(bill, 0);
        bill.deleteButton.performClick();
        // List item 0 is the cancel reason; discountEdit then takes the quantity to cancel.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        String answer = answerTo(() -> answer(bill.discountEdit, "1", AlertDialog.BUTTON_POSITIVE));
        assertTrue(answer, answer.startsWith("1.0 宫保鸡丁 cancelled (01)"));
        // The row changes only after the bill reloads, hence the wait.
        TestDevice.waitFor(() -> "1 宫保鸡丁 退菜".equals(row(bill, 0).get("ItemText")));
        assertEquals("1 宫保鸡丁 退菜", row(bill, 0).get("ItemText"));
    }

    @Test
    public void cancellingWithoutAReasonOrMoreThanOrderedIsRefused() {
        DishOrderView bill = submittedBill();
        tick(bill, 0);
        bill.deleteButton.performClick();
        // No reason is chosen, so the first answer is a refusal.
        assertEquals("choose a reason\n", answerTo(() -> answer(bill.discountEdit, "1", AlertDialog.BUTTON_POSITIVE)));
        // the answer also reloads the bill, which clears the tick: the waiter ticks the line again
        TestDevice.settle();
        tick(bill, 0);
        bill.deleteButton.performClick();
        // Reason 1 is chosen this time, but 5 is more than the one portion ordered.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("the quantity is more than was ordered\n", answerTo(() -> answer(bill.discountEdit, "5", AlertDialog.BUTTON_POSITIVE)));
    }

    @Test
    public void hurryingADishOrTheBillReachesTheKitchen() {
        DishOrderView bill = submittedBill();
        tick(bill, 1);
        // On the bill tab the submit button hurries the ticked dish, and the reselect button
        // hurries the whole table.
        assertEquals("kitchen asked to hurry 鱼香肉丝\n", answerTo(() -> bill.submitButton.performClick()));
        assertEquals("kitchen asked to hurry table A01\n", answerTo(() -> bill.reselectButton.performClick()));
    }

    @Test
    public void priceAndWeightChangesShowOnTheBill() {
        DishOrderView bill = submittedBill();
        tick(bill, 0);
        bill.billWaitButton.performClick();
        // On the bill tab billWaitButton asks for a price; 30 replaces dish 1001's 38.
        answerTo(() -> answer(bill.inputEdit, "30", AlertDialog.BUTTON_POSITIVE));
        TestDevice.waitFor(() -> ((String) row(bill, 0).get("ItemTitle")).startsWith("价格30.00"));
        tick(bill, 1);
        bill.selectAllButton.performClick();
        // The 1.5 goes through the weigh dialog, and the two changes give the total 30.00 + 1.5 ×
        // 32.00 = 78.00.
        answerTo(() -> answer(bill.inputEdit, "1.5", AlertDialog.BUTTON_POSITIVE));
        TestDevice.waitFor(() -> summary(bill).contains(">>>应收：78.00"));
        assertTrue(summary(bill), summary(bill).contains(">>>应收：78.00"));
    }

    @Test
    public void preBillAndDiscountAreAnswered() {
        DishOrderView bill = submittedBill();
        assertTrue(answerTo(() -> bill.guaqiButton.performClick()).startsWith("pre-bill of table A01 printed"));
        bill.discountButton.performClick();
        // List item 5 gives a discount of 7.00, so 70.00 − 7.00 leaves 63.00 receivable.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 5, 5);
        assertTrue(answerTo(() -> answer(null, "", AlertDialog.BUTTON_POSITIVE)).startsWith("discount 7.00, receivable 63.00"));
    }

    @Test
    public void checkoutWithAGuestCardClosesTheBillOnlyWithItsPassword() {
        DishOrderView bill = submittedBill();
        bill.checkoutButton.performClick();
        // The keyboard may open only after a posted delay, so the test waits before asserting.
        TestDevice.waitFor(() -> Shadows.shadowOf((android.view.inputmethod.InputMethodManager) bill.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        assertTrue(Shadows.shadowOf((android.view.inputmethod.InputMethodManager) bill.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        bill.cardEdit.setText("66001234");
        // Password 123 is refused and the bill keeps both lines; 8888 below pays the whole 70.00
        // and empties the list.
        assertEquals("unknown guest card or wrong password\n", answerTo(() -> answer(bill.passwordEdit, "123", AlertDialog.BUTTON_POSITIVE)));
        assertEquals(2, lines(bill).getAdapter().getCount());
        bill.checkoutButton.performClick();
        bill.cardEdit.setText("66001234");
        assertTrue(answerTo(() -> answer(bill.passwordEdit, "8888", AlertDialog.BUTTON_POSITIVE)).startsWith("bill 1000001 paid: 70.00"));
        TestDevice.waitFor(() -> lines(bill).getAdapter().getCount() == 0);
        assertEquals(0, lines(bill).getAdapter().getCount());
    }

    @Test
    public void receiptIsPrintedThroughThePrinterService() {
        DishOrderView bill = submittedBill();
        bill.printButton.performClick();
        // PrinterService.LINES collects every line the printer received, in order.
        List<String> receipt = PrinterService.LINES;
        assertTrue(receipt.toString(), receipt.contains("台号大厅1"));
        assertTrue(receipt.toString(), receipt.contains("|1000001|"));
    }

    @Test
    public void aSecondSummaryLineOfFewPartsIsPrintedAsItStands() {
        DishOrderView bill = submittedBill();
        TestDevice.settle();
        ((TextView) bill.findViewById(R.id.tvtableareainfo1)).setText("单号：1000001\nA01\n>>>应收：70.00\n");
        // The summary is replaced by a three-line text; the receipt must print its bill-number
        // line once and keep A01 as it stands.
        bill.printButton.performClick();
        List<String> receipt = PrinterService.LINES;
        assertEquals(receipt.toString(), 1, java.util.Collections.frequency(receipt, "单号：1000001"));
        assertTrue(receipt.toString(), receipt.contains("A01"));
    }

    @Test
    public void paymentAppThatDoesNotPayLeavesTheBillOpenUntilItApproves() throws Exception {
        SQLiteDatabase menu = new AirWorkDbHelper(RuntimeEnvironment.getApplication(), "/sdcard/ylht/AirWorkRMS_Mobile.db", null, 1).getWritableDatabase();
        // Device 001 becomes type 3 with the payment app on the local address, so checkout goes
        // through PaymentApp instead of the card dialog.
        menu.execSQL("update rms_bt_DeviceList set iDeviceType = 3, sBBPosIP = '127.0.0.1' where sDeviceCode = '001'");
        menu.close();
        PaymentApp payment = new PaymentApp();
        try {
            DishOrderView bill = submittedBill();
            bill.checkoutButton.performClick();
            answer(null, "", AlertDialog.BUTTON_POSITIVE);
            // The first sale is not approved, so the request carries amount=70.0 but the bill
            // keeps its two lines.
            TestDevice.waitFor(() -> payment.lastRequest.length() > 0);
            assertTrue(payment.lastRequest, payment.lastRequest.contains("amount=70.0"));
            assertEquals(2, lines(bill).getAdapter().getCount());
            payment.approveNextSale();
            bill.checkoutButton.performClick();
            assertTrue(answerTo(() -> answer(null, "", AlertDialog.BUTTON_POSITIVE)).startsWith("bill 1000001 paid: 70.00"));
        } finally {
            // Stopped in finally, so a failed assertion still frees the payment app for later
            // tests.
            payment.stop();
        }
    }
}
