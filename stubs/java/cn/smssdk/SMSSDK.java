// Stand-in for the SMSSDK SMS gateway: the app's verification codes come from its own server, so this sends nothing.
package cn.smssdk;

public class SMSSDK {

	public static final int RESULT_COMPLETE = -1;
	public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	public static void getVerificationCode(String country, String phone) {
	}
}
