package com.bralemex.canteen.orders;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.bralemex.canteen.AppTestBase;
import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.common.IPresenter;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.main.MainActivity;
import com.bralemex.canteen.network.ApiDataFactory;
import com.bralemex.canteen.order.bean.OrderDetailInfo;
import com.bralemex.canteen.order.bean.params.FoodsParams;
import com.bralemex.canteen.order.bean.params.OrderParamsV;
import com.bralemex.canteen.order.fragment.OrderFragment;

import org.junit.Before;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Collections;
import java.util.function.Consumer;

import stubserver.StubServer;

/** Orders stay on the server, so each test gets one with no orders; the seeded user signs in. */
abstract class OrdersTestBase extends AppTestBase {

    @Before
    public void freshServer() throws IOException {
        server.stop();
        server = new StubServer(0);
        server.start();
        pointAtServer();
    }

    /** Signs in and opens Main; returns once Home has stored the enterprise and its pay types. */
    static MainActivity signedInMain() throws Exception {
        signIn("13800000000");
        MainActivity main = (MainActivity) launch();
        waitUntil("enterprise", () -> !TextUtils.isEmpty(ApiCache.getInstance().getString("payTypes")));
        return main;
    }

    /** Places an order as OrderSubmitActivity builds it: amount 鲜肉包 (1.50) for tomorrow's breakfast. */
    static OrderDetailInfo placeOrder(int amount) {
        LocalDate day = LocalDate.now().plusDays(1);
        FoodsParams food = new FoodsParams();
        food.setAmount(amount);
        food.setChoiceDate(day.toString());
        food.setId("3001");
        food.setMeal("breakfast");
        food.setWeek(String.valueOf(day.getDayOfWeek().getValue()));
        OrderParamsV params = new OrderParamsV();
        params.setGoods(Collections.singletonList(food));
        params.setCanteen("2001");
        params.setEnterprise(ApiCache.getInstance().getString("enterprise"));
        params.setPayFee(150 * amount);
        params.setTotalFee(150 * amount);
        params.setPlatform("ANDROID");
        params.setUser(UserAuthInfo.getUserAuthInfo().getXUserId());
        Object placed = answer("order placed", callback -> ApiDataFactory.submitOrder(1, params, callback));
        return ApiCache.gson.fromJson(ApiCache.gson.toJson(placed), OrderDetailInfo.class);
    }

    /** Makes a server call as a presenter does; returns the answer once it has arrived. */
    static Object answer(String what, Consumer<IPresenter> call) {
        Object[] answer = new Object[1];
        call.accept(new BasePresenter<Void>(context(), null) {
            @Override
            public void onSuccess(int code, Object data) {
                answer[0] = data;
            }
        });
        waitUntil(what, () -> answer[0] != null);
        return answer[0];
    }

    static OrderFragment ordersTab(MainActivity main) {
        click(main.findViewById(R.id.linear_main_menu_order));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderFragment) {
                return (OrderFragment) fragment;
            }
        }
        throw new AssertionError("no Orders tab");
    }

    static ListView orderList(OrderFragment tab) {
        return tab.getView().findViewById(R.id.order_list_view);
    }

    /** The order row the user sees at a position from the top, once the list has laid it out. */
    static View row(OrderFragment tab, int position) {
        ListView list = orderList(tab);
        waitUntil("order row " + position, () -> list.getFirstVisiblePosition() == 0 && list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /** The row's own 共N份 (each meal inside the row has one too), which opens the order. */
    static View orderCount(View row) {
        return ((View) row.findViewById(R.id.text_pay_fee).getParent()).findViewById(R.id.text_count);
    }

    /** A finger drag on the view from y to y. */
    static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
