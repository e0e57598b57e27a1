/*
 * Maps a server error code such as "E003" to a Chinese message for the user. Unknown codes give an
 * empty string, and a null code throws NullPointerException because a String switch dereferences
 * its argument.
 */
package com.obverix.bangbangapp.utils;

public class ErrorMessages {

	public static String getErrorMessage(String code) {
		String msg = "";
		switch (code) {
			case "E001":
				msg = "登录失败!";
				break;
			case "E002":
				msg = "链接超时!";
				break;
			case "E003":
				msg = "用户名或密码错误!";
				break;
			case "E004":
				// The XXX text is returned as is; nothing here puts a name in its place.
				msg = "注册登录名“XXX”已存在!";
				break;
			case "E005":
				msg = "您还未登录，请先登录后在修改密码!";
				break;
			case "E006":
				msg = "修改密码失败!";
				break;
			case "E007":
				msg = "输入的原始密码不正确!";
				break;
			case "E008":
				msg = "修改的用户“XXX”不存在!";
				break;
			case "E009":
				msg = "您还未登录，请先登录后在执行当前操作!";
				break;
			case "E091":
				msg = "身份验证失败";
				break;
			case "E092":
				msg = "输入的验证码不正确";
				break;
			case "E093":
				msg = "客户端ID验证失败";
				break;
			case "E099":
				msg = "无效的请求";
				break;
			default:
				break;
		}

		return msg;
	}
}
