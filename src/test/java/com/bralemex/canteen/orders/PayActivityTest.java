/*
 * Drives PayActivity from the pay action on the Orders tab's first row, against the test server.
 * It checks the offered payment types, that choosing one unchecks the rest, and what the user is
 * told for each outcome. openPay must run first, because its controller is the way the canteenpay
 * result link reaches the same activity through newIntent. A paid answer opens the order detail
 * only once the server's order query answers. Every unpaid answer leaves the confirm button
 * enabled so the user can pay again.
 */
package com.bralemex.canteen.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.boc.epay.BocEpayWebViewActivity;
import com.bralemex.canteen.R;
import com.bralemex.canteen.main.MainActivity;
import com.bralemex.canteen.order.OrderInfoActivity;
import com.bralemex.canteen.order.bean.OrderDetailInfo;
import com.bralemex.canteen.pay.PayActivity;
import com.bralemex.canteen.pay.bean.PayTypeInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Paying an order, reached through the Orders tab's pay action. */
public class PayActivityTest extends OrdersTestBase {

    /**
     * Kept from openPay so later steps can deliver the bank's return link to the already running
     * PayActivity.
     */
    private ActivityController<PayActivity> controller;

    private PayActivity openPay(MainActivity main) {
        // Only row 0 is clicked, so the order to pay must be the first row of the Orders tab.
        click(row(ordersTab(main), 0).findViewById(R.id.text_pay_action));
        // Robolectric records the started intent without running it, so the test builds
        // PayActivity from that intent and takes it through setup.
        controller = Robolectric.buildActivity(PayActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return controller.get();
    }

    private static void choose(PayActivity pay, int position) {
        ListView types = pay.findViewById(R.id.list_pay_view);
        types.performItemClick(types.getAdapter().getView(position, null, types), position, position);
        // Exactly the chosen position may be checked afterwards, so choosing is single selection.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            assertEquals(i == position, ((PayTypeInfo) types.getAdapter().getItem(i)).isChecked());
        }
    }

    /** Pays and waits until the user is told why it did not go through and can pay again. */
    private static void payUnpaid(PayActivity pay, String told) {
        TextView confirm = pay.findViewById(R.id.text_confirm);
        // Clearing earlier toasts keeps an old toast with the same text from ending the wait too
        // soon.
        ShadowToast.reset();
        click(confirm);
        // The wait also needs confirm enabled again, so the next payment attempt starts from a
        // screen that can pay.
        waitUntil(told, () -> told.equals(ShadowToast.getTextOfLatestToast()) && confirm.isEnabled());
    }

    /** The bank's page takes the payment and sends its canteenpay link back; the test stands in for it. */
    @Test
    public void paidAnswerShowsTheServersPaidDetail() throws Exception {
        MainActivity main = signedInMain();
        OrderDetailInfo order = placeOrder(2);
        PayActivity pay = openPay(main);
        assertEquals("¥3.00", text(pay, R.id.text_pay_fee));
        ListView types = pay.findViewById(R.id.list_pay_view);
        // Three payment types are offered, and the first one shown is Alipay.
        assertEquals(3, types.getAdapter().getCount());
        assertEquals("支付宝支付", text(types.getAdapter().getView(0, null, types), R.id.text_name));
        choose(pay, 1);
        choose(pay, 2);

        click(pay.findViewById(R.id.text_confirm));
        // The wait only peeks so the started intent stays queued for the assertion that takes it.
        waitUntil("bank page", () -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(BocEpayWebViewActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The order is marked paid on the server before the link arrives, so the later detail
        // query finds it paid.
        assertTrue(server.markPaid(order.getOrderNo()));
        // The link carries the result as encoded JSON in jsonData, the same shape the bank page
        // sends back with UNPAID.
        Intent paid = new Intent(Intent.ACTION_VIEW,
                Uri.parse("canteenpay://pay?jsonData=" + Uri.encode("{\"orderStatus\":\"PAID\"}")));
        // While the order query answers with a bare SUCCESS status, the paid link yields "no
        // response" and the screen stays payable.
        server.answer("GET /enterprise/order", "{\"status\":\"SUCCESS\"}");
        controller.newIntent(paid);
        waitUntil("no detail", () -> "服务没有响应".equals(ShadowToast.getTextOfLatestToast())
                && pay.findViewById(R.id.text_confirm).isEnabled());
        // With null given for the same query, the same link is delivered again and now reaches the
        // detail.
        server.answer("GET /enterprise/order", null);
        controller.newIntent(paid);
        waitUntil("paid detail", () -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A successful payment closes PayActivity and opens OrderInfoActivity for the paid order's
        // number.
        assertTrue(pay.isFinishing());
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.getOrderNo(), detail.getStringExtra("orderNo"));
    }

    @Test
    public void unpaidAnswersTellTheUserAndLeavePayingPossible() throws Exception {
        MainActivity main = signedInMain();
        placeOrder(1);
        PayActivity pay = openPay(main);
        // Confirming before any type is chosen asks the user to choose one.
        payUnpaid(pay, "请选择支付方式");

        choose(pay, 0);
        // The Alipay PayTask always answers 6001 with memo 用户取消, and that memo is what the user
        // sees.
        payUnpaid(pay, "用户取消");

        choose(pay, 1);
        payUnpaid(pay, "微信支付启动失败");

        choose(pay, 2);
        click(pay.findViewById(R.id.text_confirm));
        waitUntil("bank page", () -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(BocEpayWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The bank page at once starts a canteenpay link limited to this package and finishes.
        // Resolving that link must lead back to PayActivity.
        BocEpayWebViewActivity bank = Robolectric.buildActivity(BocEpayWebViewActivity.class, page).setup().get();
        Intent back = shadowOf(bank).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(),
                context().getPackageManager().resolveActivity(back, 0).activityInfo.name);
        ShadowToast.reset();
        controller.newIntent(back);
        waitUntil("bank answer", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.findViewById(R.id.text_confirm).isEnabled());

        // With an expiry of zero the order is already expired, so the next attempt reports 订单已过期
        // and PayActivity stays open.
        server.setOrderExpiryMillis(0);
        choose(pay, 0);
        payUnpaid(pay, "订单已过期");
        assertFalse(pay.isFinishing());
    }
}
