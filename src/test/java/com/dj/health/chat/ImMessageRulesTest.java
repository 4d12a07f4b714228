/*
 * Tests the chat's conversion and filtering rules directly, with Robolectric only for the Android
 * and IM SDK classes and no server or screens. The tests cover three paths through ChatMsgUtil: a
 * parsed history page turned into chat items, items and IM messages turned into stored summaries,
 * and outgoing messages built with their id and custom JSON. The receiving path runs through
 * receive and custom. custom wraps an IMMessageInfo's JSON in a TIMCustomElem, and receive runs
 * NewTXP2PMsgTask synchronously on the batch. It collects each MsgBaseInfo the task hands to
 * handlerMsg and asserts that the batch end was reported. The last test exercises MsgFilterModel's
 * repeat check and MsgHandlerManager's legality and timeout checks.
 */
package com.dj.health.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dj.health.bean.ChatBeanItem;
import com.dj.health.bean.ChatReturnItemInfo;
import com.dj.health.bean.Recorder;
import com.dj.health.bean.response.GetChatResponseInfo;
import com.dj.health.tools.ChatMsgUtil;
import com.dj.health.tools.im.FileIMMessageInfo;
import com.dj.health.tools.im.IMMessageInfo;
import com.dj.health.tools.im.IMMessageType;
import com.dj.health.tools.im.IMsgHandler;
import com.dj.health.tools.im.MsgBaseInfo;
import com.dj.health.tools.im.MsgFilterModel;
import com.dj.health.tools.im.MsgHandlerManager;
import com.dj.health.tools.im.MsgListBean;
import com.dj.health.tools.im.MsgResultInfo;
import com.dj.health.tools.im.tx.NewTXP2PMsgTask;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.Util;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the chat rests on: message types and their parsing both ways, and the message filters. */
@RunWith(RobolectricTestRunner.class)
public class ImMessageRulesTest {

    @Test
    public void historyRecordsBecomeChatItemsByTypeSenderAndRecall() {
        // a page of GET /api/chat as the server answers it
        GetChatResponseInfo page = JsonUtil.parsData("{\"items\":["
                + "{\"msgId\":\"m0\",\"from\":\"patient_3004\",\"type\":0,\"data\":\"头晕\",\"sendTime\":\"1700000000000\",\"isRepeal\":false},"
                + "{\"msgId\":\"m1\",\"from\":\"doctor_1001\",\"type\":1,\"data\":\"/standin/files/a.png\",\"sendTime\":\"2026-01-02 10:00:00\"},"
                + "{\"msgId\":\"m2\",\"from\":\"patient_3004\",\"type\":2,\"data\":\"/standin/files/v.pcm\",\"runtime\":4},"
                + "{\"msgId\":\"m3\",\"from\":\"doctor_1001\",\"type\":1,\"data\":\"/standin/files/b.png\",\"isRepeal\":true},"
                + "{\"msgId\":\"m4\",\"from\":\"patient_3004\",\"type\":0,\"data\":\"撤了\",\"isRepeal\":true}],"
                + "\"members\":[{\"id\":\"doctor_1001\",\"isme\":true,\"userType\":\"d\"},{\"id\":\"patient_3004\",\"avatar\":\"p.png\",\"userType\":\"p\"}]}",
                GetChatResponseInfo.class);
        // The members list decides the side. doctor_1001 has isme true, so its records become own
        // items, and patient_3004's avatar is copied onto the other side's items.
        List<ChatBeanItem> items = ChatMsgUtil.getChatDatas(page);

        assertEquals(1, items.get(0).itemType); // the other side's text
        assertEquals("头晕", items.get(0).content);
        assertEquals("p.png", items.get(0).otherAvatar);
        assertEquals(Util.longToDate(1700000000000L), items.get(0).sendTime); // a number is a time in ms
        assertEquals(2, items.get(1).itemType); // own picture
        assertEquals("/standin/files/a.png", items.get(1).imgPath);
        // A sendTime given as a formatted date string is kept as it is, unlike the millisecond
        // number above.
        assertEquals("2026-01-02 10:00:00", items.get(1).sendTime);
        assertEquals("/standin/files/v.pcm", items.get(2).recorder.filePath);
        // A voice record becomes an item whose recorder carries the file path and the runtime in
        // seconds.
        assertEquals(4, items.get(2).recorder.runtime);
        assertEquals(3, items.get(3).itemType); // recalled: a notice, the picture dropped
        assertEquals("你撤回了一条消息", items.get(3).content);
        assertEquals("", items.get(3).imgPath);
        // A recall by the other side gets a different notice text from the own recall above,
        // chosen by the same members list.
        assertEquals("\"对方\"撤回了一条消息", items.get(4).content);
        assertTrue(items.get(4).sendComplete);
        // A null page yields an empty list rather than null or an exception.
        assertTrue(ChatMsgUtil.getChatDatas(null).isEmpty());
    }

