/*
 * Checks ordering from the home tab through the dishes screen, the cart popup, order submission
 * and the cart store in ShopCarDataManager. Before each test the cart is emptied and RxJava's io
 * work runs inline; single tests swap in schedulers that drop or queue io tasks, and the After
 * method resets every handler. Helpers lay out the RecyclerView rows so counts and names can be
 * read as text, and add waits for each tap's count before the next tap. Prices are compared as
 * shown strings and as cents in intent extras: 7.50 on screen is 750 in totalPrice.
 */
package com.bralemex.canteen.ordering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bralemex.canteen.AppTestBase;
import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.login.LoginActivity;
import com.bralemex.canteen.main.MainActivity;
import com.bralemex.canteen.manager.ShopCarDataManager;
import com.bralemex.canteen.order.OrderSubmitActivity;
import com.bralemex.canteen.pay.PayActivity;
import com.bralemex.canteen.seller.bean.FoodInfo;
import com.bralemex.canteen.seller.fragment.OrderDishesActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The Home tab, choosing dishes, the cart popup, submitting, the cart store. */
public class OrderingTest extends AppTestBase {

    /**
     * The cart database is held by a static helper that outlives a test's Application. The dishes
     * screen reloads its counts on io threads when it opens and after each tap, and reloads that
     * overlap (a tap within milliseconds of the screen opening) may land out of order; run the io
     * work in order on the main looper, as a user's taps (seconds apart) see it.
     */
    @Before
    public void emptyCart() {
        // Without this, rows from an earlier test would still be in the cart, because its database
        // outlives the test's Application.
        ShopCarDataManager.clearShopCar();
        // Trampoline runs each io task on the calling thread when it is scheduled, so reloads
        // finish in the order they were started.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void realIoThreads() {
        // Clears every scheduler handler, including ones set inside single tests.
        RxJavaPlugins.reset();
    }

    private static Activity home() {
        // signIn returns the intent MainActivity is built from; the title showing the enterprise
        // name means home data has loaded.
        Intent main = signIn("13800000000");
        Activity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TextView title = activity.findViewById(R.id.title);
        waitUntil("home data", () -> "示例科技有限公司".equals(title.getText().toString()));
        return activity;
    }

    /** Home's order button, then the dishes screen it opens, with today's breakfast loaded. */
    private static ActivityController<OrderDishesActivity> dishesController() {
        Activity home = home();
        home.findViewById(R.id.text_confirm_action).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDishesActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<OrderDishesActivity> controller = Robolectric.buildActivity(OrderDishesActivity.class, intent).setup();
        // The dishes screen opens on today's breakfast, whose three dishes are listed here in
        // order.
        waitForDishes(controller.get(), "鲜肉包,茶叶蛋,豆浆,");
        return controller;
    }

    private static OrderDishesActivity dishes() {
        return dishesController().get();
    }

    /** Waits for the dishes of a date and meal. */
    private static void waitForDishes(Activity dishes, String names) {
        waitUntil(names, () -> names.equals(names(dishes)));
    }

    /**
     * RecyclerView creates row views only during layout, so the list is measured and laid out at
     * 1080x4000 before asking for a holder; 4000 pixels is tall enough that every row here gets
     * one.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Joins the shown names with a trailing comma each, for example "鲜肉包,茶叶蛋,豆浆,"; a list without
     * an adapter yields "".
     */
    private static String names(Activity dishes) {
        RecyclerView list = dishes.findViewById(R.id.goods_recycleView);
        StringBuilder names = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            names.append(((TextView) row(list, i).findViewById(R.id.text_food_name)).getText()).append(',');
        }
        return names.toString();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Waits after each tap for the count to reach the tap number, so a row that starts at 0 and
     * gets times 2 must show "1" and then "2".
     */
    private static void add(Activity dishes, int position, int times) {
        RecyclerView list = dishes.findViewById(R.id.goods_recycleView);
        for (int i = 0; i < times; i++) {
            String count = String.valueOf(i + 1);
            row(list, position).findViewById(R.id.action_add).performClick();
            waitUntil("count", () -> count.equals(text(row(list, position), R.id.text_count)));
        }
    }

