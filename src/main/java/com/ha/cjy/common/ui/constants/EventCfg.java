package com.ha.cjy.common.ui.constants;

/**
 * EventBus events of the common library.
 */
public class EventCfg {

    /**
     * Result of a third-party sign-in.
     */
    public static class LoginResultEvent {
        public ELoginStaute status;
        public ELoginType type;

        public LoginResultEvent(ELoginStaute status, ELoginType type) {
            this.status = status;
            this.type = type;
        }
    }

    /**
     * A push notification for this order was tapped.
     */
    public static class ClickPushNoticationEvent {
        public String orderid;

        public ClickPushNoticationEvent(String orderid) {
            this.orderid = orderid;
        }
    }
}
