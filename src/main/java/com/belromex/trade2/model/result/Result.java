/*
 * Common envelope that the reply types extend. Gson fills the status, sequence, count, message and
 * user-name fields from fixed JSON keys, and subclasses either bind T to type the body or add
 * their own top-level fields. isSuccess combines the two status codes, and toJson writes the whole
 * object back out.
 */
package com.belromex.trade2.model.result;

import com.nortevio.ytxcommon.model.Jsonable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.belromex.trade2.GsonProvider;
import com.belromex.trade2.model.ExchangeResponseCode;
import com.belromex.trade2.model.ServerResponseCode;

public class Result<T> implements Jsonable {
	/**
	 * 交易所返回数据
	 * 1.serverResCode = 0 而exchangeResCode != 0  网络正常,相应则出错,服务器请求已处理
	 * 2.serverResCode != 0 网络异常,请求出错
	 */
	@SerializedName("ret")
	public long serverResCode;

	@SerializedName("seq")
	public long seq;

	@SerializedName("count")
	public int count;

	@SerializedName("msg")
	public String msg;

	@SerializedName("uname")
	public String username;

	@SerializedName("err")
	public long exchangeResCode;

	/**
	 * Takes its type from the subclass's T. Subclasses that extend the raw Result leave it as
	 * Object.
	 */
	public T body;

	/**
	 * Both codes must equal their SUCCESS codes. A reply whose ret is at success but whose err is
	 * set still returns false.
	 */
	public boolean isSuccess() {
		return serverResCode == ServerResponseCode.SUCCESS.getCode() && exchangeResCode == ExchangeResponseCode.SUCCESS.getCode();
	}

	/**
	 * Serializes this object, including the body and any subclass fields, through
	 * NBSGsonInstrumentation with the Gson from GsonProvider, so the key names follow the
	 * annotations.
	 */
	@Override
	public String toJson() {
		Gson gson = GsonProvider.getGson();

		return !(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this);
	}
}
