/*
 * Wraps one service reply: status, message, code, detail, tag and typed data. The success flag is
 * derived from the code in setCode or forced to false by markParseError.
 */
package com.nornezo.ptyw.data;

// 返回对象。
public class Response<T>
{
	// 成功标记。
	public static final String SUCCESS_CODE = "success";
	// 成功标记。
	public static final String SUCCESS_FLAG = "1";
	public int status;
	// 错误提示语。
	public String message;
	// 错误码。
	public String code;
	public String detail;
	// 标记。
	public String tag;
	// 数据。
	public T data;
	// 返回结果成功标记，根据接口返回的code标识解析判断是否请求成功
	public boolean success = false;

	public void setCode(String value)
	{
		// success is true only for "success" or "1"; a null or any other code gives false.
		this.code = value;
		// 判断请求返回结果
		if (SUCCESS_CODE.equals(code)
				|| SUCCESS_FLAG.equals(code))
		{
			success = true;
		}
		else
		{
			success = false;
		}

	}

	public void markParseError()
	{
		this.success = false;
		// Overwrites code and message directly, so success stays false whatever setCode set
		// before.
		this.code = "A001";
		this.message = "数据解析异常";
	}

}