    @Test
    public void storedSummaryTakesPictureBeforeVoiceBeforeText() {
        ChatBeanItem item = new ChatBeanItem();
        item.reservationId = 5004;
        item.content = "text";
        // The summary type follows what the item carries: an image path wins over a recording,
        // which wins over text. Content alone gives 0, adding a recorder gives 2 with its path as
        // data, and adding imgPath gives 1.
        assertEquals(0, ChatMsgUtil.createChatDbInfo(item, true).type);
        assertTrue(ChatMsgUtil.createChatDbInfo(item, true).hasNewNotice);
        item.recorder = new Recorder(3, "/v.pcm");
        assertEquals(2, ChatMsgUtil.createChatDbInfo(item, false).type);
        assertEquals("/v.pcm", ChatMsgUtil.createChatDbInfo(item, false).data);
        item.imgPath = "/p.png";
        assertEquals(1, ChatMsgUtil.createChatDbInfo(item, false).type);
        // The item's int reservation id 5004 is stored as the string "5004", which is the key the
        // room's summary rows use.
        assertEquals("5004", ChatMsgUtil.createChatDbInfo(item, false).reservationId);

        MsgBaseInfo msg = new MsgBaseInfo();
        msg.msgtype = MsgBaseInfo.MSG_TYPE_AUDIO;
        msg.fileUrl = "/v.pcm";
        msg.runtime = 5;
        // A MsgBaseInfo is mapped by its msgtype. For audio, the file URL and runtime are kept.
        ChatReturnItemInfo voice = ChatMsgUtil.createChatDbInfo(msg, false);
        assertEquals(2, voice.type);
        assertEquals(5, voice.runtime);
        msg.msgtype = MsgBaseInfo.MSG_TYPE_CUSTOM; // anything else is kept as text
        assertEquals(0, ChatMsgUtil.createChatDbInfo(msg, false).type);
    }

    @Test
    public void outgoingMessageIdIsReservationAndTimeWithTheReservationAsCustomJson() {
        IMMessageInfo m = ChatMsgUtil.createNormalMsg(12, IMMessageType.MSG_TYPE_TEXT, "", 345L, "hi", "doctor_1001", "patient_3004", null);
        // The id is the decimal concatenation of reservation 12 and time 345, not their sum.
        assertEquals("12345", m.id);
        assertEquals("{\"reservationId\": 12}", m.custom);
        assertEquals(2, m.uiDirection);
        assertEquals("hi", m.text);
        long before = System.currentTimeMillis();
        // A time of 0 is replaced by the current clock, so the built message's time is at least
        // the moment taken before the call.
        assertTrue(ChatMsgUtil.createNormalMsg(12, IMMessageType.MSG_TYPE_TEXT, "", 0L, "hi", "a", "b", null).time >= before);
    }

    /** The receiving side of the IM: a batch through NewTXP2PMsgTask, as the message handler gets it. */
    private static List<MsgBaseInfo> receive(TIMMessage... msgs) {
        final List<MsgBaseInfo> got = new ArrayList<>();
        // One-element array so the anonymous handler can set the flag that the final local
        // variable holds.
        final boolean[] ended = {false};
        MsgListBean bean = new MsgListBean();
        bean.txIMMsg = Arrays.asList(msgs);
        // run() is called directly on this thread. Everything the task reports has therefore
        // arrived by the time it returns.
        new NewTXP2PMsgTask(bean, new IMsgHandler<Object>() {
            public void handlerMsg(String sessionId, String msg, Object data) {
            }

            public void handlerP2PMsg(MsgBaseInfo baseInfo, Object data) {
            }

            public void handlerMsg(String msg, Object data) {
                // Only this callback collects. It receives each parsed message as JSON and turns
                // it back into a MsgBaseInfo.
                got.add(JsonUtil.parsData(msg, MsgBaseInfo.class));
            }

            public Object createMsgTotalInfo() {
                return new Object();
            }

            public void sendRoomResult(Object data) {
                ended[0] = true;
            }
        }).run();
        assertTrue(ended[0]); // the batch's end is reported whatever happened
        return got;
    }

    private static TIMMessage custom(IMMessageInfo info) {
        TIMMessage m = new TIMMessage();
        TIMCustomElem e = new TIMCustomElem();
        // The IMMessageInfo travels as its JSON text in the custom element's bytes, as the
        // receiving task reads it.
        e.setData(JsonUtil.objectToString(info).getBytes());
        m.addElement(e);
        return m;
    }

