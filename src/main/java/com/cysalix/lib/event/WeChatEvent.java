package com.cysalix.lib.event;

import com.cysalix.lib.model.MixcWeChatLoginModel;

//
// 微信状态改变时的广播
//
public class WeChatEvent {
	public static final int TYPE_THIRD_LOGIN = 0x01;

	private MixcWeChatLoginModel resp;
	/**
	 * Starts at 0, which is not TYPE_THIRD_LOGIN, so a login event needs setType before anyone
	 * reads it.
	 */
	private int type = 0;

	/**
	 * @return the resp
	 */
	public MixcWeChatLoginModel getResp() {
		return resp;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param resp the resp to set
	 */
	public void setResp(MixcWeChatLoginModel resp) {
		this.resp = resp;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
}
