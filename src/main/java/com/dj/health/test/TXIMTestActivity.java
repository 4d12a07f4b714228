/*
 * Test screen for Tencent IM chat between two fixed accounts: isTest1 decides which account logs
 * in and the other one is the peer for text and image messages. It registers with EventBus in
 * onCreate and unregisters in onDestroy; picked photos arrive as TakePhotoResultEvent and are sent
 * as image messages, while MsgChatInfoEvent updates append the newest message text or image to the
 * screen. onActivityResult hands picker results to TakephotoUtil, and initData binds the app's
 * message handler before logging in.
 */
package com.dj.health.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.DJHealthApplication;
import com.dj.health.R;
import com.dj.health.constants.Event;
import com.dj.health.tools.PermissionManager;
import com.dj.health.tools.im.IMManager;
import com.dj.health.tools.im.MsgBaseInfo;
import com.dj.health.tools.takephoto.TakephotoUtil;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.util.GlideUtil;
import com.ha.cjy.common.util.permission.PermissionCallback;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 腾讯聊天通信测试类
 */
public class TXIMTestActivity extends BaseActivity implements View.OnClickListener
{

    private EditText etContent;

    private Button btnLoginIM;

    private Button btnSendText;

    private Button btnSendPic;

    private LinearLayout layoutImg;

    private TextView tvMsg;

    /**
     * False means this device logs in as test2 and sends to test1; true swaps both roles.
     */
    private boolean isTest1 = false;


    private void addImage(String url)
    {
        ImageView imageView = new ImageView(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);
        // Each image gets its own wrap-content ImageView appended below the earlier ones, loaded
        // with the 320 and 480 values.
        GlideUtil.loadImage(this, imageView, url, 320, 480);
        layoutImg.addView(imageView);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tx_im_test);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData()
    {
        // The message handler is bound before login so incoming chat updates reach the EventBus
        // handler below.
        DJHealthApplication.getInstance().bindMsgHandler();
        loginIM();
    }

    @Override
    public void initView()
    {
        etContent = (EditText) findViewById(R.id.et_content);

        btnLoginIM = (Button) findViewById(R.id.btn_login_im);
        btnSendText = (Button) findViewById(R.id.btn_send_text);
        btnSendPic = (Button) findViewById(R.id.btn_send_pic);

        tvMsg = (TextView) findViewById(R.id.tv_message);

        layoutImg = (LinearLayout) findViewById(R.id.layout_image);
    }

    @Override
    public void initListener()
    {
        btnLoginIM.setOnClickListener(this);
        btnSendText.setOnClickListener(this);
        btnSendPic.setOnClickListener(this);
    }

    private void loginIM()
    {
        if (isTest1)
        {
            loginIM_test1();
        } else
        {
            loginIM_test2();
        }
    }

    /**
     * 以test1登录腾讯IM
     */
    private void loginIM_test1()
    {
        IMManager.getInstance().loginTx("test1", "<USER_SIG_TEST1>");
    }

    private void loginIM_test2()
    {
        IMManager.getInstance().loginTx("test2", "<USER_SIG_TEST2>");
    }

    /**
     * 发送文本消息
     */
    private void sendText()
    {
        if (isTest1)
        {
            sendToTest2();
        } else
        {
            sendToTest1();
        }
    }

    private void sendToTest2()
    {
        // The number and the receiving account differ per direction; the text is sent as typed,
        // even when empty.
        IMManager.getInstance().sendP2PMsg(200, "test2", etContent.getText().toString());
    }

    private void sendToTest1()
    {
        IMManager.getInstance().sendP2PMsg(100, "test1", etContent.getText().toString());
    }

    /**
     * 申请存储权限后选择图片
     */
    private void sendPic()
    {
        PermissionManager.requestStorage(this, new PermissionCallback()
        {
            @Override
            public void grantPermission(@NonNull String[] permissions)
            {
                // The picker opens only after storage permission is granted; a denial, with or
                // without "don't ask again", only shows a toast.
                TakephotoUtil.openImage(TXIMTestActivity.this, 1);
            }

            @Override
            public void denyPermission(@NonNull String[] permissions)
            {
                ToastUtil.showToast(DJHealthApplication.getInstance(), "发送图片需要开启存储权限");
            }

            @Override
            public void denyNotRemindPermission(@NonNull String[] permissions)
            {
                ToastUtil.showToast(DJHealthApplication.getInstance(), "发送图片需要开启存储权限");
            }

            @Override
            public void isFinish(boolean isFinish)
            {

            }
        });
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.btn_login_im)
        {
            // Logging in again uses the same account, chosen by isTest1.
            loginIM();
        } else if (id == R.id.btn_send_text)
        {
            sendText();
        } else if (id == R.id.btn_send_pic)
        {
            sendPic();
        }
    }

    /**
     * 选择图片发送图片消息
     *
     * @param takePhotoResultEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakePhotoResultEvent(Event.TakePhotoResultEvent takePhotoResultEvent)
    {
        if (takePhotoResultEvent == null)
        {
            return;
        }
        List<String> paths = takePhotoResultEvent.paths;
        if (Util.isCollectionEmpty(paths))
        {
            return;
        }
        // Only the first picked path is sent, even when several are returned.
        String path = paths.get(0);
        CLog.e("photo-url", path);
        File file = new File(path);
        String name;
        // The receiver is the account opposite to the one chosen by loginIM.
        if (isTest1)
        {
            name = "test2";
        } else
        {
            name = "test1";
        }
        IMManager.getInstance().sendP2PImageMsg(101, name, file);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChatInfoEvent(Event.MsgChatInfoEvent updateChatInfoEvent)
    {
        if (updateChatInfoEvent == null)
        {
            return;
        }

        CLog.e("tx_im消息条数,包含历史数据", updateChatInfoEvent.chatInfos.size() + "");
        List<MsgBaseInfo> chatInfos = updateChatInfoEvent.chatInfos;
        if (Util.isCollectionEmpty(chatInfos))
        {
            return;
        }
        // Only the last entry of the list is shown, so earlier messages in the same update are not
        // displayed.
        MsgBaseInfo msgBaseInfo = chatInfos.get(chatInfos.size() - 1);
        String id = msgBaseInfo.reservationId;
        if (!StringUtil.isEmpty(id))
        {
            CLog.e("reservationId=", id);
        }

        if (!StringUtil.isEmpty(msgBaseInfo.content))
        {
            // New text is appended on its own line after everything already shown.
            tvMsg.setText(tvMsg.getText().toString() + "\n" + msgBaseInfo.content);
        }
        // When msgtype is 2 the imageUrl is loaded into a new ImageView, besides any text shown
        // above.
        if (msgBaseInfo.msgtype == 2)
        {
            addImage(msgBaseInfo.imageUrl);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so TakephotoUtil can handle the picker result started by sendPic with request
        // code 1.
        TakephotoUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        // Unregistered before super.onDestroy so no event reaches this Activity after it is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
