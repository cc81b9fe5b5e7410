package com.lanteria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanteria.app.activity.NewMainActivity;
import com.lanteria.app.activity.shop.BusinessOrderDetailActivity;
import com.lanteria.app.activity.shop.BusinessOrderProcessingActivity;
import com.lanteria.app.activity.shop.BuyerRefundActivity;
import com.lanteria.app.activity.shop.SafShopDetailNewActivity;
import com.lanteria.app.activity.shop.ShopCarctivity;
import com.lanteria.app.activity.shop.ShopOrderDetailActivity;
import com.lanteria.app.activity.shop.ShopOrderListActivity;
import com.lanteria.app.app.MyApplication;
import com.lanteria.app.utils.ClickUtils;
import com.lanteria.app.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
    private AppHost host;

    @Before
    public void startServer() throws Exception {
        host = new AppHost();
        SPUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "USER_AGREEMENT", true);
        MyApplication.getInstance().initApp();
        // ClickUtils keeps its last click across tests while the clock starts anew
        java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1000);
    }

    @After
    public void stopServer() {
        host.server.stop();
    }

    /** Stores what NewLoginActivity stores for a logged-in member. */
    private static void logIn(String memberId) {
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "USER_ID", memberId);
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "PARENT_ID", "0");
    }

    private static View withText(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && ((TextView) root).getText().toString().trim().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private JsonObject order(String id) {
        for (int i = 0; i < host.server.table("orders").size(); i++) {
            JsonObject order = host.server.table("orders").get(i).getAsJsonObject();
            if (order.get("ID").getAsString().equals(id)) {
                return order;
            }
        }
        return null;
    }

    /** Opens the product's spec sheet from its detail screen, as the 进货 button does. */
    private static Dialog openSpecSheet(String productId) {
        Activity detail = AppHost.launch(SafShopDetailNewActivity.class, new Intent().putExtra("id", productId));
        detail.findViewById(R.id.tv_jinhuo).performClick();
        AppHost.pump();
        return AppHost.latestDialog();
    }

    @Test
    public void theMallTabListsProductsThatOpenWithTheirModelsAndPrices() {
        logIn("1");
        NewMainActivity main = AppHost.launch(NewMainActivity.class, new Intent());
        main.findViewById(R.id.tab_populationmanagement).performClick();
        AppHost.pump();
        View product = withText(screen(main), "挂耳咖啡 10 包");
        assertNotNull("the mall tab lists the seed's products", product);
        for (View v = product; v instanceof View; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            System.out.println("ANC " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " " + v.getClass().getSimpleName());
        }
        while (product.getId() != R.id.rl_item) {
            product = (View) product.getParent();
        }
        product.performClick();
        Activity forward = AppHost.follow(main);
        Activity detail = AppHost.follow(forward);
        assertEquals(SafShopDetailNewActivity.class, detail.getClass());
        assertTrue(AppHost.texts(screen(detail)).contains("挂耳咖啡 10 包"));

        detail.findViewById(R.id.tv_jinhuo).performClick();
        AppHost.pump();
        View sheet = AppHost.latestDialog().getWindow().getDecorView();
        assertNotNull(withText(sheet, "10 包"));
        withText(sheet, "20 包").performClick();
        AppHost.pump();
        assertEquals("￥ 150.00", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("库存40件", ((TextView) sheet.findViewById(R.id.tv_goods_count)).getText().toString());
    }

    @Test
    public void aProductPutInTheCartBecomesAnOrderThatStaysUnpaidWhenAlipayIsCancelled() {
        logIn("1");
        Dialog sheet = openSpecSheet("201");
        withText(sheet.getWindow().getDecorView(), "20 包").performClick();
        AppHost.pump();
        sheet.findViewById(R.id.tv_add_cart).performClick();
        AppHost.pump();
        assertEquals(1, host.server.table("cart").size());

        ShopCarctivity cart = AppHost.launch(ShopCarctivity.class, new Intent());
        assertTrue(AppHost.texts(screen(cart)).contains("规格:20 包"));
        assertEquals("¥ 109.00", ((TextView) cart.findViewById(R.id.tv_heji_price)).getText().toString().trim());
        cart.findViewById(R.id.tv_jiesuan).performClick();
        AppHost.pump();

        assertEquals(0, host.server.table("cart").size());
        JsonObject order = host.server.table("orders").get(host.server.table("orders").size() - 1).getAsJsonObject();
        assertEquals("701", order.get("Address_ID").getAsString());
        assertEquals("109.00", order.get("订单_总额").getAsString());
        assertEquals("the cancelled payment leaves it unpaid", "10", order.get("OrderNm_state_ID").getAsString());
        Activity list = AppHost.follow(cart);
        assertEquals(ShopOrderListActivity.class, list.getClass());
        assertTrue(AppHost.texts(screen(list)).contains("待付款(1)"));
        assertTrue(AppHost.texts(screen(list)).contains("订单编号：" + order.get("ID").getAsString()));
    }

    @Test
    public void theCartAndTheSpecSheetRefuseWhatIsNotChosen() {
        logIn("2");
        Dialog sheet = openSpecSheet("201");
        withText(sheet.getWindow().getDecorView(), "10 包").performClick();
        AppHost.pump();
        withText(sheet.getWindow().getDecorView(), "10 包").performClick();
        AppHost.pump();
        sheet.findViewById(R.id.tv_add_cart).performClick();
        AppHost.pump();
        assertEquals("请选择商品规格", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.server.table("cart").size());

        withText(sheet.getWindow().getDecorView(), "10 包").performClick();
        AppHost.pump();
        sheet.findViewById(R.id.tv_add_cart).performClick();
        AppHost.pump();
        int orders = host.server.table("orders").size();
        ShopCarctivity cart = AppHost.launch(ShopCarctivity.class, new Intent());
        cart.findViewById(R.id.tv_jiesuan).performClick();
        AppHost.pump();
        assertEquals("member 2 has no address", "必须选择一个收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, host.server.table("orders").size());
        assertEquals(1, host.server.table("cart").size());
    }

    @Test
    public void aBuyerAsksForARefundOfAPaidOrder() {
        logIn("2");
        ShopOrderDetailActivity detail = AppHost.launch(ShopOrderDetailActivity.class, new Intent().putExtra("orderID", "802"));
        withText(screen(detail), "申请退款").performClick();
        BuyerRefundActivity refund = (BuyerRefundActivity) AppHost.follow(detail);
        refund.findViewById(R.id.tv_sure).performClick();
        AppHost.pump();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.server.table("refunds").size());

        withText(screen(refund), "不想要了").performClick();
        refund.findViewById(R.id.tv_sure).performClick();
        AppHost.pump();
        assertEquals(1, host.server.table("refunds").size());
        JsonObject asked = host.server.table("refunds").get(0).getAsJsonObject();
        assertEquals("802", asked.get("OrderNm_ID").getAsString());
        assertEquals("118.0", asked.get("RefundMoney").getAsString());
        assertEquals("-1", order("802").get("OrderNm_state_ID").getAsString());
        assertTrue(refund.isFinishing());
    }

    @Test
    public void theSellerSeesItsPaidOrderAndShipsIt() {
        logIn("1");
        BusinessOrderProcessingActivity orders = AppHost.launch(BusinessOrderProcessingActivity.class, new Intent());
        assertTrue(AppHost.texts(screen(orders)).toString(), AppHost.texts(screen(orders)).contains("未发货(1)"));

        BusinessOrderDetailActivity detail = AppHost.launch(BusinessOrderDetailActivity.class, new Intent().putExtra("orderID", "802"));
        detail.findViewById(R.id.tv_send_goods).performClick();
        assertEquals("请选择立即发货商品", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.iv_check_goods).performClick();
        detail.findViewById(R.id.tv_send_goods).performClick();
        Activity logistics = AppHost.follow(detail);
        ((TextView) logistics.findViewById(R.id.et_logistics_name)).setText("顺丰");
        ((TextView) logistics.findViewById(R.id.et_logistics_number)).setText("SF1001");
        logistics.findViewById(R.id.tv_logistics_submit).performClick();
        AppHost.pump();
        assertEquals("40", order("802").get("OrderNm_state_ID").getAsString());
        assertEquals("SF1001", order("802").get("LogisId").getAsString());
    }
}
