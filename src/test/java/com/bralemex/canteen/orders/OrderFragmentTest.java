/*
 * Robolectric tests of the Orders tab in MainActivity, run against a fresh stub server per test.
 * They cover the signed-out login prompt and paging of orders newest first through pull-to-refresh
 * and load-more, including a failed load that is then retried. They also check that a row opens
 * the order's detail, payment and meal menu, and that a row is rebound once its order expires. The
 * two helpers read what a click started and what the adapter holds, so assertions go by data
 * rather than by layout.
 */
package com.bralemex.canteen.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.login.LoginActivity;
import com.bralemex.canteen.main.MainActivity;
import com.bralemex.canteen.order.OrderInfoActivity;
import com.bralemex.canteen.order.OrderMenuDialog;
import com.bralemex.canteen.order.bean.OrderDetailInfo;
import com.bralemex.canteen.order.fragment.OrderFragment;
import com.bralemex.canteen.pay.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The Orders tab. */
public class OrderFragmentTest extends OrdersTestBase {

    /**
     * The shadow queues every activity started so far, such as those from launching Main. Draining
     * it first makes the returned intent the one this click caused, or null if the click started
     * nothing.
     */
    private static Intent clickAndGetStarted(MainActivity main, View view) {
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop activities started before the click
        }
        click(view);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Reads the adapter's data, not a view, so the position counts orders from the top of the
     * whole list whether or not that row is laid out.
     */
    private static OrderDetailInfo item(ListView list, int position) {
        return (OrderDetailInfo) list.getAdapter().getItem(position);
    }

    @Test
    public void signedOutTheTabOffersLogin() throws Exception {
        // Launched without signing in, so the tab should show its login prompt.
        MainActivity main = (MainActivity) launch();
        View tab = ordersTab(main).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.relative_empty_login).getVisibility());
        Intent next = clickAndGetStarted(main, tab.findViewById(R.id.btn_login));
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInTheTabPagesOrdersNewestFirstAndOpensThem() throws Exception {
        // The fresh server holds no orders, so the tab settles on its empty view before any order
        // is placed.
        MainActivity main = signedInMain();
        OrderFragment tab = ordersTab(main);
        View empty = tab.getView().findViewById(R.id.linear_empty_view);
        waitUntil("empty state", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.relative_empty_login).getVisibility());

        List<OrderDetailInfo> placed = new ArrayList<>();
        // Amounts 1 to 12 make each order distinct; placed.get(i) has amount i + 1 and
        // placed.get(11) is the newest.
        for (int amount = 1; amount <= 12; amount++) {
            placed.add(placeOrder(amount));
        }
        ListView list = orderList(tab);
        View refresh = tab.getView().findViewById(R.id.refresh_layout);
        // Dragging down from y 50 to 450 pulls to refresh. The first page holds 10 orders, newest
        // first: row 0 is placed.get(11) and row 9 is placed.get(2).
        drag(refresh, 50, 450);
        waitUntil("first page", () -> list.getAdapter().getCount() == 10);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(placed.get(11).getOrderNo(), item(list, 0).getOrderNo());
        assertEquals(placed.get(2).getOrderNo(), item(list, 9).getOrderNo());

        // The list must sit at its end so that the upward drag below asks for the next page
        // instead of just scrolling.
        list.setSelection(9);
        waitUntil("list at its end", () -> !list.canScrollVertically(1));
        // Nothing listens on port 1 of loopback, so the load-more request fails and the app shows
        // its network-failure toast.
        ApiCache.getInstance().putString(ApiCache.SERVER_URL, "http://127.0.0.1:1/");
        drag(refresh, 300, 50);
        waitUntil("no network", () -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        pointAtServer();
        // With the real server address restored, the same drag loads the remaining 2 orders,
        // making 12, with the oldest, placed.get(0), last.
        drag(refresh, 300, 50);
        waitUntil("second page", () -> list.getAdapter().getCount() == 12);
        assertEquals(placed.get(0).getOrderNo(), item(list, 11).getOrderNo());

        list.setSelection(0);
        View first = row(tab, 0);
        // Row 0 is the newest order, with amount 12, so its count reads 共12份.
        assertEquals("共12份", ((TextView) orderCount(first)).getText().toString());
        Intent info = clickAndGetStarted(main, orderCount(first));
        assertEquals(OrderInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(placed.get(11).getOrderNo(), info.getStringExtra("orderNo"));

        Intent pay = clickAndGetStarted(main, first.findViewById(R.id.text_pay_action));
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(placed.get(11).getOrderNo(), pay.getStringExtra("orderNo"));
        // The fee is 150 per item, so 12 items give 1800.
        assertEquals(1800, pay.getIntExtra("payFee", 0));

        ListView meals = first.findViewById(R.id.meal_list_view);
        // Each meal inside a row has its own action menu. It opens an OrderMenuDialog whose meal
        // text ends with the order's start time.
        meals.getChildAt(0).findViewById(R.id.text_action_menu).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof OrderMenuDialog && menu.isShowing());
        assertTrue(text(menu.getWindow().getDecorView(), R.id.text_meal).endsWith(
                placed.get(11).getStartTime()));
    }

    /** The row that offered to pay the order is rebound when a refresh finds the order expired. */
    @Test
    public void aRowReusedForAnExpiredOrderNoLongerOffersToPay() throws Exception {
        // One unpaid order is placed, so row 0 shows the pay action.
        MainActivity main = signedInMain();
        placeOrder(1);
        OrderFragment tab = ordersTab(main);
        assertEquals(View.VISIBLE, row(tab, 0).findViewById(R.id.text_pay_action).getVisibility());

        // With expiry set to 0, the server reports the order as no longer CREATED on the next
        // refresh.
        server.setOrderExpiryMillis(0);
        drag(tab.getView().findViewById(R.id.refresh_layout), 50, 450);
        ListView list = orderList(tab);
        // Waiting for both the new state and a finished layout makes sure the row view has been
        // rebound before it is checked.
        waitUntil("refreshed", () -> !"CREATED".equals(item(list, 0).getState()) && !list.isLayoutRequested());
        View row = row(tab, 0);
        assertEquals(View.GONE, row.findViewById(R.id.text_pay_action).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_order_state).getVisibility());
        assertEquals("已关闭", text(row, R.id.text_order_state));
    }
}
