/*
 * Passes purchase, diamond-payment, diamond-consumption and coin-purchase requests to the AlriTra
 * SDK and reports each outcome back through NativeOut.onCallNativeFunction. Each report is a
 * MapTool whose command is a nativeOutProtocol value, plus optional key/value fields. Each public
 * method makes one AlriTra call and registers an anonymous listener that maps the SDK callbacks to
 * protocol commands. Several methods pick between two SDK overloads using a -1 count sentinel.
 * Success and failure messages are parsed by one of two helpers that read the "result" object of
 * the SDK message. The only shared state is the lazily created singleton.
 */
package com.alritra.libs.game.pay;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.api.AlriTra.DanjiPurchaseListener;
import com.alritra.gamesdk.api.AlriTra.DiamondCallback;
import com.alritra.gamesdk.api.AlriTra.PurchaseListener;
import com.alritra.gamesdk.util.Http;
import com.alritra.libs.log.Log;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeOut;
import com.alritra.nativeIO.NativeOut.nativeOutProtocol;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayCallWrapper {

	private static final String TAG = "PayCallWrapper";
	/**
	 * The single shared instance returned by getInstance. The class has no other fields, so
	 * callers share nothing beyond this object.
	 */
	private static PayCallWrapper mInstance;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static PayCallWrapper getInstance() {
		if(mInstance == null) {
			mInstance = new PayCallWrapper();
		}
		
		return mInstance;
	}
	
	/**
	 * 
	 * @param productID    商品ID
	 * @param productName  商品名称
	 * @param chargeInfo   额外信息
	 */
	public void pay(String productID, String productName, String chargeInfo) {
		// Delegates with a null listener, so only the NativeOut messages are produced and no
		// caller callback runs.
		pay(productID, productName, chargeInfo, null);
	}
	
	/**
	 * Starts an SDK purchase. For every callback, the native message is sent first. When listener
	 * is non-null, the same arguments are then passed on to it unchanged, so the caller sees
	 * exactly what the SDK reported.
	 */
	public void pay(String productID, String productName, String chargeInfo, final AlriTra.PurchaseListener listener) {
		AlriTra.pay(productID, productName, chargeInfo, new AlriTra.PurchaseListener() {
			
			@Override
			public void onComplete(int code, String message) {
				// The try block wraps both the MapTool building and the listener forwarding. If
				// setCmd or set throws JSONException, the native message and the listener call for
				// this callback are both skipped.
				try {
					// Code 0 sends buy_success_ret with no payload fields. Code -2 sends failure
					// info built from the raw message. Code -1 sends buy_back_ret.
					if(code == 0) {
						Log.d(TAG, "pay success and message is " + message);
						MapTool mapTool = new MapTool();
						mapTool.setCmd(nativeOutProtocol.buy_success_ret);
						NativeOut.onCallNativeFunction(mapTool.getJsonstr());
					}else if(code == -2) {
						Log.d(TAG, "pay failed and message is " + message);
						NativeOut.returnFailedInfor(message, nativeOutProtocol.buy_failed_ret);
					}else if(code == -1) {
						Log.d(TAG, "pay cancel and message is " + message);
						MapTool mapTool = new MapTool();
						mapTool.setCmd(nativeOutProtocol.buy_back_ret);
						NativeOut.onCallNativeFunction(mapTool.getJsonstr());
					}else if(code == 30300 || code == 30301 || code == 30302 || code == 30303) {
						Log.d(TAG, "pay cancel and message is " + message);
						MapTool mapTool = new MapTool();
						mapTool.setCmd(nativeOutProtocol.Hall37_Limit_Pay_Event);
						mapTool.set("code", code);
						mapTool.set("message", message);
						NativeOut.onCallNativeFunction(mapTool.getJsonstr());
					}
					if(listener != null) {
						listener.onComplete(code, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFail(String message) {
				// The message is parsed into status and order fields under buy_failed_ret before
				// the listener is notified.
				parseMessageWithConsumemo(message, nativeOutProtocol.buy_failed_ret);
				if(listener != null) {
					listener.onFail(message);
				}
			}
			
			@Override
			public void onPayInProcess(String message) {
				// A pay-in-process callback is reported as pay_process_timeout. An initiated
				// payment, below, is reported as pay_processing_ret. Both go through the same
				// consumemo parser.
				parseMessageWithConsumemo(message, nativeOutProtocol.pay_process_timeout);
				if(listener != null) {
					listener.onPayInProcess(message);
				}
			}
			
			@Override
			public void onPayInitiated(String message) {
				parseMessageWithConsumemo(message, nativeOutProtocol.pay_processing_ret);
				if(listener != null) {
					listener.onPayInitiated(message);
				}
			}
			
			@Override
			public void onSuccess(String message) {
				// An SDK success callback reuses the same buy_success_ret command as onComplete
				// code 0, but this one carries the parsed order fields.
				parseMessageWithConsumemo(message, nativeOutProtocol.buy_success_ret);
				if(listener != null) {
					listener.onSuccess(message);
				}
			}
			
			@Override
			public void onCancel(String message) {
				// The MapTool is created outside the try, so its string is still sent after a
				// setCmd failure. The listener is notified before the native message goes out.
				MapTool mapTool = new MapTool();
				try {
					mapTool.setCmd(nativeOutProtocol.buy_back_ret);
					if(listener != null) {
						listener.onCancel(message);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				NativeOut.onCallNativeFunction(mapTool.getJsonstr());
			}
		});
	}
	
	/**
	 * 金钻列表请求
	 */
	public void requestDiamondList() {
		// Fetches the diamond list. Only a success or failure command is sent; no listener is
		// involved.
		AlriTra.requestDiamondList(new DiamondCallback() {
			
			@Override
			public void onFailure(int statusCode, String strMsg) {
				Log.d(TAG, "requestDiamondList onFailure and message is " + strMsg);
				// The failure path sends only the SDK message text under the failure command. The
				// status code is logged neither here nor elsewhere.
				NativeOut.returnFailedInfor(strMsg, nativeOutProtocol.request_diamond_list_failed_ret);
			}
			
			@Override
			public void onSuccess(int statusCode, String strBody) {
				Log.d(TAG, "requestDiamondList onSuccess and message is " + strBody);
				try {
					// If the body has no "result" object, org.json throws. The broad catch then
					// swallows it and no native message is sent for this response.
					JSONObject jsonObject = Http.parseJson(strBody).getJSONObject("result");
					// A missing "diamonds" key sends a null value rather than an empty array, so
					// the native side must handle both.
					JSONArray diamonds = jsonObject.has("diamonds") ? jsonObject.getJSONArray("diamonds") : null;
					MapTool mapTool = new MapTool();
					mapTool.setCmd(nativeOutProtocol.request_diamond_list_success_ret);
					mapTool.set("diamonds", diamonds);
					NativeOut.onCallNativeFunction(mapTool.getJsonstr());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * @param productID     商品ID
	 * @param productName   商品名称
	 * @param productPrice  商品价格
	 * @param chargeInfo    透传字段
	 * @param favorCount    购买的倍数
	 */
	public void localgamePay(String productID, String productName, String productPrice, String chargeInfo, int favorCount) {
		// With a null listener, every SDK callback for this purchase is only logged.
		localgamePay(productID, productName, productPrice, chargeInfo, favorCount, null);
	}
	
	/**
	 * Unlike the other entry points, this sends no NativeOut message for any outcome. Results
	 * reach only the optional listener. The second SDK argument is fixed to "1" and the boolean to
	 * false.
	 */
	public void localgamePay(String productID, String productName, String productPrice, String chargeInfo, int favorCount, final AlriTra.PurchaseListener listener) {
		AlriTra.payDiamond(productID, "1", productName, productPrice, chargeInfo, favorCount, false, new AlriTra.PurchaseListener() {
			
			@Override
			public void onComplete(int code, String message) {
				// Only codes 0, -2 and -1 are logged. Every code, logged or not, is forwarded to
				// the listener.
				if(code == 0) {
					Log.d(TAG, "localgamePay success and message is " + message);
				}else if(code == -2) {
					Log.d(TAG, "localgamePay failed and message is " + message);
				}else if(code == -1) {
					Log.d(TAG, "localgamePay cancel and message is " + message);
				}
				if(listener != null) {
					listener.onComplete(code, message);
				}
				
			}
			
			@Override
			public void onFail(String message) {
				Log.d(TAG, "localgamePay onFail:" + message);
				if(listener != null) {
					listener.onFail(message);
				}
			}
			
			@Override
			public void onPayInProcess(String message) {
				Log.d(TAG, "localgamePay onPayInProcess:" + message);
				if(listener != null) {
					listener.onPayInProcess(message);
				}
			}
			
			@Override
			public void onPayInitiated(String message) {
				Log.d(TAG, "localgamePay onPayInitiated:" + message);
				if(listener != null) {
					listener.onPayInitiated(message);
				}
			}
			
			@Override
			public void onSuccess(String message) {
				Log.d(TAG, "localgamePay onSuccess:" + message);
				if(listener != null) {
					listener.onSuccess(message);
				}
			}
			
			@Override
			public void onCancel(String message) {
				Log.d(TAG, "localgamePay onCancel:" + message);
				if(listener != null) {
					listener.onCancel(message);
				}
			}
		});
	}

	/**
	 * 
	 * @param productID    商品ID
	 * @param productName  商品名称
	 * @param productPrice  商品所需金钻
	 * @param isPop         是否弹池
	 * @param favorCount    购买倍数， -1表示默认
	 */
	public void payDiamond(String productID, String productName, String productPrice, String chargeInfo, String productDesc, boolean isPop, int favorCount) {
		// A favorCount of -1 selects the SDK overload that takes no count. Any other value,
		// including 0, goes to the overload with a count argument.
		if(favorCount == -1) {														   //区分老接口和新接口
			AlriTra.payDiamond(productID, productName, productPrice, chargeInfo, productDesc, isPop, new PurchaseListener() {
					
					@Override
					public void onComplete(int code, String message) {
						// Only codes 0, -2 and -1 produce native messages. Other codes are dropped
						// silently, because this listener has no caller to forward to.
						try {
							if(code == 0) {
								Log.d(TAG, "payDiamond success and message is " + message);
								MapTool mapTool = new MapTool();
								mapTool.setCmd(nativeOutProtocol.pay_diamond_success_ret);
								NativeOut.onCallNativeFunction(mapTool.getJsonstr());
							}else if(code == -2) {
								Log.d(TAG, "payDiamond failed and message is " + message);
								NativeOut.returnFailedInfor(message, nativeOutProtocol.pay_diamond_failed_ret);
							}else if(code == -1) {
								Log.d(TAG, "payDiamond cancel and message is " + message);
								MapTool mapTool = new MapTool();
								mapTool.setCmd(nativeOutProtocol.pay_diamond_back_ret);
								NativeOut.onCallNativeFunction(mapTool.getJsonstr());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFail(String message) {
						// Failures are parsed with the consumemo helper under
						// pay_diamond_failed_ret, so the native side receives status, tips and
						// order fields when the message carries them.
						parseMessageWithConsumemo(message, nativeOutProtocol.pay_diamond_failed_ret);
					}
					
					@Override
					public void onPayInProcess(String message) {
						parseMessageWithConsumemo(message, nativeOutProtocol.pay_process_timeout);
					}
					
					@Override
					public void onPayInitiated(String message) {
						parseMessageWithConsumemo(message, nativeOutProtocol.pay_processing_ret);
					}
					
					@Override
					public void onSuccess(String message) {
						Log.d(TAG, "payDiamond success and message is " + message);
						// The success callback sends the same command as onComplete code 0, but
						// with parsed fields instead of an empty payload.
						parseMessageWithConsumemo(message, nativeOutProtocol.pay_diamond_success_ret);
					}
					
					@Override
					public void onCancel(String message) {
						// Cancellation reports buy_back_ret. The pay_diamond_back_ret command is
						// used only for onComplete code -1.
						MapTool mapTool = new MapTool();
						try {
							mapTool.setCmd(nativeOutProtocol.buy_back_ret);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						NativeOut.onCallNativeFunction(mapTool.getJsonstr());
					}
				});		
			
		}else {
			// The same callback mapping as the -1 branch. The only difference is that favorCount
			// is passed between productDesc and isPop.
			AlriTra.payDiamond(productID, productName, productPrice, chargeInfo, productDesc, favorCount, isPop, new PurchaseListener() {
				
				@Override
				public void onComplete(int code, String message) {
					try {
						if(code == 0) {
							Log.d(TAG, "payDiamond success and message is " + message);
							MapTool mapTool = new MapTool();
							mapTool.setCmd(nativeOutProtocol.pay_diamond_success_ret);
							NativeOut.onCallNativeFunction(mapTool.getJsonstr());
						}else if(code == -2) {
							Log.d(TAG, "payDiamond failed and message is " + message);
							NativeOut.returnFailedInfor(message, nativeOutProtocol.pay_diamond_failed_ret);
						}else if(code == -1) {
							Log.d(TAG, "payDiamond cancel and message is " + message);
							MapTool mapTool = new MapTool();
							mapTool.setCmd(nativeOutProtocol.pay_diamond_back_ret);
							NativeOut.onCallNativeFunction(mapTool.getJsonstr());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFail(String message) {
					parseMessageWithConsumemo(message, nativeOutProtocol.pay_diamond_failed_ret);
				}
				
				@Override
				public void onPayInProcess(String message) {
					parseMessageWithConsumemo(message, nativeOutProtocol.pay_process_timeout);
				}
				
				@Override
				public void onPayInitiated(String message) {
					parseMessageWithConsumemo(message, nativeOutProtocol.pay_processing_ret);
				}
				
				@Override
				public void onSuccess(String message) {
					Log.d(TAG, "payDiamond success and message is " + message);
					parseMessageWithConsumemo(message, nativeOutProtocol.pay_diamond_success_ret);
				}
				
				@Override
				public void onCancel(String message) {
					MapTool mapTool = new MapTool();
					try {
						mapTool.setCmd(nativeOutProtocol.buy_back_ret);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					NativeOut.onCallNativeFunction(mapTool.getJsonstr());
				}
			});		
		}
	}
	
	/**
	 * @param prodId		商品ID
	 * @param diamondNeed	购买商品时所需的钻石
	 * @param info			透传参数
	 * @param price			产品标价
	 * @param count			购买倍数， -1表示默认
	 */
	public void consumeDiamond(String prodId, String diamondNeed, String info, String price, String chargeInfo, int count) {
		// A count of -1 selects the SDK overload without a count. The five string arguments are
		// passed positionally, in the same order, to both overloads.
		if(count == -1) {
			AlriTra.consumeDiamond(prodId, diamondNeed, info, price, chargeInfo, new AlriTra.PurchaseListener() {
				
				@Override
				public void onComplete(int code, String message) {
					try {
						// Code 0 parses the message with the flat parser. Every nonzero code,
						// including -1, is reported as consume_diamond_failed_ret using the raw
						// message text.
						if(code == 0) {
							Log.d(TAG, "consumeDiamond success and message is " + message);
							parseMessageWithoutComsumemo(message, nativeOutProtocol.consume_diamond_success_ret);
						}else {
							Log.d(TAG, "payDiamond failed and message is " + message);
							NativeOut.returnFailedInfor(message, nativeOutProtocol.consume_diamond_failed_ret);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFail(String message) {
					// Every callback here uses the flat parser. Numeric fields in "result" must be
					// readable by getInt; otherwise the JSONException is caught and nothing is
					// sent.
					parseMessageWithoutComsumemo(message, nativeOutProtocol.consume_diamond_failed_ret);
				}
				
				@Override
				public void onPayInProcess(String message) {
					parseMessageWithoutComsumemo(message, nativeOutProtocol.pay_process_timeout);
				}
				
				@Override
				public void onPayInitiated(String message) {
					// Even the initiated and in-process events go through the flat parser, so
					// their messages must also contain a "result" object.
					parseMessageWithoutComsumemo(message, nativeOutProtocol.pay_processing_ret);
					
				}
				
				@Override
				public void onSuccess(String message) {
					parseMessageWithoutComsumemo(message, nativeOutProtocol.consume_diamond_success_ret);
				}
				
				@Override
				public void onCancel(String message) {
					// Cancellation sends buy_back_ret with no payload, the same command the
					// purchase paths use.
					MapTool mapTool = new MapTool();
					try {
						mapTool.setCmd(nativeOutProtocol.buy_back_ret);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					NativeOut.onCallNativeFunction(mapTool.getJsonstr());
				}
			});
		}else {
			// Identical to the -1 branch, apart from the count argument passed before the
			// listener.
			AlriTra.consumeDiamond(prodId, diamondNeed, info, price, chargeInfo, count, new AlriTra.PurchaseListener() {
				
				@Override
				public void onComplete(int code, String message) {
					try {
						if(code == 0) {
							Log.d(TAG, "consumeDiamond success and message is " + message);
							parseMessageWithoutComsumemo(message, nativeOutProtocol.consume_diamond_success_ret);
						}else {
							Log.d(TAG, "payDiamond failed and message is " + message);
							NativeOut.returnFailedInfor(message, nativeOutProtocol.consume_diamond_failed_ret);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFail(String message) {
					parseMessageWithoutComsumemo(message, nativeOutProtocol.consume_diamond_failed_ret);
				}
				
				@Override
				public void onPayInProcess(String message) {
					parseMessageWithoutComsumemo(message, nativeOutProtocol.pay_process_timeout);
				}
				
				@Override
				public void onPayInitiated(String message) {
					parseMessageWithoutComsumemo(message, nativeOutProtocol.pay_processing_ret);
					
				}
				
				@Override
				public void onSuccess(String message) {
					parseMessageWithoutComsumemo(message, nativeOutProtocol.consume_diamond_success_ret);
				}
				
				@Override
				public void onCancel(String message) {
					MapTool mapTool = new MapTool();
					try {
						mapTool.setCmd(nativeOutProtocol.buy_back_ret);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					NativeOut.onCallNativeFunction(mapTool.getJsonstr());
				}
			});
		}
	}

	/**
	 * 用金钻直接购买金币。
	 * @param productID   	    商品ID
	 * @param productName		商品名称
	 * @param productPrice		商品所需金钻
	 * @param chargeInfo		透传参数
	 * @param productDesc	    商品描述
	 * @param count				购买倍数
	 * @param extid				appId
	 */
	public void diamondBuyCoinDirectH5(String productID, String productName, String productPrice, String chargeInfo, String productDesc, int count, String extid) {
		// extid must be non-null, because length() is called on it. An empty extid leaves the map
		// empty, while any other value is stored under "appId".
		HashMap<String, String> extind = new HashMap<String, String>();
		if(extid.length() > 0) {
			extind.put("appId", extid);
		}
		// Arguments go positionally into the count-taking consumeDiamond overload. The map is
		// passed after the listener. There is no -1 check, so count is always forwarded.
		AlriTra.consumeDiamond(productID, productName, productPrice, chargeInfo, productDesc, count, new PurchaseListener() {
			
			@Override
			public void onComplete(int code, String message) {
				try {
					// The result mapping matches consumeDiamond: code 0 uses flat parsing, and any
					// other code reports a failure with the raw message.
					if(code == 0) {
						Log.d(TAG, "consumeDiamond success and message is " + message);
						parseMessageWithoutComsumemo(message, nativeOutProtocol.consume_diamond_success_ret);
					}else {
						Log.d(TAG, "payDiamond failed and message is " + message);
						NativeOut.returnFailedInfor(message, nativeOutProtocol.consume_diamond_failed_ret);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFail(String message) {
				// The remaining callbacks also use the flat parser, so all of this method's native
				// output has the flat field layout with int-typed counts and prices.
				parseMessageWithoutComsumemo(message, nativeOutProtocol.consume_diamond_failed_ret);
				
			}
			
			@Override
			public void onPayInProcess(String message) {
				parseMessageWithoutComsumemo(message, nativeOutProtocol.pay_process_timeout);
				
			}
			
			@Override
			public void onPayInitiated(String message) {
				parseMessageWithoutComsumemo(message, nativeOutProtocol.pay_processing_ret);
				
			}
			
			@Override
			public void onSuccess(String message) {
				parseMessageWithoutComsumemo(message, nativeOutProtocol.consume_diamond_success_ret);
				
			}
			
			@Override
			public void onCancel(String message) {
				MapTool mapTool = new MapTool();
				try {
					mapTool.setCmd(nativeOutProtocol.buy_back_ret);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				NativeOut.onCallNativeFunction(mapTool.getJsonstr());
			}
		}, extind);
		
		
	}
	
	/**
	 * 
	 * @param productID    商品ID
	 * @param productName  商品名称
	 * @param productPrice  商品所需金钻
	 * @param productDesc   商品描述
	 * @param isPop         是否弹池
	 * @param favorCount    购买倍数
	 */
	public void showPayDiamondDialog(String productID, String productName, String productPrice, String chargeInfo, String productDesc, String orderInfo, boolean isPop, int favorCount) {
		// Unlike payDiamond, this has no -1 branch. favorCount is always passed through, together
		// with orderInfo, to the dialog call.
		AlriTra.showPayDiamondDialog(productID, productName, productPrice, chargeInfo, productDesc, orderInfo, isPop, favorCount, new PurchaseListener() {
			
			@Override
			public void onComplete(int code, String message) {
				try {
					// The code mapping is the same as payDiamond's: 0 is success, -2 is failure
					// info and -1 is pay_diamond_back_ret. Any other code sends nothing.
					if(code == 0) {
						Log.d(TAG, "payDiamond success and message is " + message);
						MapTool mapTool = new MapTool();
						mapTool.setCmd(nativeOutProtocol.pay_diamond_success_ret);
						NativeOut.onCallNativeFunction(mapTool.getJsonstr());
					}else if(code == -2) {
						Log.d(TAG, "payDiamond failed and message is " + message);
						NativeOut.returnFailedInfor(message, nativeOutProtocol.pay_diamond_failed_ret);
					}else if(code == -1) {
						Log.d(TAG, "payDiamond cancel and message is " + message);
						MapTool mapTool = new MapTool();
						mapTool.setCmd(nativeOutProtocol.pay_diamond_back_ret);
						NativeOut.onCallNativeFunction(mapTool.getJsonstr());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFail(String message) {
				parseMessageWithConsumemo(message, nativeOutProtocol.pay_diamond_failed_ret);
			}
			
			@Override
			public void onPayInProcess(String message) {
				parseMessageWithConsumemo(message, nativeOutProtocol.pay_process_timeout);
			}
			
			@Override
			public void onPayInitiated(String message) {
				parseMessageWithConsumemo(message, nativeOutProtocol.pay_processing_ret);
			}
			
			@Override
			public void onSuccess(String message) {
				Log.d(TAG, "payDiamond success and message is " + message);
				parseMessageWithConsumemo(message, nativeOutProtocol.pay_diamond_success_ret);
			}
			
			@Override
			public void onCancel(String message) {
				// Cancellation again reports the generic buy_back_ret rather than a
				// diamond-specific command.
				MapTool mapTool = new MapTool();
				try {
					mapTool.setCmd(nativeOutProtocol.buy_back_ret);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				NativeOut.onCallNativeFunction(mapTool.getJsonstr());
			}
		});
	}
	
	/**
	 * 单机项目购买道具接口
	 * @param prodId     商品ID
	 * @param extinfo    透传参数
	 * @param price      产品标价
	 * @param count	     购买倍数， -1表示默认
	 */
	public void buyDanJiProds(String prodId, String extinfo, String price, int count) {
		// A count of -1 selects the SDK overload without a count. The callbacks of both overloads
		// receive only a product id, which each one echoes back under "prodId".
		if(count == -1) {
			AlriTra.buyDanJiProds(prodId, extinfo, price, new DanjiPurchaseListener() {
				
				@Override
				public void onSuccess(String prodId) {
					// The broad catch means a failure while building the map drops the success
					// report, with only a stack trace printed.
					MapTool mapTool = new MapTool();
					try {
						mapTool.setCmd(nativeOutProtocol.buy_danji_product_success_ret);
						mapTool.set("prodId", prodId);
						NativeOut.onCallNativeFunction(mapTool.getJsonstr());
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void onFail(String prodId) {
					// Failure reports carry only the product id; no reason text is passed to the
					// native side.
					MapTool mapTool = new MapTool();
					try {
						mapTool.setCmd(nativeOutProtocol.buy_danji_product_failed_ret);
						mapTool.set("prodId", prodId);
						NativeOut.onCallNativeFunction(mapTool.getJsonstr());
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}

				@Override
				public void onCancel(String prodId) {
					// Only the cancel path logs. Success and failure are reported without a log
					// line.
					Log.d(TAG, "buy danji prod java onCancel and message is " + prodId);
					MapTool mapTool = new MapTool();
					try {
						mapTool.setCmd(nativeOutProtocol.buy_danji_product_cancel_ret);
						mapTool.set("prodId", prodId);
						NativeOut.onCallNativeFunction(mapTool.getJsonstr());
					} catch (Exception e) {
						e.printStackTrace();
					}					
				}
			});
		}else {
			// Same callback bodies as the -1 branch. Only the count argument differs.
			AlriTra.buyDanJiProds(prodId, extinfo, price, count, new DanjiPurchaseListener() {
				
				@Override
				public void onSuccess(String prodId) {
					MapTool mapTool = new MapTool();
					try {
						mapTool.setCmd(nativeOutProtocol.buy_danji_product_success_ret);
						mapTool.set("prodId", prodId);
						NativeOut.onCallNativeFunction(mapTool.getJsonstr());
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				
				@Override
				public void onFail(String prodId) {
					MapTool mapTool = new MapTool();
					try {
						mapTool.setCmd(nativeOutProtocol.buy_danji_product_failed_ret);
						mapTool.set("prodId", prodId);
						NativeOut.onCallNativeFunction(mapTool.getJsonstr());
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}

				@Override
				public void onCancel(String prodId) {
					Log.d(TAG, "buy danji prod java onCancel and message is " + prodId);
					MapTool mapTool = new MapTool();
					try {
						mapTool.setCmd(nativeOutProtocol.buy_danji_product_cancel_ret);
						mapTool.set("prodId", prodId);
						NativeOut.onCallNativeFunction(mapTool.getJsonstr());
					} catch (Exception e) {
						e.printStackTrace();
					}					
				}
			});
		}
	}

	/**
	 * 直接购买金币
	 * @param count			  购买倍数， -1表示默认
	 */
	public void buyCoinDirect(String prodId, String prodName, String prodPrice, String orderInfo, String extinfo, int count) {
		// A count of -1 selects the SDK overload without a count. All results here use the
		// consumemo parser rather than the flat one.
		if(count == -1) {
			AlriTra.buyCoinDirect(prodId, prodName, prodPrice, orderInfo, extinfo, new PurchaseListener() {
				
				@Override
				public void onComplete(int code, String message) {
					try {
						// Code 0 parses the message under buy_coin_direct_success_ret. Any other
						// code reports failure with the raw message text.
						if(code == 0) {
							Log.d(TAG, "buyCoinDirect success and message is " + message);
							parseMessageWithConsumemo(message, nativeOutProtocol.buy_coin_direct_success_ret);
						}else {
							Log.d(TAG, "payDiamond failed and message is " + message);
							NativeOut.returnFailedInfor(message, nativeOutProtocol.buy_coin_direct_failed_ret);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFail(String message) {
					// With buy_coin_direct_failed_ret, the consumemo parser ignores the message
					// entirely and sends only fixed content and tips fields.
					parseMessageWithConsumemo(message, nativeOutProtocol.buy_coin_direct_failed_ret);
				}
				
				@Override
				public void onPayInProcess(String message) {
					parseMessageWithConsumemo(message, nativeOutProtocol.pay_process_timeout);
				}
				
				@Override
				public void onPayInitiated(String message) {
					parseMessageWithConsumemo(message, nativeOutProtocol.pay_processing_ret);
					
				}
				
				@Override
				public void onSuccess(String message) {
					// Success through this callback carries the parsed status and order fields,
					// unlike the failure path.
					parseMessageWithConsumemo(message, nativeOutProtocol.buy_coin_direct_success_ret);
				}
				
				@Override
				public void onCancel(String message) {
					// Cancellation sends the generic buy_back_ret.
					MapTool mapTool = new MapTool();
					try {
						mapTool.setCmd(nativeOutProtocol.buy_back_ret);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					NativeOut.onCallNativeFunction(mapTool.getJsonstr());
				}
			});
		}else {
			// Same mapping as the -1 branch, with count passed before the listener.
			AlriTra.buyCoinDirect(prodId, prodName, prodPrice, orderInfo, extinfo, count, new PurchaseListener() {
				
				@Override
				public void onComplete(int code, String message) {
					try {
						if(code == 0) {
							Log.d(TAG, "buyCoinDirect success and message is " + message);
							parseMessageWithConsumemo(message, nativeOutProtocol.buy_coin_direct_success_ret);
						}else {
							Log.d(TAG, "payDiamond failed and message is " + message);
							NativeOut.returnFailedInfor(message, nativeOutProtocol.buy_coin_direct_failed_ret);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFail(String message) {
					parseMessageWithConsumemo(message, nativeOutProtocol.buy_coin_direct_failed_ret);
				}
				
				@Override
				public void onPayInProcess(String message) {
					parseMessageWithConsumemo(message, nativeOutProtocol.pay_process_timeout);
				}
				
				@Override
				public void onPayInitiated(String message) {
					parseMessageWithConsumemo(message, nativeOutProtocol.pay_processing_ret);
					
				}
				
				@Override
				public void onSuccess(String message) {
					parseMessageWithConsumemo(message, nativeOutProtocol.buy_coin_direct_success_ret);
				}
				
				@Override
				public void onCancel(String message) {
					MapTool mapTool = new MapTool();
					try {
						mapTool.setCmd(nativeOutProtocol.buy_back_ret);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					NativeOut.onCallNativeFunction(mapTool.getJsonstr());
				}
			});
		}
	}
	
	/**
	 * 直接购买金币
	 * @param count	     购买倍数
	 * @param extid      appId
	 */
	public void buyCoinDirectH5(String prodId, String prodName, String prodPrice, String orderInfo, String extinfo, int count, String extid) {
		// extid must be non-null. The map holds "appId" only when extid is non-empty, and it is
		// passed to the SDK after the listener.
		HashMap<String, String> extind = new HashMap<String, String>();
		if(extid.length() > 0) {
			extind.put("appId", extid);
		}
		// This always uses the count-taking overload. No -1 check is made, so a -1 count is passed
		// to the SDK as is.
		AlriTra.buyCoinDirect(prodId, prodName, prodPrice, orderInfo, extinfo, count, new PurchaseListener() {
			
			@Override
			public void onComplete(int code, String message) {
				try {
					if(code == 0) {
						Log.d(TAG, "buyCoinDirect success and message is " + message);
						parseMessageWithConsumemo(message, nativeOutProtocol.buy_coin_direct_success_ret);
					}else {
						Log.d(TAG, "payDiamond failed and message is " + message);
						NativeOut.returnFailedInfor(message, nativeOutProtocol.buy_coin_direct_failed_ret);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFail(String message) {
				// As in buyCoinDirect, a failure is reported with fixed text, whatever the message
				// contains.
				parseMessageWithConsumemo(message, nativeOutProtocol.buy_coin_direct_failed_ret);
			}
			
			@Override
			public void onPayInProcess(String message) {
				parseMessageWithConsumemo(message, nativeOutProtocol.pay_process_timeout);
			}
			
			@Override
			public void onPayInitiated(String message) {
				parseMessageWithConsumemo(message, nativeOutProtocol.pay_processing_ret);
				
			}
			
			@Override
			public void onSuccess(String message) {
				parseMessageWithConsumemo(message, nativeOutProtocol.buy_coin_direct_success_ret);
			}
			
			@Override
			public void onCancel(String message) {
				MapTool mapTool = new MapTool();
				try {
					mapTool.setCmd(nativeOutProtocol.buy_back_ret);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				NativeOut.onCallNativeFunction(mapTool.getJsonstr());
			}
		}, extind);
	}
	
	/**
	 * Reads a flat "result" object and sends its order fields under paramCmd. Counts, ids and
	 * amounts are read as ints defaulting to 0, and strings default to "". For example, a result
	 * of {"orderId":"A","leftCoin":5} sends orderId "A", leftCoin 5, userId 0, time "" and payType
	 * "alipay".
	 */
	public final void parseMessageWithoutComsumemo(String message, nativeOutProtocol paramCmd) {
		Log.d(TAG, "parseOldMessage message = " + message + "  paramCmd = " + paramCmd);
		try {
			// A missing "result" key or an unparseable message ends in the catch below, so nothing
			// is sent.
			JSONObject jsonObject = Http.parseJson(message).getJSONObject("result");
			String orderId = jsonObject.has("orderId") ? jsonObject.getString("orderId") : "";
			// Each has() check prevents a missing-key exception. A present key with a value getInt
			// cannot read as a number still throws and drops the whole report.
			int leftCoin = jsonObject.has("leftCoin") ? jsonObject.getInt("leftCoin") : 0;
			String appInfo = jsonObject.has("appInfo") ? jsonObject.getString("appInfo") : "";
			String time = jsonObject.has("time") ? jsonObject.getString("time") : "";
			int userId = jsonObject.has("userId") ? jsonObject.getInt("userId") : 0;
			int prodCount = jsonObject.has("prodCount") ? jsonObject.getInt("prodCount") : 0;
			String clientId = jsonObject.has("clientId") ? jsonObject.getString("clientId") : "";
			int prodPrice = jsonObject.has("prodPrice") ? jsonObject.getInt("prodPrice") : 0;
			String prodId = jsonObject.has("prodId") ? jsonObject.getString("prodId") : "";
			int appId = jsonObject.has("appId") ? jsonObject.getInt("appId") : 0;
			int consumeCoin = jsonObject.has("consumeCoin") ? jsonObject.getInt("consumeCoin") : 0;
			// payType is the only field with a non-empty default. Every message without it is
			// reported as "alipay".
			String payType = jsonObject.has("payType") ? jsonObject.getString("payType") : "alipay";
			
			MapTool mapTool = new MapTool();
			// The command is set first, and the twelve fields are then always added with the same
			// keys. The native side therefore receives every key, whether or not the SDK supplied
			// it.
			mapTool.setCmd(paramCmd);
			mapTool.set("orderId", orderId);
			mapTool.set("leftCoin", leftCoin);
			mapTool.set("appInfo", appInfo);
			mapTool.set("time", time);
			mapTool.set("userId", userId);
			mapTool.set("prodCount", prodCount);
			mapTool.set("clientId", clientId);
			mapTool.set("prodPrice", prodPrice);
			mapTool.set("prodId", prodId);
			mapTool.set("appId", appId);
			mapTool.set("consumeCoin", consumeCoin);
			mapTool.set("payType", payType);
			// This send is inside the try, so any parsing failure above means no message reaches
			// the native side for this event.
			NativeOut.onCallNativeFunction(mapTool.getJsonstr());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends paramCmd with status fields from "result" and order fields read as strings. For
	 * buy_coin_direct_failed_ret it skips parsing entirely and sends fixed content instead. Both
	 * branches end in the single send after the if.
	 */
	public final void parseMessageWithConsumemo(String message, nativeOutProtocol paramCmd) {
		Log.d(TAG, "parseNewMessage message = " + message + "  paramCmd = " + paramCmd);
		try {
			MapTool mapTool = new MapTool();
			mapTool.setCmd(paramCmd);
			// This check runs before any parsing, so for this command even a null or malformed
			// message still produces a native message.
			if(paramCmd.equals(nativeOutProtocol.buy_coin_direct_failed_ret)) {
				mapTool.set("content", "购买失败");
				mapTool.set("tips", "购买失败");
				mapTool.set("tips", "");
			}else {
				// Every other command needs a parsable message with a "result" object. Otherwise
				// the JSONException is caught and nothing is sent.
				JSONObject jsonObject = Http.parseJson(message).getJSONObject("result");
				// status defaults to -1 rather than 0, so an absent status cannot be confused with
				// a reported value of 0. info, content and tips default to "".
				int status = jsonObject.has("status") ? jsonObject.getInt("status") : -1;
				String info = jsonObject.has("info") ? jsonObject.getString("info") : "";
				String content = jsonObject.has("content") ? jsonObject.getString("content") : "";
				String tips = jsonObject.has("tips") ? jsonObject.getString("tips") : "";
				mapTool.set("status", status);
				mapTool.set("info", info);
				mapTool.set("content", content);
				mapTool.set("tips", tips);
				// order details may be nested under "consumemo"
				if(jsonObject.has("consumemo")) {
					// After this reassignment, all order fields are read from the nested object
					// only, and top-level order keys are ignored. For example, a result of
					// {"status":1,"orderId":"X","consumemo":{"prodId":"P"}} sends status 1, prodId
					// "P" and orderId "".
					jsonObject = jsonObject.getJSONObject("consumemo");
				}
				// Unlike the flat parser, numeric-looking fields such as leftCoin, userId and
				// prodPrice are read with getString and default to "", so the native side receives
				// strings.
				String orderId = jsonObject.has("orderId") ? jsonObject.getString("orderId") : "";
				String leftCoin = jsonObject.has("leftCoin") ? jsonObject.getString("leftCoin") : "";
				// appInfo is the only field whose default is null rather than an empty string.
				String appInfo = jsonObject.has("appInfo") ? jsonObject.getString("appInfo") : null;
				String time = jsonObject.has("time") ? jsonObject.getString("time") : "";
				String userId = jsonObject.has("userId") ? jsonObject.getString("userId") : "";
				String prodCount = jsonObject.has("prodCount") ? jsonObject.getString("prodCount") : "";
				String clientId = jsonObject.has("clientId") ? jsonObject.getString("clientId") : "";
				String prodPrice = jsonObject.has("prodPrice") ? jsonObject.getString("prodPrice") : "";
				String prodId = jsonObject.has("prodId") ? jsonObject.getString("prodId") : "";
				String appId = jsonObject.has("appId") ? jsonObject.getString("appId") : "";
				String consumeCoin = jsonObject.has("consumeCoin") ? jsonObject.getString("consumeCoin") : "";
				// payType defaults to "alipay" here as well, matching the flat parser.
				String payType = jsonObject.has("payType") ? jsonObject.getString("payType") : "alipay";
				String prodName = jsonObject.has("prodName") ? jsonObject.getString("prodName") : "";
				mapTool.set("orderId", orderId);
				mapTool.set("leftCoin", leftCoin);
				mapTool.set("appInfo", appInfo);
				mapTool.set("time", time);
				mapTool.set("userId", userId);
				mapTool.set("prodCount", prodCount);
				mapTool.set("clientId", clientId);
				mapTool.set("prodPrice", prodPrice);
				mapTool.set("prodId", prodId);
				mapTool.set("appId", appId);
				mapTool.set("consumeCoin", consumeCoin);
				mapTool.set("payType", payType);
				// prodName appears only in this parser's output. The flat parser never sends it.
				mapTool.set("prodName", prodName);
			}
			// The single send covers both branches, so each successful call produces exactly one
			// native message.
			NativeOut.onCallNativeFunction(mapTool.getJsonstr());
		} catch (JSONException e) {
			// On a JSONException the stack trace is printed and no native message is sent for this
			// callback.
			e.printStackTrace();
		}
	}
}
