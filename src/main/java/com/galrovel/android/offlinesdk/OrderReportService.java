/*
 * Uploads pending payment orders from a local table in rounds and stops itself once nothing more
 * is needed. Each round clears the "report needed" flag and reads every stored order. It splits
 * them into UnionPay and other orders and sends the other orders first, then the UnionPay ones,
 * each batch in its own AsyncTask. Any order the server accepts is deleted by id. Each path of a
 * round ends in checkNeedReportAgainOrNot, which starts a new round, retries or stops. retryNum
 * and isReportSuccess are written only on the main thread, in onCreate, report and the
 * onPostExecute callbacks.
 */
package com.galrovel.android.offlinesdk;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.galrovel.android.offlinesdk.constants.APIList;
import com.galrovel.android.offlinesdk.constants.ConstantsHolder;
import com.galrovel.android.offlinesdk.utils.DBHelper;
import com.galrovel.android.offlinesdk.utils.JSONBuilder;
import com.galrovel.android.offlinesdk.utils.JSONParser;
import com.galrovel.android.offlinesdk.utils.LogUtils;
import com.galrovel.android.offlinesdk.utils.MapBuilder;
import com.galrovel.android.offlinesdk.utils.SPValueHandler;
import com.galrovel.android.offlinesdk.utils.StreamParser;
import com.galrovel.android.offlinesdk.utils.TimeFormatter;
import com.galrovel.android.offlinesdk.utils.WebMethodHandler;
import com.galrovel.android.offlinesdk.utils.WebMethodHandler.ResultObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderReportService extends Service {

	private static final String TAG = "report_order_service";

	/**
	 * Counts attempts since the last reset. With the "retryNum <= ORDER_REPORT_RETRY_THRESHOLD" (3)
	 * check, a batch that keeps failing gets 4 attempts in all before stopSelf.
	 */
	private int retryNum;
	/**
	 * Outcome of the latest round; checkNeedReportAgainOrNot reads it to decide whether to retry.
	 */
	private boolean isReportSuccess;

	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so the service works only when started, never when bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		retryNum = 0;
		isReportSuccess = false;

		report();
	}

	private void report() {
		// Counted at the start of every round, including rounds that find the table empty.
		retryNum++;

		// The flag is cleared before the table is read. If it becomes true again while this round
		// runs, checkNeedReportAgainOrNot starts a fresh round with retries reset.
		SPValueHandler.setIsOrderReportNeeded(getApplicationContext(), false);

		final List<Map<String, String>> reportOrderData = DBHelper.queryOrderTable(getApplicationContext());

		if (reportOrderData.size() == 0) {
			LogUtils.v(TAG, "没有需要上报的订单信息");

			// An empty table counts as success, so the service stops unless the flag was set
			// again.
			isReportSuccess = true;

			// 继续检查是否需要立即上报新增的订单
			checkNeedReportAgainOrNot();

		} else {
			LogUtils.v(TAG, "进行第" + retryNum + "次上报尝试");
			LogUtils.v(TAG, "需要上报的订单信息：" + reportOrderData.toString());

			// 第一步：将订单数据分成 支付类型不是银联支付 和 支付类型是银联支付 两类。
			final List<Map<String, String>> normalOrderList = new ArrayList<Map<String, String>>();
			final List<Map<String, String>> unionPayOrderList = new ArrayList<Map<String, String>>();
			classifyOrderList(reportOrderData, normalOrderList, unionPayOrderList);

			// 第二步：先进行支付类型不是银联支付的订单信息的上报
			if (normalOrderList.size() != 0) {

				LogUtils.v(TAG, "需要上报的订单（不包含银联支付产生的订单）：" + normalOrderList);

				new AsyncTask<Void, Void, List<Map<String, String>>>() {

					@Override
					protected List<Map<String, String>> doInBackground(Void... params) {
						List<Map<String, String>> failedList = new ArrayList<Map<String, String>>();

						// Orders are posted one at a time. A failure is recorded for that order
						// and the loop moves on to the next.
						for (int i = 0; i < normalOrderList.size(); i++) {
							Map<String, String> orderItem = normalOrderList.get(i);
							// The body is signed JSON with action "reportResult". The row fields
							// are mapped as uid to userid, id to orderid, money to paymoney,
							// payType to paypattern, result to payresult and payTime to paytime.
							ResultObject resultObject = WebMethodHandler.accessWebByPost(
									getApplicationContext(),
									APIList.PAY_RELATED,
									JSONBuilder.buildJSONWithSign(
									MapBuilder.buildMap(
									new String[] { "action", "userid", "orderid", "paymoney", "paypattern", "payresult", "paytime" },
									new Object[] { "reportResult", orderItem.get("uid"), orderItem.get("id"), orderItem.get("money"), orderItem.get("payType"), orderItem.get("result"), orderItem.get("payTime") })).toString());
							try {
								// An order counts as accepted only when the status is 0, a
								// response stream exists and the parsed errno is 0. Every other
								// outcome keeps the row for a later round.
								if (resultObject.getStatus() == 0 && resultObject.getInputStream() != null) {
									JSONObject dataJSON = JSONParser.buildJSON(StreamParser.parseStream(resultObject.getInputStream()));
									if (dataJSON.getInt("errno") == 0) {
										DBHelper.removeItemFromOrderTable(getApplicationContext(), orderItem.get("id"));
									} else {
										failedList.add(orderItem);
									}
								} else {
									failedList.add(orderItem);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								failedList.add(orderItem);
							}
						}
						return failedList;
					}

					@Override
					protected void onPostExecute(List<Map<String, String>> result) {
						// Success requires every non-UnionPay order to be acknowledged in this
						// round. The UnionPay step below can only turn it back to false.
						isReportSuccess = result.size() == 0;

						// 第三步：在上报完非银联支付订单后，判断本次是否需要上报银联支付相关订单
						if (unionPayOrderList.size() != 0) {
							LogUtils.v(TAG, "需要上报的银联订单：" + unionPayOrderList.toString());

							// The UnionPay batch starts only after the first batch has finished,
							// which keeps the rounds strictly one after another.
							new AsyncTask<Void, Void, List<Map<String, String>>>() {

								@Override
								protected List<Map<String, String>> doInBackground(Void... params) {
									List<Map<String, String>> failedList = new ArrayList<Map<String, String>>();
									for (Map<String, String> item : unionPayOrderList) {
										final String orderID = item.get("id");
										// payTime is parsed as a long before formatting; a
										// non-numeric value throws NumberFormatException inside
										// the task.
										final String merchantOrderTime = TimeFormatter.formatCompactDateTime(Long.parseLong(item.get("payTime")));
										final String result = item.get("result");

										ResultObject resultObject = WebMethodHandler
												.accessWebByPost(getApplicationContext(),
												"https://payment-service.example/onlinepay/unionpay/QueryService.php", new String[] { "orderid", "merchantOrderTime", "payresult" }, new String[] { orderID, merchantOrderTime, result });
										// For UnionPay only the request status is checked; the
										// response body is never read.
										if (resultObject.getStatus() == 0) {
											DBHelper.removeItemFromOrderTable(getApplicationContext(), item.get("id"));
										} else {
											failedList.add(item);
										}
									}
									return failedList;
								}

								@Override
								protected void onPostExecute(List<Map<String, String>> result) {
									super.onPostExecute(result);
									// Only a failure here changes the outcome; otherwise the
									// result of the first batch stands.
									if (result.size() != 0) {
										isReportSuccess = false;
									}
									checkNeedReportAgainOrNot();
								}

							}.execute();
						} else {
							checkNeedReportAgainOrNot();
						}
					}

				}.execute();
			} else {
				LogUtils.v(TAG, "只有银联订单需要上报，需要上报的银联订单信息：" + unionPayOrderList);
				// 直接进行银联相关订单的上报
				new AsyncTask<Void, Void, List<Map<String, String>>>() {

					@Override
					protected List<Map<String, String>> doInBackground(Void... params) {
						List<Map<String, String>> failedIDList = new ArrayList<Map<String, String>>();
						for (Map<String, String> item : unionPayOrderList) {
							final String orderID = item.get("id");
							final String merchantOrderTime = TimeFormatter.formatCompactDateTime(Long.parseLong(item.get("payTime")));
							final String result = item.get("result");

							ResultObject resultObject = WebMethodHandler
									.accessWebByPost(getApplicationContext(),
									"https://payment-service.example/onlinepay/unionpay/QueryService.php", new String[] { "orderid", "merchantOrderTime", "payresult" }, new String[] { orderID, merchantOrderTime, result });
							if (resultObject.getStatus() == 0) {
								DBHelper.removeItemFromOrderTable(getApplicationContext(), orderID);
							} else {
								failedIDList.add(item);
							}
						}
						return failedIDList;
					}

					@Override
					protected void onPostExecute(List<Map<String, String>> result) {
						super.onPostExecute(result);
						if (result.size() == 0) {
							LogUtils.v(TAG, "没有其他订单&没有上报失败的银联订单，那么上报成功");
							isReportSuccess = true;
						} else {
							isReportSuccess = false;
						}
						checkNeedReportAgainOrNot();
					}

				}.execute();
			}
		}

	}

	private void classifyOrderList(final List<Map<String, String>> totalOrderList, final List<Map<String, String>> normalOrderList, final List<Map<String, String>> unionPayOrderList) {
		// The output lists are cleared first, so they hold only the rows from this call.
		normalOrderList.clear();
		unionPayOrderList.clear();

		for (Map<String, String> item : totalOrderList) {
			// payType PAY_TYPE_UNION marks a UnionPay order. A missing or non-numeric payType makes
			// parseInt throw, which stops the whole report.
			if (Integer.parseInt(item.get("payType")) == Galrovel.PAY_TYPE_UNION) {
				unionPayOrderList.add(item);
			} else {
				normalOrderList.add(item);
			}
		}
	}

	private void checkNeedReportAgainOrNot() {
		LogUtils.v(TAG, "该次订单上报操作完成，检查是否需要立即执行下一次订单上报操作...");
		// New orders take priority over the retry limit. retryNum is set to 0 here, and report
		// then raises it to 1.
		if (SPValueHandler.isOrderReportNeeded(getApplicationContext())) {
			LogUtils.v(TAG, "有新的订单数据需要被上报，清空重试次数，然后立即进行上报");
			retryNum = 0;
			report();
		} else if (!isReportSuccess && retryNum <= ConstantsHolder.ORDER_REPORT_RETRY_THRESHOLD) {
			LogUtils.v(TAG, "上次订单上报失败，而且没有超过重试次数，立即进行上报");
			report();
		} else {
			LogUtils.v(TAG, "上次订单上报成功，或者超过了重试次数，结束订单上报服务");
			// Reached after a successful round with no new flag, or once retries are used up;
			// remaining rows wait for a later start.
			stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
