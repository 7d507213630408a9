/*
 * Holds the app's response constants: numeric outcome flags, six-digit server message codes with a
 * lookup that turns a code into user-facing text, and the HTTP status values used in callbacks.
 */
package com.beltezo.android.risk;

public interface RiskErrorCode {

	static class ErrorCode {
		static final public int SUCCESS = 1;
		static final public int FAILED = 2;
		
		/**
		 * Has no branch in msg, so it also maps to the default network-error text.
		 */
		static final public String ECODE_SUCCESS = "000000";

		static final public String ECODE_010110 = "010110";//设备重复
		static final public String ECODE_010240 = "010240";//渠道非法
		static final public String ECODE_020110 = "020110";//手机号码已被使用
		static final public String ECODE_020150 = "020150";//电话号码无效
		static final public String ECODE_020299 = "020299";//密码错误
		static final public String ECODE_020230 = "020230";//密码长度有误

		
		static final public int PACT_EX = 1000; 
		
		/**
		 * Returns the text for six known codes; any other code falls back to the network-error
		 * text, including ECODE_SUCCESS. For example "020299" gives the wrong-password text, while
		 * "999999" gives the fallback. msgCode must not be null, since equals is called on it.
		 */
		static public String msg(String msgCode) {
			String rst = "网络异常";
			if (msgCode.equals(ECODE_010110)) {
				rst = "设备重复";
			} else if (msgCode.equals(ECODE_010240)) {
				rst = "渠道非法";
			} else if (msgCode.equals(ECODE_020110)) {
				rst = "该号码已被使用";
			} else if (msgCode.equals(ECODE_020150)) {
				rst = "电话号码无效";
			} else if (msgCode.equals(ECODE_020299)) {
				rst = "密码错误";
			} else if (msgCode.equals(ECODE_020230)) {
				rst = "密码长度有误";
			}

			return rst;
		}
	}

	/**
	 * callback status
	 */
	public interface HttpStatus {

	    /**
	     * Plain status values for comparing against the httpStatus passed to pact callbacks; no
	     * range logic is attached to them.
	     */
	    final static public int SUCCESS_200 = 200;  
	    final static public int SUCCESS_201 = 201;  
	    final static public int SUCCESS_204 = 204;  

	    public final static int FAILURE_400 = 400;  
	    public final static int FAILURE_401 = 401;  
	    public final static int FAILURE_403 = 403;  
	    public final static int FAILURE_404 = 404;  
	    final static public int FAILURE_405 = 405;  
	    final static public int FAILURE_406 = 406;  
	    final static public int FAILURE_410 = 410;  
	    final static public int FAILURE_418 = 418;  
	    final static public int FAILURE_422 = 422;  
	    final static public int FAILURE_429 = 429;  

	    public final static int FAILURE_500 = 500;  
	    public final static int FAILURE_502 = 502;  
	    public final static int FAILURE_503 = 503;  
	  
	}
}
