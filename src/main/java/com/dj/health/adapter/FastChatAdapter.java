/*
 * Binds chat messages to rows, choosing a layout by item type: left (1), right (2),
 * save-medical-record (3) and appraisal (5). convert fills the shared views in a fixed order: time
 * label, avatar, image or text, resend button, then voice and appraisal. Voice binding runs after
 * image and text binding, so it can hide both for voice rows. Images are sized before loading,
 * from remote headers or local file bounds. A scroll listener added once pauses Glide loads while
 * the list moves and resumes them when it stops.
 */
package com.dj.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.ChatBeanItem;
import com.dj.health.bean.SubmitAppraiseResponseInfo;
import com.dj.health.constants.Event;
import com.dj.health.tools.ChatTimeUtil;
import com.dj.health.tools.HtmlUtil;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.util.GlideUtil;
import com.ha.cjy.common.util.ScreenUtil;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.fastimagesize.FastImageSize;
import q.rorbin.fastimagesize.request.ImageSizeCallback;

public class FastChatAdapter extends BaseMultiItemQuickAdapter<ChatBeanItem, BaseViewHolder> {
    /**
     * Set on the first bind, so only one scroll listener is registered for the adapter's
     * RecyclerView.
     */
    private boolean mScrollListenerAdded;
    /**
     * Each view type number maps to one row layout; an item's type must be one of 1, 2, 3 or 5 to
     * get a layout from this table.
     */
    public FastChatAdapter(List<ChatBeanItem> data) {
        super(data);
        addItemType(1, R.layout.item_chat_left);
        addItemType(2, R.layout.item_chat_right);
        addItemType(3, R.layout.item_chat_save_medical_record);
        addItemType(5, R.layout.item_chat_appraise);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatBeanItem item) {
        Integer key = helper.getItemViewType();
        String avatarUrl = "";
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        TextView tvTime = helper.getView(R.id.tv_time);
        int defId = 0;
        // Layout position counts header rows, so it is shifted below before it is used as an index
        // into mData.
        int position = helper.getLayoutPosition();//当前的position
        // Only left and right rows pick an avatar; other types keep an empty URL and a default id
        // of 0.
        switch (key) {
            case 1:
                avatarUrl = item.otherAvatar;
                defId = R.drawable.icon_kefu;
                break;
            case 2:
                avatarUrl = item.mineAvatar;
                defId = R.drawable.default_avatar;
                break;
        }
        // The time label shows on the first message, after a message with no sendTime, or when the
        // gap to the previous message exceeds 5 minutes.
        if (tvTime != null) {
            try {
                int headerViewCount = getHeaderLayoutCount();
                //如果有头部view,那么就减去上面的头布局称成当前的position
                if (headerViewCount > 0) {
                    position = position - headerViewCount;
                }
                // With one header row, the first message has layout position 1, which becomes 0
                // here and always shows its time.
                if (position == 0) {
                    tvTime.setVisibility(View.VISIBLE);
                } else {
                    if (StringUtil.isEmpty(mData.get(position - 1).sendTime)) {
                        tvTime.setVisibility(View.VISIBLE);
                    } else {
                        Date beforeShow = Util.strToDateLong(mData.get(position - 1).sendTime);
                        Date nextShow = Util.strToDateLong(item.sendTime);
                        // The gap is measured by Util.dateBettweenMinutes between this message's
                        // time and the previous one's; a result of 5 or less hides the label.
                        if (Util.dateBettweenMinutes(nextShow, beforeShow) > 5) {
                            tvTime.setVisibility(View.VISIBLE);
                        } else {
                            tvTime.setVisibility(View.GONE);
                        }
                    }
                }
                // The text is set even when the label is hidden. A sendTime that fails to parse is
                // caught below, and the label is left as the recycled view had it.
                String get = ChatTimeUtil.getTimeStringAutoShort2(Util.strToDateLong(item.sendTime), true);
                tvTime.setText(get);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Registered lazily inside convert because the adapter reaches its RecyclerView through
        // getRecyclerView() here.
        if (!mScrollListenerAdded) {
        mScrollListenerAdded = true;
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Glide.with is not called once the hosting Activity is destroyed or finishing.
                if (mContext != null && mContext instanceof Activity) {
                    if (((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                }
                // Image requests are paused during drag or fling and resumed only when scrolling
                // stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //空闲状态,恢复图片加载
                    Glide.with(mContext).resumeRequests();
                } else {
                    //正在滚动,暂停图片加载
                    Glide.with(mContext).pauseRequests();
                }
            }
        });
        }
        //头像
        if (ivAvatar != null) {
            // Avatar taps reach the adapter's child-click listener along with this row's position.
            helper.addOnClickListener(R.id.iv_avatar);
            GlideUtil.loadAvatar(mContext, ivAvatar, avatarUrl, defId);
            // A red ring marks the patient's own messages in a group chat; every other case gets
            // the blank ring.
            if (item.isGroup) {
                if (item.isPatient) {
                    ivAvatar.setBackgroundResource(R.drawable.bg_red_circle_round);//当前是病人的聊天
                } else {
                    ivAvatar.setBackgroundResource(R.drawable.bg_blank_circle_round);//其他
                }
            } else {
                ivAvatar.setBackgroundResource(R.drawable.bg_blank_circle_round);
            }
        }

        if (ivPic != null) {
            helper.addOnClickListener(R.id.iv_pic);
            // The picture and the text view are exclusive: an image path hides the text and an
            // empty path hides the picture.
            if (StringUtil.isEmpty(item.getImgPath())) {
                ivPic.setVisibility(View.GONE);
                helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
            } else {
                ivPic.setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_content).setVisibility(View.GONE);
            }
            //图片
            glidePic(ivPic, item);
        }
        TextView tvContent = helper.getView(R.id.tv_content);
        if (tvContent != null) {
            // Content is rendered as HTML only when it is non-empty.
            if (!StringUtil.isEmpty(item.getContent())) {
                HtmlUtil.setHtmlText(tvContent, item.getContent());
            }
            helper.addOnClickListener(R.id.tv_content);
        }
        TextView btnResend = helper.getView(R.id.btn_resend);
        if (btnResend != null) {
            //设置发送是否成功
            if (item.sendSuccess) {
                helper.setVisible(R.id.btn_resend, false);
            } else {
                helper.setVisible(R.id.btn_resend, true);
            }
            helper.addOnClickListener(R.id.btn_resend);
        }

        // These run last and override earlier visibility: voice rows hide picture and text, and
        // appraisal rows get their radio groups bound.
        setVoiceView(helper, item);
        setAppraise(helper, item);
    }

