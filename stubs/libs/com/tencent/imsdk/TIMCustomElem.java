// Stand-in for Tencent IM (old TIM API): the served SDK needs native code and the vendor server, neither usable here.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0], ext = new byte[0];
    private String desc = "";

    public TIMElemType getType() { return TIMElemType.Custom; }

    public void setData(byte[] data) { this.data = data; }

    public byte[] getData() { return data; }

    public void setExt(byte[] ext) { this.ext = ext; }

    public byte[] getExt() { return ext; }

    public void setDesc(String desc) { this.desc = desc; }

    public String getDesc() { return desc; }
}
