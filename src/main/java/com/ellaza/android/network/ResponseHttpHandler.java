/*
 * Turns the raw bytes of an HTTP reply into an HttpHandlerResponse for a caller-supplied listener.
 * The constructor installs its own listener on the base handler. On each reply, that listener gets
 * a converter from the factory obtained from DexLoadHelper, chosen by request URL and response
 * level. It stores the raw bytes plus any Drawable or View result, then forwards them to the
 * response listener. Replacing the base listener is blocked, so this adapter always stays in
 * place.
 */
package com.ellaza.android.network;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ellaza.android.dex.DexLoadHelper;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.log.LogUtil;
import com.ellaza.android.network.net_framework.IResponseConverterFactory;

public abstract class ResponseHttpHandler extends HttpHandler{

	
	
	public interface ResponseHttpHandlerListener{
		public void onResponse(int statusCode,String statusLine,HttpHandlerResponse httpHandlerResponse);
	}
	public static final int RESPONSE_LEVEL_BYTE = 0;
	public static final int RESPONSE_LEVEL_STRING = 1;
	public static final int RESPONSE_LEVEL_DRAWABLE = 2;
	public static final int RESPONSE_LEVEL_VIEW = 3;
	/**
	 * One of the RESPONSE_LEVEL constants, read when each reply arrives, so it may be changed any
	 * time before then; it defaults to byte level.
	 */
	private int responseLevel = 0;
	
	private IResponseConverterFactory responseConverterFactory;
	public ResponseHttpHandler(String id,Context context) {
		super(id,context);
		responseConverterFactory = DexLoadHelper.getInstance().getResponseConverterFactory();
		if (Log.isLoggable(LogTag.DEX_LOG, 2)) {
			Log.d(LogTag.DEX_LOG, " -->> responseConverterFactory = "+responseConverterFactory);
			LogUtil.printConsole(" -->> responseConverterFactory = "+responseConverterFactory);
		}
		super.setHttpHandlerListener(new HttpHandlerListener() {
			
			@Override
			public void onResponse(int statusCode, String statusLine,
					byte[] result) {
				//根据响应等级来获取不同的响应器
				//根据请求的Url跟响应等级来实例响应转换器
				
				
				
				if(Log.isLoggable(LogTag.HTTP_NET, 2)){
					Log.d(LogTag.HTTP_NET," -->> 回调了");
				}
				// Conversion runs before the response object is built. Results other than a
				// Drawable or View are only logged and are not stored.
				Object obj = responseConverterFactory.getResponseConverter(getRequestUrl(), responseLevel).converter(result);
				
				HttpHandlerResponse httpHandlerResponse = new HttpHandlerResponse(ResponseHttpHandler.this, result);
				
				if(Log.isLoggable(LogTag.HTTP_NET, 2)){
					Log.d(LogTag.HTTP_NET," -->> obj = "+obj + ",class = "+obj.getClass());
				}
				//根据转换后不同得结果类型来加入到 httpHandlerResponse中
				if(obj instanceof Drawable){
					httpHandlerResponse.setdrawableSource((Drawable)obj);
				}else if(obj instanceof View){
					httpHandlerResponse.setViewSource((View)obj);
					
				}
				
				
				
				
				// The no-op listener below is the default, so replies arrive quietly dropped until
				// setResponseHttpHandlerListener supplies a real one.
				responseHttpHandlerListener.onResponse(statusCode, statusLine, httpHandlerResponse);
				
			}
		});
		
		
	}
	public void setResponseLevel(int level) {
		
		this.responseLevel = level;
	}
	@Override
	public void setHttpHandlerListener(HttpHandlerListener httpHandlerListener) {
		// Throws for every caller; the constructor reaches the base method through super and so
		// bypasses this override.
		throw new RuntimeException("use setResponseHttpHanlderListener");
	}
	
	private ResponseHttpHandlerListener responseHttpHandlerListener = new ResponseHttpHandlerListener() {
		
		@Override
		public void onResponse(int statusCode, String statusLine,
				HttpHandlerResponse httpHandlerResponse) {
			
		}
	};
	
	public void setResponseHttpHandlerListener(ResponseHttpHandlerListener responseHttpHandlerListener) {
		
		this.responseHttpHandlerListener = responseHttpHandlerListener;
	}
	

}
