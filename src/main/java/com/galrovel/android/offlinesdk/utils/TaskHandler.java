/*
 * Runs one form POST as an AsyncTask. onPreExecute may show a dialog on the UI thread.
 * doInBackground sends the request and reads the reply. onPostExecute closes the dialog and hands
 * the reply to Task. The message field is the only state carried from the background step to the
 * UI step.
 */
package com.galrovel.android.offlinesdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.galrovel.android.offlinesdk.utils.WebMethodHandler.ResultObject;

import java.util.Map;

/**
 * 在后台线程提交表单（ParamsMapBuilder.buildParams 的结果），期间可显示加载框，
 * 结束后在 UI 线程调用 Task.doTask：成功时传入返回内容，失败时传入 null。
 */
public class TaskHandler extends AsyncTask<Map<String, Object>, Void, String> {

	private final Activity activity;
	private final boolean showDialog;
	private final String dialogText;
	private final Task task;
	private ProgressDialog dialog;
	/**
	 * Set only on failure in doInBackground and read in onPostExecute, which AsyncTask runs
	 * afterwards. On success it stays null.
	 */
	private String message;

	public TaskHandler(Activity activity, boolean showDialog, String dialogText, Task task) {
		this.activity = activity;
		this.showDialog = showDialog;
		this.dialogText = dialogText;
		this.task = task;
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			dialog = ProgressDialog.show(activity, null, dialogText);
		}
	}

	@Override
	protected String doInBackground(Map<String, Object>... params) {
		// Only the first map is used; any further arguments to execute are ignored.
		Map<String, Object> request = params[0];
		ResultObject result = WebMethodHandler.accessWebByPost(activity,
				(String) request.get(ParamsMapBuilder.KEY_URL),
				(String[]) request.get(ParamsMapBuilder.KEY_KEYS),
				(String[]) request.get(ParamsMapBuilder.KEY_VALUES));
		// Any non-zero status, whether an HTTP code or -1 for no connection, gives a null
		// response. For example, a 500 reply produces "request failed, status 500".
		if (result.getStatus() != 0) {
			message = "request failed, status " + result.getStatus();
			return null;
		}
		// Status 0 comes with the reply stream, which parseStream reads and closes.
		return StreamParser.parseStream(result.getInputStream());
	}

	@Override
	protected void onPostExecute(String response) {
		if (dialog != null) {
			dialog.dismiss();
		}
		task.doTask(response, message);
	}
}
