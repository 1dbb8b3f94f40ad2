/*
 * Tests OrderInfoActivity as reached from the newest row in the Orders tab. The click's intent is
 * taken from the shadow and used to build the activity with Robolectric. The tests check that an
 * unpaid order shows its meals, foods, totals and a countdown that runs out, that a paid order
 * shows its pay time and pay type, and that a detail answer with no order produces a warning
 * toast.
 */
package com.bralemex.canteen.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.main.MainActivity;
import com.bralemex.canteen.network.ApiDataFactory;
import com.bralemex.canteen.order.OrderInfoActivity;
import com.bralemex.canteen.order.bean.OrderDetailInfo;
import com.bralemex.canteen.pay.PayActivity;
import com.bralemex.canteen.pay.bean.PayParams;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** An order's detail, opened from its row in the Orders tab. */
public class OrderInfoActivityTest extends OrdersTestBase {

    /** Opens the newest order's detail from the Orders tab. */
    static OrderInfoActivity openNewestOrder(MainActivity main) {
        // The row's own count view opens the detail; the resulting intent carries the order
        // number. setup() takes the activity through create, start and resume so it begins
        // loading.
        click(orderCount(row(ordersTab(main), 0)));
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
    }

    /** Opens the newest order's detail from the Orders tab and waits for it to load. */
    static OrderInfoActivity openNewestOrder(MainActivity main, String orderNo) {
        OrderInfoActivity info = openNewestOrder(main);
        // The order number appears only after the detail has arrived, so matching it shows that
        // loading is done.
        waitUntil("order detail", () -> orderNo.equals(text(info, R.id.text_order_no)));
        return info;
    }

    @Test
    public void createdOrderShowsMealsFoodsTotalsAndCountsDownToExpiry() throws Exception {
        MainActivity main = signedInMain();
        OrderDetailInfo order = placeOrder(2);
        OrderInfoActivity info = openNewestOrder(main, order.getOrderNo());

        assertEquals(order.getCreatedTime(), text(info, R.id.text_create_time));
        assertEquals("共2份", text(info, R.id.text_total_count));
        // Two items at 150 each make 300, shown as 3.00; the food row shows x2 at 1.50.
        assertEquals("3.00", text(info, R.id.text_pay_fee));
        // getView with no convert view builds the meal row straight from the adapter, without
        // waiting for the list to lay it out.
        View meal = ((ListView) info.findViewById(R.id.food_list_view)).getAdapter().getView(0, null, null);
        assertEquals(order.getStartTime(), text(meal, R.id.text_choice_date));
        assertTrue(text(meal, R.id.text_meal).endsWith(" 早饭"));
        View food = ((ListView) meal.findViewById(R.id.list_food_view)).getAdapter().getView(0, null, null);
        assertEquals("鲜肉包", text(food, R.id.text_food_name));
        assertEquals("x2", text(food, R.id.text_count));
        assertEquals("1.50", text(food, R.id.text_price));

        assertEquals(View.VISIBLE, info.findViewById(R.id.text_pay_action).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.text_pay_hint).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.linear_pay_time).getVisibility());
        String before = text(info, R.id.text_order_state);
        // The countdown starts at 14 or 15 minutes left. Idling the main looper for 3 seconds
        // moves it, and idling another 15 minutes takes it past expiry.
        assertTrue(before, before.matches("待支付，剩余 1[45]:\\d\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(before, text(info, R.id.text_order_state));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertEquals("订单已过期", text(info, R.id.text_order_state));

        // Even after the text reads 订单已过期, the pay action still starts PayActivity with fee 300.
        click(info.findViewById(R.id.text_pay_action));
        Intent pay = shadowOf(info).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.getOrderNo(), pay.getStringExtra("orderNo"));
        assertEquals(300, pay.getIntExtra("payFee", 0));
    }

    /** Paid through 中行支付: the server keeps the pay type the app last asked a pay order for. */
    @Test
    public void paidOrderShowsPayTimeAndType() throws Exception {
        MainActivity main = signedInMain();
        OrderDetailInfo order = placeOrder(1);
        // Requesting a pay order with the BOC type makes the server record it, so after markPaid
        // the detail shows 中行支付.
        PayParams boc = new PayParams();
        boc.setOrderNo(order.getOrderNo());
        boc.setPay_type(ApiCache.CHINA_BOC);
        answer("pay order", callback -> ApiDataFactory.getPayOrder(1, boc, callback));
        assertTrue(server.markPaid(order.getOrderNo()));
        OrderInfoActivity info = openNewestOrder(main, order.getOrderNo());

        assertEquals("订单已支付", text(info, R.id.text_order_state));
        assertEquals(View.VISIBLE, info.findViewById(R.id.linear_pay_time).getVisibility());
        // The pay time must have the form yyyy-MM-dd HH:mm:ss.
        assertTrue(text(info, R.id.text_pay_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("中行支付", text(info, R.id.text_pay_type));
        assertEquals(View.GONE, info.findViewById(R.id.text_pay_action).getVisibility());
    }

    @Test
    public void detailAnsweredWithNoOrderTellsTheUser() throws Exception {
        MainActivity main = signedInMain();
        placeOrder(1);
        // A detail reply of SUCCESS with no order in it should make the activity warn 服务没有响应. The
        // opener used here does not wait for the order number, since it never appears.
        server.answer("GET /enterprise/order", "{\"status\":\"SUCCESS\"}");
        openNewestOrder(main);
        waitUntil("warning", () -> "服务没有响应".equals(ShadowToast.getTextOfLatestToast()));
    }
}