    /**
     * Binds the appraisal card. An item with appraiseResponseInfo is shown read-only with its
     * saved answers; otherwise defaults are preselected and the submit button shown. Exceptions
     * from view lookups or binding are caught, so rows without these views are left unchanged.
     */
    private void setAppraise(BaseViewHolder helper, ChatBeanItem item) {
        try {
            ImageView ivMineAvatar = helper.getView(R.id.iv_mine_avatar);
            RadioGroup rgQuestion = helper.getView(R.id.rg_question);
            RadioButton rbDone = rgQuestion.findViewById(R.id.rb_done);
            RadioButton rbNotDone = rgQuestion.findViewById(R.id.rb_not_done);

            RadioGroup rgAttitude = helper.getView(R.id.rg_attitude);
            RadioButton rbGood = rgAttitude.findViewById(R.id.rb_good);
            RadioButton rbNotGood = rgAttitude.findViewById(R.id.rb_not_good);

            TextView btnSubmit = helper.getView(R.id.btn_submit);
            helper.addOnClickListener(R.id.btn_submit);
            if (ivMineAvatar != null) {
                GlideUtil.loadAvatar(mContext, ivMineAvatar, item.otherAvatar, R.drawable.icon_kefu);
            }
            // Each radio posts its own code on click: question done 2, not done -1; attitude good
            // 10, not good 1.
            try {
                rbDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new Event.SelectAppraiseEvent("question", String.valueOf(2)));
                    }
                });
                rbNotDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new Event.SelectAppraiseEvent("question", String.valueOf(-1)));
                    }
                });
                rbGood.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new Event.SelectAppraiseEvent("attitude", String.valueOf(10)));
                    }
                });
                rbNotGood.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new Event.SelectAppraiseEvent("attitude", String.valueOf(1)));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A non-null response means the appraisal was already submitted.
            SubmitAppraiseResponseInfo appraiseResponseInfo = item.appraiseResponseInfo;
            if (appraiseResponseInfo != null) {
                //已经评价
                disableRadioGroup(rgQuestion);
                disableRadioGroup(rgAttitude);
                // Saved codes map back to radios. solve 2 checks done and any other value checks
                // not done; score 10 checks good and any other value checks not good.
                rgQuestion.check(appraiseResponseInfo.solve == 2 ? R.id.rb_done : R.id.rb_not_done);
                rgAttitude.check(appraiseResponseInfo.score == 10 ? R.id.rb_good : R.id.rb_not_good);
                btnSubmit.setVisibility(View.GONE);//不能点击提交
            } else {
                //没有评价
                enableRadioGroup(rgQuestion);
                enableRadioGroup(rgAttitude);
                // check() does not fire the OnClickListeners, so these preselected defaults post
                // no selection event.
                rgQuestion.check(R.id.rb_done);
                rgAttitude.check(R.id.rb_good);
                btnSubmit.setVisibility(View.VISIBLE);//可以点击提交
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 不可以用radiogroup
     *
     * @param rg rg
     */
    public void disableRadioGroup(RadioGroup rg) {
        // Only direct children are disabled, which is enough for radios placed directly in the
        // group.
        for (int i = 0; i < rg.getChildCount(); i++) {
            View child = rg.getChildAt(i);
            child.setEnabled(false);
        }
    }

    /**
     * 可用radiogroup
     *
     * @param rg rg
     */
    public void enableRadioGroup(RadioGroup rg) {
        // Re-enables the direct children so a recycled row that was read-only becomes selectable
        // again.
        for (int i = 0; i < rg.getChildCount(); i++) {
            View child = rg.getChildAt(i);
            child.setEnabled(true);
        }
    }

    /**
     * 设置声音
     *
     * @param helper adapterHelper
     * @param item   item
     */
    private void setVoiceView(BaseViewHolder helper, ChatBeanItem item) {
        // init view
        LinearLayout layoutLength = helper.getView(R.id.id_recorder_length);
        TextView tvTime = helper.getView(R.id.id_recorder_time);
        View voiceImg = helper.getView(R.id.id_recorder_anim);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        TextView tvContent = helper.getView(R.id.tv_content);
        // A recorder marks a voice message: the length bubble is shown, and the picture and text
        // are hidden.
        if (item.recorder != null) {
            if (layoutLength != null) {
                helper.addOnClickListener(R.id.id_recorder_length);
                layoutLength.setVisibility(View.VISIBLE);
            }
            if (ivPic != null) {
                ivPic.setVisibility(View.GONE);
            }
            if (tvContent != null) {
                tvContent.setVisibility(View.GONE);
            }

            //需要换图标切换
            if (voiceImg != null) {
                // Left and right rows get mirrored voice icons; other types keep their layout's
                // background.
                Integer res = helper.getItemViewType();
                switch (res) {
                    case 1:
                        voiceImg.setBackgroundResource(R.drawable.icon_voice_left);
                        break;
                    case 2:
                        voiceImg.setBackgroundResource(R.drawable.icon_voice_right);
                        break;
                }
            }
            if (tvTime != null) {
                // Seconds are rounded for display, e.g. a runtime of 3.6 shows 4".
                tvTime.setText(Math.round(item.recorder.runtime) + "\"");
            }
            if (layoutLength != null) {
                WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                manager.getDefaultDisplay().getMetrics(metrics);
                // On a 1080 px wide screen, maxWidth is 756 and initWidth is 151.
                int maxWidth = (int) (metrics.widthPixels * 0.7f);//最大宽度
                int initWidth = (int) (metrics.widthPixels * 0.14f);//初始宽度
                //设置长度
                ViewGroup.LayoutParams lParams = layoutLength.getLayoutParams();
                // Runtimes of 1 second or less count as 1, so every voice bubble is wider than
                // initWidth.
                float radio = item.recorder.runtime <= 1f ? 1f : item.recorder.runtime;
                // Width grows by maxWidth/60 per second. At 1080 px, 10 s gives 151 + 12.6 × 10 =
                // 277, and 60 s gives 151 + 756 = 907.
                int actualWidth = (int) (initWidth + (maxWidth / 60f * radio));
                lParams.width = actualWidth;
            }
        } else {
            // Non-voice rows hide the length bubble.
            if (layoutLength != null) {
                layoutLength.setVisibility(View.GONE);
            }
            if (ivPic != null) {
                // Visibility is set to its current value, leaving the picture and text as convert
                // chose.
                ivPic.setVisibility(ivPic.getVisibility());
            }
            if (tvContent != null) {
                tvContent.setVisibility(tvContent.getVisibility());
            }
        }
    }

    /**
     * 显示图片
     *
     * @param ivPic 图片
     * @param item  信息item
     */
    private void glidePic(ImageView ivPic, ChatBeanItem item) {
        int[] widthAndHeight = new int[]{0, 0};
        int imageViewWidth = widthAndHeight[0];//默认的宽度
        int imageViewHeight = widthAndHeight[1];//默认的高度
        String filePath = item.getImgPath();
        // The path is stored as a tag so the asynchronous size callback can tell whether this view
        // still shows the same image.
        ivPic.setTag(R.id.iv_pic, filePath);
        if (StringUtil.isEmpty(filePath)) {
            return;
        }
        // A path starting with http is sized from the remote image's dimensions, fetched
        // asynchronously by FastImageSize.
        if (filePath.startsWith("https") || filePath.startsWith("http")) {
            FastImageSize.with(filePath).get(new ImageSizeCallback() {
                @Override
                public void onSizeReady(int[] size) {
                    try {
                        // If the view was recycled for another path while the size was fetched,
                        // this result is dropped.
                        if (!filePath.equals(ivPic.getTag(R.id.iv_pic))) {
                            return;
                        }
                        CLog.e("网络图片宽高", "widht=" + size[0] + ",height=" + size[1]);
                        int[] show_size = getImageRealWidthAndHeight(mContext, size);
                        int show_widht = show_size[0];
                        int show_height = show_size[1];
                        CLog.e("显示图片宽高", "show_widht=" + show_widht + ",show_height=" + show_height);
                        glideImage(mContext, item.imgPath, show_widht, show_height, ivPic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {//本地图片
            // Local files are sized synchronously by decoding only their bounds.
            int[] size = getImageWidthHeight(item.getImgPath());
            int[] show_size = getImageRealWidthAndHeight(mContext, size);
            int show_widht = show_size[0];
            int show_height = show_size[1];
            glideImage(mContext, item.imgPath, show_widht, show_height, ivPic);
        }

    }

    /**
     * @param context   context
     * @param oldPath   图片地址
     * @param width     宽度
     * @param height    高度
     * @param imageView imageView
     */
    public static void glideImage(Context context, String oldPath, int width, int height, ImageView imageView) {
        // Loads at the given size with the same drawable as placeholder and error image. The load
        // has no fade, caches both source and resized data on disk, and has high priority.
        Glide.with(context)
                .load(oldPath)
                .override(width, height) //设置图片的尺寸
                .placeholder(R.drawable.ic_place_pic_black)
                .error(R.drawable.ic_place_pic_black)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    //计算真实的宽高(显示UI的宽高)
    public static int[] getImageRealWidthAndHeight(Context context, int[] widthAndHeight) {
        int show_widht = widthAndHeight[0];//默认的宽度
        int show_height = widthAndHeight[1];//默认的高度
        // Scales the width by the width/height ratio and keeps that ratio for the height. 1000×500
        // gives ratio 2, which shows at 572×286. A 0×0 size gives NaN, and both values become 0.
        float realRatio = (float) (show_widht * 1.0 / (show_height * 1.0));
        show_widht = (int) (286 * realRatio);
        show_height = (int) (show_widht / realRatio);

        // A zero width falls back to 190, and a zero or over-half-screen height to 286. A 0×500
        // source gives width 0 and height 0/0 → 0, so it shows at 190×286.
        show_widht = show_widht == 0 ? 190 : show_widht;
        show_height = show_height == 0 || show_height > (ScreenUtil.getScreenHeight(context) / 2) ? 286 : show_height;
        int[] newSize = new int[]{0, 0};
        newSize[0] = show_widht;
        newSize[1] = show_height;
        return newSize;
    }


    //获取图片的宽高
    public static int[] getImageWidthHeight(String path) {
        // Stays 0×0 for a null path, a remote path or a caught exception.
        int[] widthAndHeight = new int[]{0, 0};
        try {
            if (path != null) {
                // Remote images return 0×0 here; glidePic sizes them through FastImageSize
                // instead.
                if (path.startsWith("https") || path.startsWith("http")) {
                    //这是网络图片，构造一个0的数组
                    return widthAndHeight;
                } else {
                    /**
                     * 获取图片的宽和高，并不把图片加载到内存中(注意这种方法的解析图片对象返回bitmap为null)
                     */
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the header is read: outWidth and outHeight are filled and no bitmap is
                    // allocated.
                    options.inJustDecodeBounds = true;
                    if (!StringUtil.isEmpty(path)) {
                        BitmapFactory.decodeFile(path, options);
                    }
                    CLog.e("path", path + "[图片原始宽高]：" + options.outWidth + "," + options.outHeight);
                    widthAndHeight[0] = options.outWidth;
                    widthAndHeight[1] = options.outHeight;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return widthAndHeight;
    }

}