    @Test
    public void homeShowsEnterpriseAndOpensOrdering() {
        Activity home = home();
        // Notice and meal times come from the enterprise data for the signed-in user.
        assertTrue(text(home, R.id.text_notation).contains("请于用餐前一天下单"));
        assertEquals("07:00-09:00", text(home, R.id.text_start_time));
        assertEquals("11:30-13:00", text(home, R.id.text_middle_time));
        assertEquals("17:30-19:00", text(home, R.id.text_end_time));
        home.findViewById(R.id.text_confirm_action).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDishesActivity.class.getName(), intent.getComponent().getClassName());
        // The order button passes canteen id, canteen name and the meal list as JSON in the
        // extras.
        assertEquals("2001", intent.getStringExtra("canteen"));
        assertEquals("第一食堂", intent.getStringExtra("canteenName"));
        assertTrue(intent.getStringExtra("mealTypeStr").contains("dinner"));
    }

    @Test
    public void signedOutHomeOpensLogin() throws Exception {
        // With no one signed in, the order button goes to login instead of the dishes screen.
        Activity main = launch();
        main.findViewById(R.id.text_confirm_action).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The dishes follow the chosen date and meal; the cart keeps rows across both, and
     * each menu shows its own counts however many rows the cart holds.
     */
    @Test
    public void dishesFollowDateAndMealAndCartAddsUp() {
        OrderDishesActivity dishes = dishes();
        ListView meals = dishes.findViewById(R.id.goods_meal_list);
        // This canteen has three meals: breakfast, lunch and dinner.
        assertEquals(3, meals.getAdapter().getCount());
        dishes.findViewById(R.id.image_shop_car).performClick();
        // With an empty cart the cart icon opens no popup.
        assertNull("empty cart: no popup", latestPopup());
        add(dishes, 0, 2);
        // Two of the first breakfast dish make 3.00, so it costs 1.50; one reduce brings it back
        // to 1.50.
        waitUntil("total", () -> "3.00".equals(text(dishes, R.id.text_total_price)));
        assertEquals("2", text(dishes, R.id.text_car_count));
        RecyclerView list = dishes.findViewById(R.id.goods_recycleView);
        row(list, 0).findViewById(R.id.action_reduce).performClick();
        waitUntil("reduced", () -> "1.50".equals(text(dishes, R.id.text_total_price)));
        add(dishes, 1, 1);
        int soup = dinnerTomorrow(dishes);
        add(dishes, 0, 1);
        add(dishes, soup, 1);
        // The total works out as 1.50 (breakfast row 0) + 1.00 (breakfast row 1) + 15.00 (dinner
        // row 0, priced in submitEmptiesCartAndOpensPay) + 3.00 (the soup) = 20.50.
        waitUntil("total", () -> "20.50".equals(text(dishes, R.id.text_total_price)));
        // The badge shows four, one for each cart row, each with a count of 1.
        assertEquals("4", text(dishes, R.id.text_car_count));
        List<FoodInfo> cart = ShopCarDataManager.getFoodListForCar("2001");
        assertEquals(4, cart.size());
        // The four rows fall into two date-and-meal groups: today's breakfast and tomorrow's
        // dinner.
        assertEquals(2, ShopCarDataManager.getFoodAllMealList().size());

        // back to today's breakfast, which shows fewer dishes than the cart has rows
        meals.performItemClick(meals.getAdapter().getView(0, null, meals), 0, 0);
        waitForDishes(dishes, "鲜肉包,茶叶蛋,豆浆,");
        // Clicking day 0 of the week list brings back today, whose counts must come from the cart
        // again.
        row(dishes.findViewById(R.id.week_recycle_view), 0).performClick();
        waitUntil("today's counts", () -> "1".equals(text(row(list, 0), R.id.text_count))
                && "1".equals(text(row(list, 1), R.id.text_count)));
        row(list, 0).findViewById(R.id.action_add).performClick();
        waitUntil("2", () -> "2".equals(text(row(list, 0), R.id.text_count)));
        // Row 0 of today's breakfast is dish 3001, and its stored count follows the tap.
        assertEquals(2, ShopCarDataManager.getFoodListForCarById("3001", LocalDate.now().toString(), "breakfast").get(0).getCount());
    }

    /** Opens tomorrow's dinner; returns the row of 紫菜蛋花汤 (3.00), last whatever the weekday. */
    private static int dinnerTomorrow(OrderDishesActivity dishes) {
        RecyclerView week = dishes.findViewById(R.id.week_recycle_view);
        // The week strip always shows seven days, with tomorrow at index 1.
        assertEquals(7, week.getAdapter().getItemCount());
        row(week, 1).performClick();
        // tomorrow's breakfast: the same dishes, none of them in the cart for that date
        RecyclerView list = dishes.findViewById(R.id.goods_recycleView);
        // Tomorrow's breakfast has the same names as today's, so a count of 0 is what shows the
        // date changed.
        waitUntil("tomorrow", () -> "0".equals(text(row(list, 0), R.id.text_count)));
        waitForDishes(dishes, "鲜肉包,茶叶蛋,豆浆,");
        ListView meals = dishes.findViewById(R.id.goods_meal_list);
        // Index 2 in the meal list is dinner.
        meals.performItemClick(meals.getAdapter().getView(2, null, meals), 2, 2);
        // getDayOfWeek values 6 and 7 are Saturday and Sunday; on those days dinner has an extra
        // dish, which moves the soup from index 1 to 2.
        boolean weekend = LocalDate.now().plusDays(1).getDayOfWeek().getValue() > 5;
        waitForDishes(dishes, weekend ? "宫保鸡丁,麻辣香锅,紫菜蛋花汤," : "宫保鸡丁,紫菜蛋花汤,");
        return weekend ? 2 : 1;
    }

    /** A stored dish is in the cart when the call returns (its callers read the cart next), whenever io work runs. */
    @Test
    public void storedDishIsThereAtOnce() {
        // The io executor drops every task, so the assertion can only pass if insertFoodsToCar
        // writes the row before returning.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(notYetRun -> { }));
        String today = LocalDate.now().toString();
        // The JSON uses single quotes and unquoted keys, which Gson's fromJson reads.
        ShopCarDataManager.insertFoodsToCar(ApiCache.gson.fromJson(
                "{id:'3001',canteen:'2001',meal:'breakfast',count:1,choiceDate:'" + today + "'}", FoodInfo.class));
        assertEquals(1, ShopCarDataManager.getFoodListForCarById("3001", today, "breakfast").size());
    }

    private static OrderDishesActivity staffCanteen() {
        // Canteen 2003 is opened directly, with only lunch and dinner; lunch has the single dish
        // waited for below.
        Intent intent = new Intent(context(), OrderDishesActivity.class)
                .putExtra("canteen", "2003").putExtra("canteenName", "员工餐厅")
                .putExtra("mealTypeStr", "[{\"id\":\"lunch\",\"name\":\"午饭\"},{\"id\":\"dinner\",\"name\":\"晚饭\"}]");
        OrderDishesActivity dishes = Robolectric.buildActivity(OrderDishesActivity.class, intent).setup().get();
        waitForDishes(dishes, "鱼香肉丝盖饭,");
        return dishes;
    }

    /** A canteen without breakfast: its first meal is the one shown checked, as its dishes are. */
    @Test
    public void firstMealIsShownChecked() {
        OrderDishesActivity dishes = staffCanteen();
        ListView meals = dishes.findViewById(R.id.goods_meal_list);
        // The checked meal is drawn in the theme color; the first meal has it and the second does
        // not.
        int theme = ContextCompat.getColor(dishes, R.color.main_theme_color);
        assertEquals(theme, ((TextView) meals.getAdapter().getView(0, null, meals)).getCurrentTextColor());
        assertNotEquals(theme, ((TextView) meals.getAdapter().getView(1, null, meals)).getCurrentTextColor());
    }

    /** Dinner, then lunch again before dinner's dishes are read: only lunch's dishes show. */
    @Test
    public void quickMealSwitchShowsTheLastMealOnly() {
        OrderDishesActivity dishes = staffCanteen();
        List<Runnable> io = new CopyOnWriteArrayList<>();
        // From here on io tasks are only collected in the list, so both meal requests are started
        // before either answer is handled.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io::add));
        ListView meals = dishes.findViewById(R.id.goods_meal_list);
        meals.performItemClick(meals.getAdapter().getView(1, null, meals), 1, 1);
        // Each meal click queues exactly one io task, the request for that meal's dishes.
        waitUntil("dinner's answer", () -> io.size() == 1);
        meals.performItemClick(meals.getAdapter().getView(0, null, meals), 0, 0);
        waitUntil("lunch's answer", () -> io.size() == 2);
        // Runs the queued tasks in order, dinner's first, and idles after each so its result
        // reaches the screen; the list must still end on lunch's single dish.
        while (!io.isEmpty()) {
            io.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("鱼香肉丝盖饭,", names(dishes));
    }

    /** A category that comes without a goods list adds nothing; the other dishes show. */
    @Test
    public void categoryWithoutGoodsAddsNothing() {
        OrderDishesActivity dishes = staffCanteen();
        // The first category has no goods key; the second holds one dish priced 1000, which is
        // 10.00 at the cent scale used in the extras.
        server.answer("GET /enterprise/data/goods", "{\"status\":\"SUCCESS\",\"result\":[{\"classify\":\"汤品\"},"
                + "{\"classify\":\"面食\",\"goods\":[{\"id\":\"3012\",\"name\":\"猪肉水饺\",\"price\":1000}]}]}");
        ListView meals = dishes.findViewById(R.id.goods_meal_list);
        // Choosing dinner sends the goods request that gets this answer.
        meals.performItemClick(meals.getAdapter().getView(1, null, meals), 1, 1);
        waitForDishes(dishes, "猪肉水饺,");
    }

    /** The popup groups the rows under date and meal; + and clear act on the store. */
    @Test
    public void cartPopupGroupsChangesAndClears() {
        OrderDishesActivity dishes = dishes();
        add(dishes, 0, 1);
        int soup = dinnerTomorrow(dishes);
        add(dishes, soup, 1);
        // 1.50 for the breakfast dish plus 3.00 for the soup gives 4.50.
        waitUntil("total", () -> "4.50".equals(text(dishes, R.id.text_total_price)));
        dishes.findViewById(R.id.image_shop_car).performClick();
        PopupWindow popup = latestPopup();
        View content = popup.getContentView();
        ListView rows = content.findViewById(R.id.list_car_foods);
        // The popup has one row per cart row, today's breakfast first and tomorrow's dinner
        // second.
        waitUntil("rows", () -> rows.getAdapter().getCount() == 2);
        View first = rows.getAdapter().getView(0, null, rows);
        View second = rows.getAdapter().getView(1, null, rows);
        assertEquals("鲜肉包", text(first, R.id.text_foods_name));
        assertTrue(text(first, R.id.text_choice_date).endsWith(LocalDate.now() + " 早饭"));
        assertTrue(text(second, R.id.text_choice_date).endsWith(LocalDate.now().plusDays(1) + " 晚饭"));
        // Another soup makes 3 portions and 1.50 + 2 x 3.00 = 7.50; the same count must show on
        // the dishes list.
        second.findViewById(R.id.action_add).performClick();
        waitUntil("portions", () -> "本次预定共3份".equals(text(content, R.id.text_total_count)));
        waitUntil("total", () -> "7.50".equals(text(dishes, R.id.text_total_price)));
        assertEquals("2", text(row(dishes.findViewById(R.id.goods_recycleView), soup), R.id.text_count));

        content.findViewById(R.id.view_to_pay).performClick();
        Intent submit = shadowOf(dishes).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), submit.getComponent().getClassName());
        // totalPrice is in cents, so 7.50 is passed as 750.
        assertEquals(750, submit.getIntExtra("totalPrice", 0));

        // Idles so earlier clicks are done before the clear button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        content.findViewById(R.id.text_clear).performClick();
        // Clearing closes the popup, hides the badge, empties the store and resets the shown
        // counts.
        waitUntil("cleared", () -> !popup.isShowing());
        assertEquals(View.INVISIBLE, dishes.findViewById(R.id.text_car_count).getVisibility());
        assertTrue(ShopCarDataManager.getFoodListForCar("2001").isEmpty());
        waitUntil("counts", () -> "0".equals(text(row(dishes.findViewById(R.id.goods_recycleView), soup), R.id.text_count)));
    }

    /** The order is priced by the server, the store is emptied, the dishes screen shows it. */
    @Test
    public void submitEmptiesCartAndOpensPay() {
        ActivityController<OrderDishesActivity> controller = dishesController();
        OrderDishesActivity dishes = controller.get();
        add(dishes, 0, 2);
        dinnerTomorrow(dishes);
        add(dishes, 0, 1);
        // Two breakfast dishes (3.00) plus one dinner dish make 18.00, so dinner row 0 costs
        // 15.00.
        waitUntil("total", () -> "18.00".equals(text(dishes, R.id.text_total_price)));

        dishes.findViewById(R.id.relative_confirm).performClick();
        Intent submitIntent = shadowOf(dishes).getNextStartedActivity();
        assertEquals(1800, submitIntent.getIntExtra("totalPrice", 0));
        OrderSubmitActivity submit = Robolectric.buildActivity(OrderSubmitActivity.class, submitIntent).setup().get();
        ListView foods = submit.findViewById(R.id.food_list_view);
        // The submit screen lists two dishes, one per cart row.
        waitUntil("submit list", () -> foods.getAdapter().getCount() == 2);
        assertEquals("18.00", text(submit, R.id.text_pay_fee));
        submit.findViewById(R.id.relative_confirm).performClick();
        waitUntil("pay", () -> shadowOf(submit).peekNextStartedActivity() != null);
        Intent pay = shadowOf(submit).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1800, pay.getIntExtra("payFee", 0));
        // The server's answer gives the pay screen an order number and the same 1800-cent fee.
        assertNotNull(pay.getStringExtra("orderNo"));
        assertTrue(submit.isFinishing());
        waitUntil("store emptied", () -> ShopCarDataManager.getFoodListForCar("2001").isEmpty()
                && ShopCarDataManager.getFoodAllMealList().isEmpty());

        // Runs the dishes screen through stop and restart, as when the user comes back after
        // paying; it must then show the emptied cart.
        controller.pause().stop().restart().start().resume();
        waitUntil("empty cart shown", () -> "0.00".equals(text(dishes, R.id.text_total_price)));
        assertEquals(View.INVISIBLE, dishes.findViewById(R.id.text_car_count).getVisibility());
        assertEquals("0", text(row(dishes.findViewById(R.id.goods_recycleView), 0), R.id.text_count));
        dishes.findViewById(R.id.image_shop_car).performClick();
        // No popup at all, because the cart is empty again.
        assertNull(latestPopup());
    }

    /** Signed out, confirming logs in for result first, then goes on to the order. */
    @Test
    public void signedOutConfirmLogsInThenSubmits() {
        OrderDishesActivity dishes = dishes();
        add(dishes, 0, 1);
        waitUntil("total", () -> "1.50".equals(text(dishes, R.id.text_total_price)));
        // An empty userAuthInfo string removes the stored login, so the dishes screen sees the
        // user as signed out.
        ApiCache.getInstance().putString("userAuthInfo", "");
        dishes.findViewById(R.id.relative_confirm).performClick();
        ShadowActivity.IntentForResult forLogin = shadowOf(dishes).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), forLogin.intent.getComponent().getClassName());
        // Login is started for a result with request code 10, which the dishes screen uses to go
        // on to submitting.
        assertEquals(10, forLogin.requestCode);
        shadowOf(dishes).getNextStartedActivity(); // the same start, seen from the plain queue
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forLogin.intent).setup().get();
        requestCode(login, "13800000000");
        ((TextView) login.findViewById(R.id.edit_sms_code)).setText(server.lastSmsCode("13800000000"));
        login.findViewById(R.id.text_action_login).performClick();
        waitUntil("login", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Started for a result, login only returns RESULT_OK and opens no MainActivity.
        assertNull(shadowOf(login).getNextStartedActivity());
        shadowOf(dishes).receiveResult(forLogin.intent, Activity.RESULT_OK, null);
        Intent submit = shadowOf(dishes).getNextStartedActivity();
        assertEquals(OrderSubmitActivity.class.getName(), submit.getComponent().getClassName());
        // The 1.50 dish is passed as 150 cents.
        assertEquals(150, submit.getIntExtra("totalPrice", 0));
    }
}
