package com.dj.health.reservation;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.R;
import com.dj.health.operation.inf.IReservationDetailContract;
import com.dj.health.ui.activity.ReservationDetailActivity;
import com.dj.health.ui.activity.WaitingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The reservation detail and the waiting queue, as the chat history's card and a detail's action open them. */
public class ReservationTest extends AppTest {

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void chatCardOpensTheDetailWithoutActions() {
        login();
        app.play("start com.dj.health.ui.activity.ChatHistoryActivity data_reservation=parcel:com.dj.health.bean.ReservationInfo:{\"id\":5007}").play("wait 1000");
        // the card's "detail" (in the doctor part the chat history keeps hidden) of a refused clinic
        app.topActivity().findViewById(R.id.btn_find_detail).performClick();
        app.play("wait 1000");
        assertEquals(ReservationDetailActivity.class, app.topActivity().getClass());
        assertEquals("王芳", text("tv_user_name"));
        assertEquals(View.GONE, app.topActivity().findViewById(R.id.layout_bottom).getVisibility());
    }

    @Test
    public void detailOfAWaitingVideoOpensTheQueueAndStaysUnpaid() {
        login();
        app.play("start com.dj.health.ui.activity.ReservationDetailActivity data_reservation=parcel:com.dj.health.bean.ReservationInfo:{\"id\":5002}").play("wait 1000");
        assertEquals("刘强", text("tv_user_name"));
        assertEquals(View.GONE, app.topActivity().findViewById(R.id.btn_pay).getVisibility()); // nothing to pay here
        assertEquals("进入诊室", text("btn_action"));
        app.play("click btn_action").play("wait 1000");
        assertEquals(WaitingActivity.class, app.topActivity().getClass());
        assertEquals("当前患者：V004 刘强", text("tv_current_name"));
    }

    @Test
    public void aPayHandedToWeChatOrAlipayStaysUnpaid() throws Exception {
        login();
        app.play("start com.dj.health.ui.activity.ReservationDetailActivity data_reservation=parcel:com.dj.health.bean.ReservationInfo:{\"id\":5002}").play("wait 1000");
        // the doctor's part hides the pay controls; its presenter pays as they would
        java.lang.reflect.Field f = ReservationDetailActivity.class.getDeclaredField("presenter");
        f.setAccessible(true);
        IReservationDetailContract.IPresenter presenter = (IReservationDetailContract.IPresenter) f.get(app.topActivity());
        presenter.clickPayType("WX_APP");
        presenter.clickPay();
        app.play("wait 1000");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast()); // no WeChat app takes the request
        presenter.clickPayType("ALI_APP");
        presenter.clickPay();
        app.play("wait 1000");
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
    }
}
