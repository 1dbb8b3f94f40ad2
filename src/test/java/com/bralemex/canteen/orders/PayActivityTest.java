package com.bralemex.canteen.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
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

/** J9: paying an order, reached through the Orders tab's pay action. */
public class PayActivityTest extends OrdersTestBase {

    private ActivityController<PayActivity> controller;

    private PayActivity openPay(MainActivity main) {
        click(row(ordersTab(main), 0).findViewById(R.id.text_pay_action));
        controller = Robolectric.buildActivity(PayActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return controller.get();
    }

    private static void choose(PayActivity pay, int position) {
        ListView types = pay.findViewById(R.id.list_pay_view);
        types.performItemClick(types.getAdapter().getView(position, null, types), position, position);
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            assertEquals(i == position, ((PayTypeInfo) types.getAdapter().getItem(i)).isChecked());
        }
    }

    /** Pays and waits until the user is told why it did not go through and can pay again. */
    private static void payUnpaid(PayActivity pay, String told) {
        TextView confirm = pay.findViewById(R.id.text_confirm);
        ShadowToast.reset();
        click(confirm);
        waitUntil(told, () -> told.equals(ShadowToast.getTextOfLatestToast()) && confirm.isEnabled());
    }

    @Test
    public void paidAlipayShowsTheServersPaidDetail() throws Exception {
        MainActivity main = signedInMain();
        OrderDetailInfo order = placeOrder(2);
        PayActivity pay = openPay(main);
        assertEquals("¥3.00", text(pay, R.id.text_pay_fee));
        ListView types = pay.findViewById(R.id.list_pay_view);
        assertEquals(3, types.getAdapter().getCount());
        assertEquals("支付宝支付", text(types.getAdapter().getView(0, null, types), R.id.text_name));
        choose(pay, 1);
        choose(pay, 0);

        PayTask.resultStatus = "9000";
        click(pay.findViewById(R.id.text_confirm));
        // The server answers the pay order before the app asks for the detail: mark it paid between.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(2);
        }
        assertTrue(server.markPaid(order.getOrderNo()));
        waitUntil("paid detail", () -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        waitUntil("paid order", () -> "订单已支付".equals(text(info, R.id.text_order_state)));
        assertEquals("支付宝支付", text(info, R.id.text_pay_type));
    }

    @Test
    public void unpaidAnswersTellTheUserAndLeavePayingPossible() throws Exception {
        MainActivity main = signedInMain();
        placeOrder(1);
        PayActivity pay = openPay(main);
        payUnpaid(pay, "请选择支付方式");

        choose(pay, 0);
        payUnpaid(pay, "用户取消");

        choose(pay, 1);
        payUnpaid(pay, "未安装微信");

        choose(pay, 2);
        click(pay.findViewById(R.id.text_confirm));
        waitUntil("bank page", () -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(BocEpayWebViewActivity.class.getName(), page.getComponent().getClassName());
        BocEpayWebViewActivity bank = Robolectric.buildActivity(BocEpayWebViewActivity.class, page).setup().get();
        Intent back = shadowOf(bank).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(),
                context().getPackageManager().resolveActivity(back, 0).activityInfo.name);
        ShadowToast.reset();
        controller.newIntent(back);
        waitUntil("bank answer", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.findViewById(R.id.text_confirm).isEnabled());

        server.setOrderExpiryMillis(0);
        choose(pay, 0);
        payUnpaid(pay, "订单已过期");
        assertFalse(pay.isFinishing());
    }
}