    @Test
    public void receivedCustomElementsParseByType() {
        FileIMMessageInfo pic = new FileIMMessageInfo(), voice = new FileIMMessageInfo();
        pic.url = "/standin/files/p.png";
        voice.url = "/standin/files/v.pcm";
        voice.runtime = 3;
        IMMessageInfo text = ChatMsgUtil.createNormalMsg(5004, IMMessageType.MSG_TYPE_TEXT, "", 1L, "你好", "patient_3004", "doctor_1001", null);
        IMMessageInfo image = ChatMsgUtil.createNormalMsg(5004, IMMessageType.MSG_TYPE_IMAGE, "", 2L, "", "patient_3004", "doctor_1001", pic);
        IMMessageInfo audio = ChatMsgUtil.createNormalMsg(5004, IMMessageType.MSG_TYPE_AUDIO, "", 3L, "", "patient_3004", "doctor_1001", voice);
        IMMessageInfo action = ChatMsgUtil.createNormalMsg(5005, IMMessageType.MSG_TYPE_CUSTOM, "", 4L,
                "{\"type\":\"action\",\"action\":\"CallPatient\",\"reservationId\":\"5005\"}", "system", "doctor_1001", null);
        List<MsgBaseInfo> got = receive(custom(text), custom(image), custom(audio), custom(action));

        assertEquals(4, got.size());
        assertEquals(MsgBaseInfo.MSG_TYPE_TEXT, got.get(0).msgtype);
        assertEquals("你好", got.get(0).content);
        assertEquals("5004", got.get(0).reservationId); // from the custom JSON
        assertEquals("patient_3004", got.get(0).from);
        // "50041" is reservation 5004 followed by time 1, the id createNormalMsg built.
        assertEquals("50041", got.get(0).msgId);
        assertEquals(MsgBaseInfo.MSG_TYPE_IMAGE, got.get(1).msgtype);
        assertEquals("/standin/files/p.png", got.get(1).imageUrl);
        assertEquals(MsgBaseInfo.MSG_TYPE_AUDIO, got.get(2).msgtype);
        assertEquals("/standin/files/v.pcm", got.get(2).fileUrl);
        assertEquals(3, got.get(2).runtime);
        assertEquals(MsgBaseInfo.MSG_TYPE_CUSTOM, got.get(3).msgtype);
        // An action message keeps its JSON text as content. Its reservationId 5005 still comes
        // from the custom field that createNormalMsg set.
        assertTrue(got.get(3).content.contains("CallPatient"));
        assertEquals("5005", got.get(3).reservationId);
    }

    @Test
    public void aBatchStopsAtAnElementThatIsNotCustomAndEmptyMessagesAreSkipped() {
        TIMMessage plain = new TIMMessage();
        TIMTextElem t = new TIMTextElem();
        t.setText("old form");
        plain.addElement(t);
        IMMessageInfo later = ChatMsgUtil.createNormalMsg(5004, IMMessageType.MSG_TYPE_TEXT, "", 1L, "after", "p", "d", null);
        // A text element first stops the whole batch, so even the well-formed custom message after
        // it yields nothing.
        assertTrue(receive(plain, custom(later)).isEmpty());
        // A message with no elements is skipped instead, and the next one is still parsed.
        assertEquals(1, receive(new TIMMessage(), custom(later)).size());
    }

    @Test
    public void aCustomFieldThatIsNotJsonLosesNoMessageOfTheBatch() {
        IMMessageInfo odd = ChatMsgUtil.createNormalMsg(5004, IMMessageType.MSG_TYPE_TEXT, "", 1L, "first", "p", "d", null);
        // Replacing the custom JSON with a bare number leaves no reservation JSON to read. Both
        // messages must still come out, in order.
        odd.custom = "5004";
        IMMessageInfo later = ChatMsgUtil.createNormalMsg(5004, IMMessageType.MSG_TYPE_TEXT, "", 2L, "after", "p", "d", null);
        List<MsgBaseInfo> got = receive(custom(odd), custom(later));
        assertEquals(2, got.size());
        assertEquals("after", got.get(1).content);
    }

    @Test
    public void filtersDropRepeatsIllegalAndLateMessages() throws Exception {
        MsgFilterModel seen = new MsgFilterModel();
        // The first sight of an id returns false, meaning not filtered. A repeat of the same id
        // returns true, while another id is unaffected.
        assertFalse(seen.isMsgFilterEd("a1"));
        assertTrue(seen.isMsgFilterEd("a1"));
        assertFalse(seen.isMsgFilterEd("a2"));

        MsgHandlerManager manager = MsgHandlerManager.getInstance();
        MsgResultInfo r = new MsgResultInfo();
        assertFalse(manager.isLegal(null));
        // nanoTime makes an id that this manager cannot already have recorded, so only the repeat
        // below counts as seen.
        r.msgid = "rules-" + System.nanoTime();
        assertFalse(manager.isLegal(r)); // no message code
        r.msgcode = 5;
        assertTrue(manager.isLegal(r));
        assertFalse(manager.isLegal(r)); // the same message again
        r.msgid = "";
        assertFalse(manager.isLegal(r));

        // Lateness is judged against the manager's server time. A message 60 s old passes, one 3
        // minutes old is late, and the limit lies between the two.
        long now = manager.getCurrServerTime();
        assertFalse(manager.isTimeOut(now - 60 * 1000));
        assertTrue(manager.isTimeOut(now - 3 * 60 * 1000));
    }
}
