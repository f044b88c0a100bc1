/*
 * Parses a received hex frame into the base command fields by position. The constructor splits the
 * frame into tokens and, when there are at least 14, calls each overridden setter with null. Each
 * setter ignores its argument and reads its own slice of the token array. Tokens hold one byte
 * each: start at 0, length at 1–2, control at 3–4, serial at 5–6, device address at 7–10, then the
 * data field, the checksum, and the end marker last.
 */
package com.draradex.local.afore.three.model.bean.command;

import com.draradex.local.afore.three.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.afore.three.base.util.HexConversionUtils;

/**
 * 接收数据的子类，接收到的数据都是十六进制
 */
public class ResponseCommand extends BaseCommand{
    String[] data;

    public ResponseCommand(String frame) {
        data = HexConversionUtils.splitString(frame);
        // Fourteen tokens is the eleven header tokens plus at least one data token, the checksum
        // and the end marker. With fewer tokens, or a null split, no field is set at all.
        if(data != null && data.length >= 14){//数据包长度至少为14
            setStart(null);
            setDataLen(null);
            setControl(null);
            setSerial(null);
            setDeviceSN(null);
            setDataField(null);
            setChecksum(null);
            setEnd(null);
        }
    }

    /**
     * 获取响应包中的起始符
     * @param start
     */
    @Override
    protected void setStart(String start) {
        super.setStart(data[0]);
    }

    /**
     * 获取响应包中的数据域长度
     * @param dataLen
     */
    @Override
    protected void setDataLen(String dataLen) {
        super.setDataLen(data[1] + data[2]);
    }

    /**
     * 获取响应包中的控制码
     * @param control
     */
    @Override
    protected void setControl(String control) {
        super.setControl(data[3] + data[4]);
    }

    /**
     * 获取响应包中的数据传输序列号
     * @param serial
     */
    @Override
    protected void setSerial(String serial) {
        super.setSerial(data[5] + data[6]);
    }

    /**
     * 获取响应包中的设备地址
     * @param deviceSN
     */
    @Override
    protected void setDeviceSN(String deviceSN) {
        StringBuilder builder = new StringBuilder();
        // Tokens 7 to 10 are joined in the order received, with no reversal applied.
        for(int i = 7; i <= 10; i++){
            builder.append(data[i]);
        }
        super.setDeviceSN(builder.toString());
    }

    /**
     * 获取响应包中的命令数据
     * @param dataField
     */
    @Override
    protected void setDataField(String dataField) {
        StringBuilder builder = new StringBuilder();
        // The data field runs from token 11 up to just before the checksum. For example, 16 tokens
        // give tokens 11 through 13.
        for (int i  = 11; i <= data.length-3; i++){
            builder.append(data[i]);
        }
        super.setDataField(builder.toString());
    }

    /**
     * 获取响应包中的数据校验码
     * @param checksum
     */
    @Override
    protected void setChecksum(String checksum) {
        // The checksum is the second-to-last token, kept exactly as received.
        super.setChecksum(data[data.length -2]);
    }

    /**
     * 获取响应包中的结束符
     * @param end
     */
    @Override
    protected void setEnd(String end) {
        super.setEnd(data[data.length-1]);
    }


}
