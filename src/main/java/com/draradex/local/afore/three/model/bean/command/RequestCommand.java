/*
 * Builds an outgoing request command that wraps a Modbus frame made from a function code and an
 * optional value. The Builder collects the device serial, the function code and the value. The
 * constructor then creates the nested ModbusFrame, prefixes its string form with a
 * RequestDataField string to make the data field, and derives the length and the checksum from
 * that field. ModbusFrame computes its own CRC over getScopeOfCRC() after its function code and
 * value are set.
 */
package com.draradex.local.afore.three.model.bean.command;

import com.draradex.local.afore.three.base.model.bean.command.BaseModbusFrame;
import com.draradex.local.afore.three.base.model.bean.command.igen.BaseCommand;
import com.draradex.local.afore.three.base.model.bean.command.igen.RequestDataField;
import com.draradex.local.afore.three.base.util.HexConversionUtils;
import com.draradex.local.afore.three.base.util.StringUtils;

public class RequestCommand extends BaseCommand {
	/** modbus 包 */
	private ModbusFrame modbusFrame;

	private RequestCommand(Builder builder) {
		setDeviceSN(builder.deviceSN);
		setModbusFrame(builder);
		// The frame has to exist before this point, since its string form becomes part of the data
		// field that the length and checksum are computed from.
		setDataField(new RequestDataField().toString() + getModbusFrame().toString());
		setDataLen("0000");
		setChecksum("00");
	}

	/**
	 * RequestCommand 构造器
	 */
	public static final class Builder {
		private String deviceSN;
		private String functionCode;
		/**
		 * Defaults to an empty string, so a command built without value() carries only the
		 * function code in its frame.
		 */
		private String value = "";

		public Builder(String deviceSN, String functionCode) {
			this.deviceSN = deviceSN;
			this.functionCode = functionCode;
		}

		public Builder value(String value) {
			this.value = value;
			return this;
		}

		public RequestCommand build() {
			return new RequestCommand(this);
		}
	}

	public ModbusFrame getModbusFrame() {
		return modbusFrame;
	}

	@Override
	public void setDeviceSN(String deviceSN) throws NumberFormatException {
		long value = StringUtils.parseUnsignedInt(deviceSN);
		String hex = HexConversionUtils.decToHex_U32(value);
		super.setDeviceSN(HexConversionUtils.reverseHex(hex));
	}

	private void setModbusFrame(Builder builder) {
		this.modbusFrame = new ModbusFrame(builder);
	}

	/**
	 * 忽略传入值，按dataField的字节数计算长度，转成倒序的十六进制
	 * 
	 * @param dataLen
	 */
	@Override
	protected void setDataLen(String dataLen) {
		// A data field of 24 hex characters gives len 12. The argument "0000" from the constructor
		// is never used.
		int len = getDataField().length() / 2;
		String hexLen = HexConversionUtils.decToHex_U16(len);
		hexLen = HexConversionUtils.reverseHex(hexLen);
		super.setDataLen(hexLen);
	}

	@Override
	protected void setChecksum(String checksum) {
		// This must run after the data field and length are set, because the checksum covers
		// getScopeOfChecksum().
		super.setChecksum(HexConversionUtils.getChecksum(getScopeOfChecksum()));
	}

	public static class ModbusFrame extends BaseModbusFrame {

		private Builder builder;

		public ModbusFrame(Builder builder) {
			this.builder = builder;

			setFunctionCode(builder.functionCode);
			setValue(builder.value);
			// The CRC setter ignores its argument, so passing null is fine here. It has to come
			// after the function code and value are set, because the CRC is computed from
			// getScopeOfCRC().
			setCRC(null);
		}

		@Override
		public void setFunctionCode(String functionCode) {
			super.setFunctionCode(functionCode);
		}

		@Override
		public void setValue(String value) {
			super.setValue(value);
		}

		@Override
		public void setCRC(String crc) {
			super.setCRC(HexConversionUtils.getCRC16(getScopeOfCRC()));
		}
	}
}
