/*
 * Binds chat message rows for a RecyclerView. It picks one of five layouts by item type and fills
 * the avatar, send spinner, timestamp, picture, text, resend button, prescription link and voice
 * bar from a ChatBeanItem. The first call to convert also adds one scroll listener that pauses
 * Glide while the list moves. Pictures go through glidePic, which sizes them with
 * getImageRealWidthAndHeight and loads them with glideImage; remote sizes arrive asynchronously,
 * so each view is tagged with its path to drop stale results. setVoiceView runs last in convert so
 * a voice message can hide the picture and text set just before it.
 */
package com.dj.health.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.ChatBeanItem;
import com.dj.health.tools.ChatTimeUtil;
import com.dj.health.tools.HtmlUtil;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.util.GlideUtil;
import com.ha.cjy.common.util.ScreenUtil;
import com.ha.cjy.common.util.glide.ProgressInterceptor;
import com.ha.cjy.common.util.glide.ProgressListener;

import java.util.List;

import q.rorbin.fastimagesize.FastImageSize;
import q.rorbin.fastimagesize.request.ImageSizeCallback;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatBeanItem, BaseViewHolder> {

    public boolean isScroll = true;

    /**
     * Set on the first convert call so the scroll listener is attached to the RecyclerView once
     * rather than on every bind.
     */
    private boolean scrollListenerAdded = false;

    public ChatAdapter(List<ChatBeanItem> data) {
        super(data);
        // Types 1 and 2 map to the left and right bubble layouts, 3 and 4 share the
        // save-medical-record layout, and 6 uses the prescription layout.
        addItemType(1, R.layout.item_chat_left);
        addItemType(2, R.layout.item_chat_right);
        addItemType(3, R.layout.item_chat_save_medical_record);
        addItemType(4, R.layout.item_chat_save_medical_record);
        addItemType(6, R.layout.item_chat_prescription);
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChatBeanItem item) {
        Integer type = helper.getItemViewType();
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        TextView tvTime = helper.getView(R.id.tv_time);
        ProgressBar progressBar = (ProgressBar) helper.getView(R.id.pb_loading);

        int headerCount = 0;
        // The layout position counts header views, so it is shifted below before it is used as an
        // index into mData.
        int realPosition = helper.getLayoutPosition();
        String url = "";
        // Type 1 shows the other party's avatar and types 2 and 6 show the user's own; types 3 and
        // 4 leave the URL empty.
        switch (type) {
            case 1:
                url = item.otherAvatar;
                break;
            case 2:
                url = item.mineAvatar;
                break;
            case 6:
                url = item.mineAvatar;
                break;
        }

        if (progressBar != null) {
            // The spinner stays visible until sendComplete is true.
            if (item.sendComplete) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        // The time label always shows for the first message and when the previous message has no
        // sendTime; otherwise it shows only when the gap from Util.dateBettweenMinutes is over 5.
        if (tvTime != null) {
            try {
                headerCount = getHeaderLayoutCount();
                if (headerCount > 0) {
                    realPosition = realPosition - headerCount;
                }
                if (realPosition == 0) {
                    tvTime.setVisibility(View.VISIBLE);
                } else {
                    // mData holds no headers, so after the shift realPosition - 1 is the previous
                    // message. Example: with one header, layout position 3 becomes 2, so mData[1]
                    // supplies the previous sendTime.
                    String lastSendTime = mData.get(realPosition - 1).sendTime;
                    if (StringUtil.isEmpty(lastSendTime)) {
                        tvTime.setVisibility(View.VISIBLE);
                    } else {

                        long res = Util.dateBettweenMinutes(Util.strToDateLong(item.sendTime), Util.strToDateLong(lastSendTime));
                        if (res > 5) {// 大于5分钟显示消息时间
                            tvTime.setVisibility(View.VISIBLE);
                        } else {
                            tvTime.setVisibility(View.GONE);
                        }
                    }
                }
                // The label text is set whether or not the label is visible.
                tvTime.setText(ChatTimeUtil.getTimeStringAutoShort2(Util.strToDateLong(item.sendTime), true));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        //滚动时Glide不加载， 停止后才加载
        if (!scrollListenerAdded) {
        scrollListenerAdded = true;
        // Glide requests are paused while the list drags or flings and resumed once it is idle.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Glide.with rejects a destroyed Activity, so scroll state changes after the
                // screen closes are ignored.
                if (mContext != null && mContext instanceof Activity) {
                    if (((Activity) mContext).isDestroyed() || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mContext).pauseRequests();
                }
            }
        });
        }

        // 处理头像
        String finalUrl = url;
        if (ivAvatar != null) {
            // Registers the avatar as a child-click target, so taps reach the adapter's
            // item-child-click listener.
            helper.addOnClickListener(R.id.iv_avatar);
            GlideUtil.loadCircleImage(mContext, ivAvatar, finalUrl, R.drawable.default_avatar);
            // The ring is red only for patient messages in group chats; every other avatar gets
            // the blank ring.
            if (item.isGroup) {
                if (item.isPatient) {
                    ivAvatar.setBackgroundResource(R.drawable.bg_red_circle_round);
                } else {
                    ivAvatar.setBackgroundResource(R.drawable.bg_blank_circle_round);
                }
            } else {
                ivAvatar.setBackgroundResource(R.drawable.bg_blank_circle_round);
            }
        }

        if (ivPic != null) {
            helper.addOnClickListener(R.id.iv_pic);
            helper.addOnLongClickListener(R.id.iv_pic);
            // A message with an image path shows the picture in place of the text view;
            // setVoiceView may hide both later.
            if (StringUtil.isEmpty(item.getImgPath())) {
                ivPic.setVisibility(View.GONE);
                helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
            } else {
                ivPic.setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_content).setVisibility(View.GONE);
            }
            glidePic(ivPic, item);
        }

        TextView tvContent = helper.getView(R.id.tv_content);
        if (tvContent != null) {

            if (!StringUtil.isEmpty(item.getContent())) {
                //标签转义
                HtmlUtil.setHtmlText(tvContent, item.getContent());
            }
            // Text bubbles take both clicks and long clicks through the adapter's child listeners.
            helper.addOnClickListener(R.id.tv_content);
            helper.addOnLongClickListener(R.id.tv_content);
        }

        TextView resend_btn = helper.getView(R.id.btn_resend);
        if (resend_btn != null) {
            // The resend button depends only on sendSuccess and not on sendComplete, so it shows
            // whenever sendSuccess is false.
            if (item.sendSuccess) {
                helper.setVisible(R.id.btn_resend, false);
            } else {
                helper.setVisible(R.id.btn_resend, true);
            }
            helper.addOnClickListener(R.id.btn_resend);
        }

        TextView tvLook = helper.getView(R.id.prescription_detail);
        if (tvLook != null) {
            // Only layouts with a prescription-detail view register this click.
            helper.addOnClickListener(R.id.prescription_detail);
        }

        //设置语音面板大小、时长
        setVoiceView(helper, item);
    }

    /**
     * For items with a recorder, shows the voice bar, hides picture and text, and sizes the bar by
     * the recording length. Items without one get the bar hidden, and the picture and text keep
     * the visibility convert gave them.
     */
    private void setVoiceView(BaseViewHolder helper, ChatBeanItem item) {
        LinearLayout recorder_root = helper.getView(R.id.id_recorder_length);
        TextView recorder_time = helper.getView(R.id.id_recorder_time);
        View recorder_anim = helper.getView(R.id.id_recorder_anim);
        ImageView ivPic = helper.getView(R.id.iv_pic);
        TextView tvContent = helper.getView(R.id.tv_content);

        if (item.recorder != null) {
            if (recorder_root != null) {
                helper.addOnClickListener(R.id.id_recorder_length);
                helper.addOnLongClickListener(R.id.id_recorder_length);
                recorder_root.setVisibility(View.VISIBLE);
            }
            if (ivPic != null) {
                ivPic.setVisibility(View.GONE);
            }
            if (tvContent != null) {
                tvContent.setVisibility(View.GONE);
            }

            // 语音图标
            if (recorder_anim != null) {
                // Only types 1 and 2 get a direction-specific voice icon; other types keep the
                // background the view already had.
                Integer type = helper.getItemViewType();
                switch (type) {
                    case 1:
                        recorder_anim.setBackgroundResource(R.drawable.icon_voice_left);
                        break;
                    case 2:
                        recorder_anim.setBackgroundResource(R.drawable.icon_voice_right);
                        break;
                }
            }

            if (recorder_time != null) {
                // Shows rounded seconds followed by a double-quote mark, so a runtime of 3.6 gives
                // 4".
                recorder_time.setText(Math.round(item.recorder.runtime) + "\"");
            }

            if (recorder_root != null) {
                // The screen width is read from the window's default display on each bind.
                WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getMetrics(outMetrics);
                int ml = (int) (outMetrics.widthPixels * 0.7f);// 最大长度
                int maxLength = ml;
                int minLength = (int) (outMetrics.widthPixels * 0.14f);// 最小长度
                ViewGroup.LayoutParams lParams = recorder_root.getLayoutParams();

                // Width grows from 14% of the screen width by one sixtieth of the 70% span per
                // second, with runtime floored at 1. Example: on a 1080 px screen the minimum is
                // 151 and the maximum is 756, so 10 seconds gives 151 + 12.6 × 10 = 277 px and 60
                // seconds gives 907 px.
                float runtime = item.recorder.runtime;
                if (runtime <= 1) {
                    runtime = 1;
                }
                lParams.width = (int) (minLength + maxLength / 60f * runtime);
            }
        } else {
            if (recorder_root != null) {
                recorder_root.setVisibility(View.GONE);
            }
            if (ivPic != null) {
                ivPic.setVisibility(ivPic.getVisibility());
            }
            if (tvContent != null) {
                tvContent.setVisibility(tvContent.getVisibility());
            }
        }
    }

    /**
     * 添加图片到imageview中
     *
     * @param ivPic
     */
    private void glidePic(final ImageView ivPic, final ChatBeanItem item) {

        int[] result = new int[]{0, 0};
        int widthImage = result[0];
        int heightImage = result[1];

        final String imgPath = item.getImgPath();
        // The path is stored on the view under the iv_pic key before the empty check. A pending
        // size callback from a message this recycled view showed earlier will then see a different
        // tag and do nothing.
        ivPic.setTag(R.id.iv_pic, imgPath);
        if (StringUtil.isEmpty(imgPath)) {
            return;
        }

        //网络
        if (imgPath.startsWith("https") || imgPath.startsWith("http")) {
            // For http and https paths the original dimensions arrive asynchronously from
            // FastImageSize, and the Glide load starts only inside that callback.
            FastImageSize.with(imgPath).get(new ImageSizeCallback() {
                @Override
                public void onSizeReady(int[] size) {
                    // The row may have been rebound to another message while waiting; a mismatched
                    // tag discards this result.
                    if (!imgPath.equals(ivPic.getTag(R.id.iv_pic))) {
                        return;
                    }
                    try {
                        int[] res = getImageRealWidthAndHeight(mContext, size);

                        int widthImage = res[0];
                        int heightImage = res[1];
                        // Passing true makes glideImage attach a progress listener for this
                        // network load.
                        glideImage(mContext, item.imgPath, widthImage, heightImage, ivPic, true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            //本地
            int[] result1 = ChatAdapter.getImageWidthHeight(item.getImgPath());
            // Local files are measured synchronously from their bounds and loaded at once, with no
            // progress tracking.
            int[] imageRealWidthAndHeight = getImageRealWidthAndHeight(mContext, result1);
            widthImage = imageRealWidthAndHeight[0];
            heightImage = imageRealWidthAndHeight[1];
            glideImage(mContext, item.imgPath, widthImage, heightImage, ivPic, false);
        }
    }


    /**
     * Loads imgPath into ivPic at the given pixel size. The same placeholder drawable shows while
     * loading and on error, with no animation, full disk caching and high priority.
     */
    public static void glideImage(Context context, final String imgPath, int widthImage, int heightImage, final ImageView ivPic, boolean bNetWork) {

        // An empty path starts no load, so the view keeps whatever it already shows.
        if (StringUtil.isEmpty(imgPath)) {
            return;
        }

        DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(context)
                .load(imgPath)
                .override(widthImage, heightImage)
                .placeholder(R.drawable.ic_place_pic_black)
                .error(R.drawable.ic_place_pic_black)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        if (bNetWork) {
            //获取加载进度
            ProgressInterceptor.addListener(imgPath, new ProgressListener() {

                @Override
                public void onProgress(int progress) {
                    // Progress is only logged and does not update the row.
                    CLog.e(TAG, "imgPath=" + imgPath + "，进度：" + progress);
                }
            });

            drawableRequestBuilder.into(new GlideDrawableImageViewTarget(ivPic) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                }

                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                    super.onResourceReady(resource, animation);
                    // The success, failure and clear callbacks each remove the listener registered
                    // for this path.
                    ProgressInterceptor.removeListener(imgPath);
                    ivPic.setImageDrawable(resource);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    ProgressInterceptor.removeListener(imgPath);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    super.onLoadCleared(placeholder);
                    ProgressInterceptor.removeListener(imgPath);
                }
            });

        } else {
            // Local loads go straight into the view with no progress listener.
            drawableRequestBuilder.into(ivPic);
        }
    }

    /**
     * Scales 286 by the image aspect ratio w/h and keeps that ratio for the other side. Example:
     * 1000x500 gives ratio 2.0, so 572 and 286.
     */
    public static int[] getImageRealWidthAndHeight(Context mContext, int[] size) {
        int widthImage = -1;
        int heightImage = -1;
        int maxImgSize = 286;
        int minImgSize = 190;
        double w = size[0];
        double h = size[1];
        // size must hold at least two entries, width then height.
        float param = (float) (w * 1.0 / (h * 1.0));

        // For a 500x2000 picture the ratio is 0.25, so element 0 becomes 71 and element 1 becomes
        // 284 after integer truncation.
        heightImage = (int) (maxImgSize * param);
        widthImage = (int) (heightImage / param);

        //兼容其中一边长度为0
        if (heightImage == 0) {
            heightImage = minImgSize;
        }
        if (widthImage == 0 || widthImage > ScreenUtil.getScreenHeight(mContext) / 2) {// 超过屏幕高度1/2时取286
            widthImage = maxImgSize;
        }

        // Element 0 holds the 286-scaled value and element 1 the one that keeps the ratio; callers
        // read them as width and height.
        int[] result = new int[]{0, 0};
        result[0] = heightImage;
        result[1] = widthImage;
        return result;
    }

    /**
     * 获取图片的宽高
     *
     * @param imgPath
     */
    public static int[] getImageWidthHeight(String imgPath) {
        // Reads the pixel size of a local image by decoding bounds only, so no bitmap memory is
        // allocated. A null path or an http or https URL returns 0 by 0.
        int[] result = new int[]{0, 0};
        int width = 0;
        int height = 0;
        try {
            if (imgPath == null) {
                return result;
            }

            //本地
            if (!imgPath.startsWith("https") && !imgPath.startsWith("http")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                if (!StringUtil.isEmpty(imgPath))
                    BitmapFactory.decodeFile(imgPath, options);

                // If the file cannot be decoded, BitmapFactory reports -1 for both sides, which
                // getImageRealWidthAndHeight turns into 286 by 286.
                width = options.outWidth;
                height = options.outHeight;
                result[0] = width;
                result[1] = height;
            }
        } catch (Exception e) {
            // On an exception the trace is printed and the array is returned as filled so far.
            e.printStackTrace();
        }
        return result;
    }
}
