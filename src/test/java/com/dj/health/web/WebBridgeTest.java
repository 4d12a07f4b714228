package com.dj.health.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.ui.activity.ChatHistoryActivity;
import com.dj.health.ui.activity.EmrInfoActivity;
import com.dj.health.ui.web.WebviewActivity;

import org.junit.Test;

/** The web view's bridge: a server page's action link opens the screen it names. */
public class WebBridgeTest extends AppTest {

    @Test
    public void statementLinksOpenTheirScreens() {
        login();
        app.play("click tab_personal_center").play("wait 1000").play("click \"医生工作室\"").play("wait 1000");
        assertEquals(WebviewActivity.class, app.topActivity().getClass());
        // The link text ends in clinic 5006, so the chat history that opens must carry that
        // clinic's patient name in its title.
        app.play("link 聊天记录5006").play("wait 500");
        assertEquals(ChatHistoryActivity.class, app.topActivity().getClass());
        assertEquals("周涛", ((TextView) app.find("tv_title")).getText().toString());
        // Back returns to the web page, and the wait lets it settle before the second link is
        // followed.
        app.play("back").play("wait 1000").play("link 病历5006").play("wait 500");
        assertEquals(EmrInfoActivity.class, app.topActivity().getClass());
    }

    @Test
    public void plainLinksStayInTheView() {
        app.play("start com.dj.health.ui.web.WebviewActivity EXTRA_TITLE=帮助 EXTRA_URL=" + System.getProperty("dj.server") + "/standin/page/statement?doctor=1001");
        WebView web = (WebView) app.find("webView");
        // an ordinary address is loaded into the same view; an action the bridge doesn't know is dropped
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/other"));
        assertEquals("http://127.0.0.1/other", shadowOf(web).getLastLoadedUrl());
        // Returning true only marks the URL as handled, so the unchanged last loaded URL is what
        // shows the unknown action was not loaded.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jfy://jscallaction/unknown?id=1"));
        assertEquals("http://127.0.0.1/other", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebviewActivity.class, app.topActivity().getClass());
    }

    @Test
    public void submittedAppealClosesThePage() {
        app.play("start com.dj.health.ui.web.WebviewActivity reservationId=str:5004 EXTRA_URL=" + System.getProperty("dj.server") + "/standin/page/appeal?id=5004");
        WebView web = (WebView) app.find("webView");
        // Kept before the calls, because once the page closes, topActivity no longer returns it
        // and isDestroyed could not be checked on it.
        android.app.Activity page = app.topActivity();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jfy://jscallaction/submitAppeal?result=false");
        app.play("wait 1500");
        assertEquals(WebviewActivity.class, app.topActivity().getClass());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "jfy://jscallaction/submitAppeal?result=true");
        app.play("wait 1500");
        assertTrue(page.isDestroyed());
    }
}
