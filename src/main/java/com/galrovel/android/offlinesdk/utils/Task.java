package com.galrovel.android.offlinesdk.utils;

/**
 * TaskHandler 请求结束后在 UI 线程执行的任务
 */
public interface Task {

	/**
	 * @param response 服务器返回的内容，请求失败时为 null
	 * @param message 请求失败的原因，成功时为 null
	 */
	void doTask(String response, String message);
}
