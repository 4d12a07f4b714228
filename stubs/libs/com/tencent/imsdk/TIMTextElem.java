// Stand-in for Tencent IM (old TIM API): the served SDK needs native code and the vendor server, neither usable here.
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {
    private String text = "";

    public TIMElemType getType() { return TIMElemType.Text; }

    public void setText(String text) { this.text = text; }

    public String getText() { return text; }
}
