/*
 * Hosts dialogs and adapters in a ScanPayActivity built by Robolectric and checks each shows the
 * text it was given and reacts to its controls. LoginDialog closes and opens LoginActivity.
 * MsgDialog closes and calls its callback. CallBottomSheetDialog calls its listener from the phone
 * number and closes from its call button. The grid, recycler and store adapters bind LabelInfo and
 * StoreListInfo rows, including a recycled grid view and a store row click that reports its
 * position.
 */
package com.bralemex.canteen.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralemex.canteen.AppTestBase;
import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.home.adapter.MenuRecycleAdapter;
import com.bralemex.canteen.home.adapter.RecommendStoreAdapter;
import com.bralemex.canteen.home.bean.StoreListInfo;
import com.bralemex.canteen.login.LoginActivity;
import com.bralemex.canteen.login.LoginDialog;
import com.bralemex.canteen.main.adapter.MenuGridAdapter;
import com.bralemex.canteen.main.bean.LabelInfo;
import com.bralemex.canteen.me.MsgDialog;
import com.bralemex.canteen.pay.ScanPayActivity;
import com.bralemex.canteen.seller.view.CallBottomSheetDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The dialogs, ScanPayActivity and the adapters no screen uses yet open or bind with their layouts. */
public class UnusedPartsTest extends AppTestBase {

    @Test
    public void dialogsOpenWithTheirLayouts() {
        Activity host = Robolectric.buildActivity(ScanPayActivity.class).setup().get();
        // ScanPayActivity is itself checked through its toolbar title before serving as host.
        assertEquals("扫码支付", text(host, R.id.toolbar_title));
        LoginDialog login = new LoginDialog(host);
        login.show();
        click(login.findViewById(R.id.text_login));
        assertFalse(login.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // One list collects callbacks from both dialogs in order, so index 1 holds the call
        // listener's entry after MsgDialog's "close".
        List<String> closed = new ArrayList<>();
        MsgDialog msg = new MsgDialog(host, () -> closed.add("close"));
        msg.initViews("公告", "今日午餐供应时间调整");
        msg.show();
        // The dialog's text is looked up from its window's decor view.
        assertEquals("今日午餐供应时间调整", text(msg.getWindow().getDecorView(), R.id.text_content));
        click(msg.findViewById(R.id.image_close));
        assertFalse(msg.isShowing());
        assertEquals(Collections.singletonList("close"), closed);

        CallBottomSheetDialog call = new CallBottomSheetDialog(host);
        call.setCallActionListener(() -> closed.add("call"));
        call.initData("010-12345678", "第一食堂");
        call.show();
        assertEquals("第一食堂", text(call.getWindow().getDecorView(), R.id.text_title));
        // Tapping the number calls the listener. The dialog is only checked as closed after the
        // call button.
        click(call.findViewById(R.id.text_tel));
        assertEquals("call", closed.get(1));
        click(call.findViewById(R.id.btn_call));
        assertFalse(call.isShowing());
    }

    private static LabelInfo label(String id, String name) {
        // The logo points at the local test server, so any image loading stays on this machine.
        String logo = "http://127.0.0.1:" + server.getPort() + "/logo.png";
        // ApiCache.gson accepts this unquoted, single-quoted JSON.
        return ApiCache.gson.fromJson("{id:'" + id + "',name:'" + name + "',logo:'" + logo + "'}", LabelInfo.class);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View bind(RecyclerView.Adapter adapter, RecyclerView parent, int position) {
        // Holders are created with view type 0 and bound directly, without any layout pass. Raw
        // types let one helper serve adapters with different holder types.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void adaptersBindTheirRows() {
        Activity host = Robolectric.buildActivity(ScanPayActivity.class).setup().get();
        List<LabelInfo> labels = Arrays.asList(label("0", "小卖部"), label("7", "面食"));
        MenuGridAdapter grid = new MenuGridAdapter(host, labels);
        FrameLayout parent = new FrameLayout(host);
        View shop = grid.getView(0, null, parent);
        assertEquals("小卖部", text(shop, R.id.text_canteens_name));
        // The first label's row shows its corner mark.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.text_shop_corners).getVisibility());
        // Passing the first row's view back in checks that a reused view is rebound: the second
        // label's name and a hidden corner mark.
        View recycled = grid.getView(1, shop, parent);
        assertEquals("面食", text(recycled, R.id.text_canteens_name));
        assertEquals(View.INVISIBLE, recycled.findViewById(R.id.text_shop_corners).getVisibility());

        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // The recycler adapter binds position 1 to the second label's name.
        assertEquals("面食", text(bind(new MenuRecycleAdapter(host, labels), list, 1), R.id.text_canteens_name));

        StoreListInfo store = new StoreListInfo();
        store.setName("风味餐厅");
        // The score is kept in tenths: 45 is shown as "评分 4.5".
        store.setScore(45);
        store.setMonthSale(120);
        RecommendStoreAdapter stores = new RecommendStoreAdapter(host, new ArrayList<>(Collections.singletonList(store)));
        List<Integer> clicked = new ArrayList<>();
        stores.setItemRecommendClickListener(clicked::add);
        View row = bind(stores, list, 0);
        assertEquals("风味餐厅", text(row, R.id.text_store_name));
        assertEquals("评分 4.5", text(row, R.id.text_store_score));
        assertEquals("月销 120", text(row, R.id.text_store_month));
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_store_state).getVisibility());
        row.performClick();
        // Clicking the bound row reports its position, 0, to the listener.
        assertEquals(Collections.singletonList(0), clicked);
    }
}
