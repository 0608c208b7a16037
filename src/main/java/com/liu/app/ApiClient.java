/*
 * Static client for the app's server API: each method builds a URL or form for one endpoint, calls
 * NetWorkUtil or an HTTP or SOAP client, and turns the reply into beans, strings or JSON. Paged
 * list readers share a file cache in the app's private storage. They write it with saveObject and
 * read it with readObject, under a key built from the request's arguments. They fall back to that
 * cache when offline or when the request fails, and mark cached results with status "-1".
 * Multipart senders compress each picked image, send it with the bean's fields, then delete the
 * compressed copies. Point lists merge server status and distance into a local database seeded
 * from a raw resource by loadOfflineData.
 */
package com.liu.app;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;
import com.liu.JavaBean.AnnounceBean;
import com.liu.JavaBean.AnnounceList;
import com.liu.JavaBean.BBSCommentEntityList;
import com.liu.JavaBean.BBSEntityList;
import com.liu.JavaBean.BBSWriteBean;
import com.liu.JavaBean.BannerItem;
import com.liu.JavaBean.ChargeStepList;
import com.liu.JavaBean.CommentBean;
import com.liu.JavaBean.CommentList;
import com.liu.JavaBean.Commonity;
import com.liu.JavaBean.CommonityItemDetails;
import com.liu.JavaBean.OfflineData;
import com.liu.JavaBean.OfflineDataType;
import com.liu.JavaBean.ReleasedNewsBean;
import com.liu.JavaBean.RoadCondtionList;
import com.liu.JavaBean.RssRequestBean;
import com.liu.JavaBean.SubscriptionItem;
import com.liu.JavaBean.User;
import com.liu.utils.CommonUtils;
import com.liu.utils.ImageUtils;
import com.liu.utils.NetWorkUtil;
import com.liu.utils.PhoneUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.brilaria.mobile.R;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class ApiClient {
	/**
	 * The pattern always prints two decimals and at least one integer digit, so 0.5 becomes
	 * "0.50"; getPointList uses it for kilometre distances.
	 */
	private static DecimalFormat df = new DecimalFormat("######0.00");	
	/**
	 * True only when the cache file exists and deserializes to a non-null object; because it reads
	 * the whole object, a file failing with InvalidClassException is also deleted as a side
	 * effect.
	 */
	private static boolean isReadDataCache(DemoApplication app, String cachefile){
		return readObject(app,cachefile) != null;
	}
	/**
	 * Returns the object stored under the given private file name, or null when the file is
	 * missing or cannot be read; callers cast the result to the type they saved under that key.
	 */
	public static Serializable readObject(DemoApplication app, String file){
		if(!isExistDataCache(app,file))
			return null;
		Serializable data = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try{
			fis = app.openFileInput(file);
			ois = new ObjectInputStream(fis);
			// The cast only asserts Serializable, so a wrong-type object under a key surfaces
			// later as a ClassCastException at the caller's own cast.
			data = (Serializable)ois.readObject();
		}catch(FileNotFoundException e){
		}catch(Exception e){
			e.printStackTrace();
			//反序列化失败 - 删除缓存文件
			if(e instanceof InvalidClassException){
				// Once the file is gone, later cache checks find nothing, so list readers refetch
				// instead of failing on the same stale class each time.
				File data2 = app.getFileStreamPath(file);
				data2.delete();
			}
		}finally{
			// If opening failed, ois or fis is still null and the empty catches swallow the
			// resulting NullPointerException; closing ois first also closes the file stream it
			// wraps.
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return data;
	}
	/**
	 * getFileStreamPath resolves the name inside the app's private files directory, the same place
	 * openFileInput and openFileOutput use.
	 */
	private static boolean isExistDataCache(DemoApplication app, String cachefile){
		boolean exist = false;
		File data = app.getFileStreamPath(cachefile);
		if(data.exists())
			exist = true;
		return exist;
	}

	/**
	 * Writes one object to the private file, replacing any earlier content under that name, and
	 * returns true only when the write and flush both succeed. Every object in the graph must be
	 * serializable, or writeObject throws and false is returned.
	 */
	public static boolean saveObject(DemoApplication app, Serializable ser, String file) {
		boolean result = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try{
			fos = app.openFileOutput(file, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			result = true;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// Closing follows the same null-tolerant pattern as readObject, with the object stream
			// closed before the file stream it wraps.
			try {
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Posts phone number and password and maps the reply onto User; if the post or parsing throws,
	 * the freshly made empty User is returned rather than null.
	 */
	public static User login(Context context, String account, String pwd)
	{
		// Login, register and findPwd go to the HTTPS port, while the other fixed URLs in this
		// class use plain HTTP.
		String url = "https://api.example:8443/serc/api/" + "login";
		Map<String, String> params = new HashMap<String, String>();
		params.put("phonenumber", account);
		params.put("password", pwd);
		User u = new User(); 

		String json = null;
		try
		{
			json = NetWorkUtil.restDoPost(url, params);
			Gson gson = new Gson();
			u = gson.fromJson(json, User.class);

		} catch (JsonSyntaxException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return u;
	}


	/**
	 * Sends phone number, verification code and password, and returns the parsed User, or null
	 * when the request or parsing throws.
	 */
	public static User register(Context context, String cellphone,String pwd,String yanzhengma)
	{
		String url = "https://api.example:8443/serc/api/"+"register";
		Map<String, String> params = new HashMap<String, String>();
		params.put("phonenumber", cellphone);
		params.put("securitycode", yanzhengma);
		params.put("password", pwd); 
		String json = null;
		User status = null;
		try
		{
			json = NetWorkUtil.restDoPost(url, params);
			Gson gson = new Gson();
			status = gson.fromJson(json, User.class);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return status;
	}


	/**
	 * Uses the same request shape and result handling as register, against the findPwd endpoint.
	 */
	public static User findPwd(Context context, String cellphone,String pwd,String yanzhengma)
	{
		String url = "https://api.example:8443/serc/api/"+"findPwd";
		Map<String, String> params = new HashMap<String, String>();
		params.put("phonenumber", cellphone);
		params.put("securitycode", yanzhengma);
		params.put("password", pwd); 
		String json = null;
		User status = null;
		try
		{
			json = NetWorkUtil.restDoPost(url, params);
			Gson gson = new Gson();
			status = gson.fromJson(json, User.class);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return status;
	}




	/**
	 * Returns the reply's "securitycode" field, or "" when the request or parsing throws; a reply
	 * object without that field gives null.
	 */
	public static String checkCellPhone(Context context, String cellphone)
	{
		String url = "http://api.example:8080/serc/api/"+"check";
		Map<String, String> params = new HashMap<String, String>();
		params.put("phonenumber", cellphone);
		String json = null;
		String code = "";
		try
		{
			json = NetWorkUtil.restDoPost(url, params);
			JSONObject obj = (JSONObject)JSONObject.parse(json);
			code = obj.getString("securitycode");  
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * Returns the server's raw reply text, or "" if the post throws.
	 */
	public static String complain(Context context, String userId, String clientId, String content)
	{
		String url = "http://api.example:8080/serc/api/"+"complain";
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userId);
		params.put("clientid", clientId);
		params.put("content", content);
		String status = "";
		try
		{
			status = NetWorkUtil.restDoPost(url, params);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Builds the path from PhoneUtils.getDeviceId and adds the user id only when someone is logged
	 * in: id "abc" with user "7" gives "rss/abc/7", and with no user just "rss/abc". Each element
	 * of the reply's "result" array becomes a SubscriptionItem, and on failure the items parsed so
	 * far are returned.
	 */
	public static List<SubscriptionItem> dingyueGet(Context context){ 
		List<SubscriptionItem> lists = new ArrayList<SubscriptionItem>();
		String url = "";

		try {
			String clientId = PhoneUtils.getDeviceId(context);
			DemoApplication app = (DemoApplication)context.getApplicationContext();
			String userId = app.getLoginUserId();
			if ("".equals(userId)) {
				url = "http://api.example:8080/serc/api/"+"rss"+"/"+clientId;
			}else{		
				url = "http://api.example:8080/serc/api/"+"rss"+"/"+clientId+"/"+userId;
			}
			JSONObject json = (JSONObject) JSON.parse(NetWorkUtil.restDoGet(url));
			JSONArray array = (JSONArray) json.get("result");
			for (int i = 0; i < array.size(); i++) {
				SubscriptionItem feed = JSON.parseObject(array.get(i).toString(), SubscriptionItem.class);
				lists.add(feed);
			}
			return lists;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lists;
	}

	/**
	 * Passes the bean itself to restDoPost's object overload and returns the raw reply, or "" on
	 * failure.
	 */
	public static String dingyuePost(Context context, RssRequestBean rssBean){
		String url = "http://api.example:8080/serc/api/"+"rss";
		String status = "";
		try {
			status = NetWorkUtil.restDoPost(url, rssBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status; 
	}


	/**
	 * Returns one cache-backed page of items. The key combines node, type, page and page size:
	 * node "12", type "hot", page 1, size 10 give "commonitylist_12_hot_1_10". The network is used
	 * only when connected and either no readable cache exists or isReflash is set.
	 */
	public static Commonity getcommonityList(DemoApplication app,
			int pageIndex, int pageSize, String lat, String lng, boolean isReflash, String nodeid, String stype) 
	{
		Commonity list = new Commonity();
		String key = "commonitylist_" + nodeid + "_" + stype + "_" + pageIndex +"_"+ pageSize;
		if(CommonUtils.isNetworkConnected(app) &&
				(!isReadDataCache(app,key) || isReflash))
		{
			try
			{
				String url = null;
				// With no node, the path uses the fixed segment "124" plus page, size and
				// coordinates: page 2, size 20, lat "30.1", lng "120.2" give
				// "items/124/2/20/30.1/120.2". With a node, stype picks the second segment, and
				// "hotaround" is used when stype is null or empty.
				if(nodeid == null){  
					url = String.format("http://api.example:8080/serc/api/" + "%1$s/%2$s/%3$s/%4$s/%5$s/%6$s", 
							"items", "124", pageIndex, pageSize,lat,lng);	 
				}else{
					if(stype != null && !stype.isEmpty()){
						url = String.format("http://api.example:8080/serc/api/" + "%1$s/%2$s/%3$s/%4$s/%5$s", 
								"items", stype, nodeid, pageIndex, pageSize);
					}else{
						url = String.format("http://api.example:8080/serc/api/" + "%1$s/%2$s/%3$s/%4$s/%5$s", 
								"items", "hotaround", nodeid, pageIndex, pageSize);
					}
				}
				String json = NetWorkUtil.restDoGet(url);      
				Gson gson = new Gson();
				list = gson.fromJson(json, Commonity.class);
				// A null parse result, such as from an empty reply, is returned as null and not
				// cached.
				if( list != null)
					saveObject(app, list, key);
			}
			catch(Exception e)
			{ 
				// On any failure the last cached page is served as-is, without the "-1" status
				// mark the other branch sets.
				list = (Commonity) readObject(app, key);
				if(list == null)
					e.printStackTrace();
			}
		}
		else
		{
			// This branch runs when offline, and also when a readable cache exists and no refresh
			// was asked. A connected caller therefore also gets status "-1" on a cache hit, or
			// null when no cache exists.
			list = (Commonity) readObject(app, key);
			if(list == null)
				list = null;
			else
				list.setStatus("-1");
		}
		return list; 	
	}


	/**
	 * Uses the same cache-and-refresh scheme as getcommonityList, keyed by node, type, page and
	 * size, against the comment endpoint.
	 */
	public static CommentList getmoreCommentList(DemoApplication app, String nodeId,
			String type, int pageIndex, int pageSize, boolean isReflash) 
	{
		CommentList list = new CommentList();
		String key = "commentlist_" + nodeId + "_" + type + "_" + pageIndex +"_"+ pageSize;
		if(CommonUtils.isNetworkConnected(app) &&
				(!isReadDataCache(app,key) || isReflash))
		{
			try
			{
				String url = String.format("http://api.example:8080/serc/api/" + "%1$s/%2$s/%3$s/%4$s/%5$s", 
						"comment", nodeId, type, pageIndex, pageSize);
				String json = NetWorkUtil.restDoGet(url);
				Gson gson = new Gson();
				list = gson.fromJson(json, CommentList.class);
				if( list != null)
					saveObject(app, list, key);
			}
			catch(Exception e)
			{ 
				list = (CommentList) readObject(app, key);
				if(list == null)
					e.printStackTrace();
			}
		}
		else
		{
			list = (CommentList) readObject(app, key);
			if(list == null)
				list = null;
			else
				list.setStatus("-1");
		}
		return list; 	
	}
 
	/**
	 * Posts keyword, page number and page size as a form. Unlike the list readers, it keeps no
	 * cache and returns an empty Commonity if the request throws.
	 */
	public static Commonity getSearchcommonityList(DemoApplication app, String keyWords, int pageIndex, int pageSize)
	{ 
		String url = String.format("http://api.example:8080/serc/api/" + "%1$s/%2$s", "items","search/arounditem");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("keyword", keyWords);
		params.put("pagenumber", pageIndex);
		params.put("pagesize", pageSize);        
		Commonity commonity = new Commonity();
		String json = null;
		try { 
			json = NetWorkUtil.restDoPost(url, params);  
			Gson gson = new Gson();
			commonity = gson.fromJson(json, Commonity.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commonity;
	}
	/**
	 * Fetches one item by id and returns null on any failure.
	 */
	public static CommonityItemDetails getcommonityDetails(DemoApplication app, String id)
	{ 
		String url = String.format("http://api.example:8080/serc/api/" + "%1$s/%2$s", 
				"items", id);  
		CommonityItemDetails commonity = null;
		try {
			String json = NetWorkUtil.restDoGet(url);  
			Gson gson = new Gson();
			commonity = gson.fromJson(json, CommonityItemDetails.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return commonity;
	}

	/**
	 * The bean is turned into JSON only for console output; the request itself passes the bean to
	 * restDoPost. Returns the raw reply, or "" on failure.
	 */
	public static String post_pinglun(DemoApplication app, CommentBean bean)
	{
		System.out.println("---------charge_result--3----");
		String url = "http://api.example:8080/serc/api/"+"comment";
		String status = ""; 
		Gson gson = new Gson();
		String beanString = gson.toJson(bean);
		System.out.println("----------------------"+beanString);
		try 
		{
			status = NetWorkUtil.restDoPost(url,bean);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return status;
	}


	/**
	 * Always asks the server when connected, whatever the cache holds. The key holds only page and
	 * size, not lat or lng, so the cached copy of a page is from whichever location was fetched
	 * last.
	 */
	public static RoadCondtionList getroadCondition(DemoApplication app, String lat, String lng, int pageIndex,
			int pageSize) 
	{
		RoadCondtionList list = new RoadCondtionList();
		String key = "roadCondtionlist_" + pageIndex +"_"+ pageSize;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("pagenumber",String.valueOf(pageIndex));
		params.put("pagesize",String.valueOf(pageSize));
		if(CommonUtils.isNetworkConnected(app))
		{
			if(!isReadDataCache(app,key)){

			}
			try
			{
				String url = "http://api.example:8080/serc/api/"+"roadinfo";
				String json = NetWorkUtil.restDoPost(url,params);
				Gson gson = new Gson();
				list = gson.fromJson(json, RoadCondtionList.class);

				if( list != null)
					saveObject(app, list, key);
			}
			catch(Exception e)
			{ 
				list = (RoadCondtionList) readObject(app, key);
				if(list == null)
					e.printStackTrace();
			}
		}
		else
		{
			list = (RoadCondtionList) readObject(app, key);
			if(list == null)
				list = null;
			else
				list.setStatus("-1");
		}
		return list; 	
	}

	/**
	 * Reads the station list from the "stations" cache first and refetches only when that list is
	 * empty or isflash is set. When a refetch is needed but the device is offline, the cache is
	 * read again, so the result can be null if nothing was ever cached.
	 */
	public static List<ChargeStepList> getAllStation(DemoApplication app, boolean isflash) {
		String url = String.format("http://api.example:8080/serc/api/" + "%1$s", "stations");
		String key = "stations";
		List<ChargeStepList> lists = new ArrayList<ChargeStepList>();
		lists = (List<ChargeStepList>) readObject(app, key);
		if (lists == null) {
			lists = new ArrayList<ChargeStepList>();
		}
		try {

			if (lists.size() == 0 || isflash) {

				if (CommonUtils.isNetworkConnected(app)) {
					lists = new ArrayList<ChargeStepList>();
					System.out.println("----------true-----");
					// Each "highSpeedlist" entry becomes a ChargeStepList with id, name, road
					// number and the names of its "tollgatelist" entries. The same names list is
					// passed to setNames on each inner pass, so it ends up holding every gate
					// name; an entry with no gates never gets setNames called.
					JSONObject ejsonOld = (JSONObject) JSON.parse(NetWorkUtil.restDoGet(url));
					JSONArray jsonArray = ejsonOld.getJSONArray("highSpeedlist");

					for (int i = 0; i < jsonArray.size(); i++) {
						ChargeStepList chargeStep = new ChargeStepList();
						chargeStep.setId(jsonArray.getJSONObject(i).getString("id"));
						chargeStep.setName(jsonArray.getJSONObject(i).getString("name"));
						chargeStep.setRoadno(jsonArray.getJSONObject(i).getString("roadno"));
						JSONArray jsonArray2 = jsonArray.getJSONObject(i).getJSONArray("tollgatelist");
						List<String> strings_name = new ArrayList<String>(); 
						for (int j = 0; j < jsonArray2.size(); j++) {
							strings_name.add(jsonArray2.getJSONObject(j).getString("name"));
							chargeStep.setNames(strings_name);
						}
						lists.add(chargeStep); 
					}
					System.out.println("----------llissss--------------" + lists.size());
					// Saved only after the whole array is parsed; if parsing throws partway, the
					// stations added so far are returned and nothing is cached.
					saveObject(app, (Serializable) lists, key);
				} else {
					lists = (List<ChargeStepList>) readObject(app, key);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lists;
	}
	/**
	 * Always fetches when connected, copying the reply's "status" and "noticelist" into a new
	 * AnnounceList cached by page and size: page 1, size 10 give "AnnounceList_1_10". When offline
	 * it returns the cached copy with status "-1", or null.
	 */
	public static AnnounceList getAnnounceList(DemoApplication app,
			int pageIndex, int pageSize) {
		AnnounceList list = new AnnounceList();
		String key = "AnnounceList_" + pageIndex +"_"+ pageSize;
		if(CommonUtils.isNetworkConnected(app))
		{
			if(!isReadDataCache(app,key)){

			}
			try
			{
				String url = String.format("http://api.example:8080/serc/api/"+ "%1$s/%2$s/%3$s",
						"notices", pageIndex, pageSize);
				JSONObject jObjs = (JSONObject) JSON.parse(NetWorkUtil.restDoGet(url));
				String status = jObjs.getString("status");
				list.setStatus(status);
				List<AnnounceBean> httpDatas = JSON.parseArray(jObjs.getString("noticelist"), AnnounceBean.class);  
				list.setNoticelist(httpDatas);

				if( list != null)
					saveObject(app, list, key);
			}
			catch(Exception e)
			{ 
				list = (AnnounceList) readObject(app, key);
				if(list == null)
					e.printStackTrace();
			}
		}
		else
		{
			list = (AnnounceList) readObject(app, key);
			if(list == null)
				list = null;
			else
				list.setStatus("-1");
		}
		return list; 	
	}
	/**
	 * Calls the SOAP 1.1 getSplittariff operation with entry station, exit station and vehicle
	 * class. Returns the response's string form, or null on any failure, including a null station
	 * name.
	 */
	public static String getSearchChargesDatas(DemoApplication app, String start, String end,String carType) {
		String result = null;
		try {
			String NAMESPACE = "http://203.0.113.7:9000/";
			String METHOD_NAME = "getSplittariff";
			String SOAPAction = "http://203.0.113.7:9000/getSplittariff";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// Every occurrence of that literal is removed from both station names before they are
			// sent.
			start = start.replace("收费站", "");
			end = end.replace("收费站", "");
			System.out.println("-----result--------------" + start);
			System.out.println("-----result--------------" + end);
			System.out.println("-----result--------------" + carType);
			request.addProperty("EntryStationname", start);
			request.addProperty("ExitStationname", end);
			request.addProperty("VehicleClass", carType);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
			// dotNet mode switches ksoap2 to the encoding expected by .NET-style services.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// The endpoint can be replaced through the "toll.service.url" system property; the
			// literal is only the default.
			HttpTransportSE androidHttpTransport = new HttpTransportSE(System.getProperty("toll.service.url", "http://203.0.113.7:9000/Service.asmx"));
			androidHttpTransport.call(SOAPAction, envelope);
			Object envelopeResult = envelope.getResponse();
			System.out.println("-----result--------------" + envelopeResult);
			result = envelopeResult.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Follows the same SOAP flow as getSearchChargesDatas against getTrucktariff, sending the
	 * weight limit and total weight strings as given instead of a vehicle class.
	 */
	public static String getChargesForWeight(DemoApplication app, String start, String end, String xianzhong,String zongzhong){
		System.out.println("----------------------" + xianzhong);
		System.out.println("----------------------" + zongzhong);

		String result = null;
		try {
			String NAMESPACE = "http://203.0.113.7:9000/";
			String METHOD_NAME = "getTrucktariff";
			String SOAPAction = "http://203.0.113.7:9000/getTrucktariff";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			start = start.replace("收费站", "");
			end = end.replace("收费站", "");
			request.addProperty("EntryStationname", start);
			request.addProperty("ExitStationname", end);
			request.addProperty("Wtlimit", xianzhong);
			request.addProperty("TotloWt", zongzhong);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope( SoapEnvelope.VER11);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			HttpTransportSE androidHttpTransport = new HttpTransportSE(System.getProperty("toll.service.url", "http://203.0.113.7:9000/Service.asmx"));
			androidHttpTransport.call(SOAPAction, envelope);
			Object envelopeResult = envelope.getResponse();
			System.out.println("-----result--------------" + envelopeResult);
			result = envelopeResult.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * 根据ID查城市
	 */
	public static List<MKOLSearchRecord> getCityMapListBySheng(DemoApplication app, String id) {
		// Caches the raw sub-area JSON for an area code as a string under "key_map_offmap" plus
		// the id, for example "key_map_offmap1". It downloads from the map service only when no
		// non-empty copy exists. Each "sub" entry under "content" becomes a record with area code
		// and name, and any failure returns null rather than an empty list.
		ArrayList<MKOLSearchRecord> offlineCityList = new ArrayList<MKOLSearchRecord>();
		try {
			String key_map = "key_map_offmap" + id;
			String url = "http://map.baidu.com/?qt=sub_area_list&areacode="+id+"&level=1&from=mapapi";

			String json = (String)readObject(app, key_map);
			if(json == null || "".equals(json))
			{
				json = NetWorkUtil.restDoGet(url);
				saveObject(app, json, key_map);
			}
			JSONObject ejsonOld = (JSONObject) JSON.parse(json);

			JSONObject ejsonOld_2 = ejsonOld.getJSONObject("content");
			JSONArray jsonArray = ejsonOld_2.getJSONArray("sub");  
			for (int i = 0; i < jsonArray.size(); i++) {
				MKOLSearchRecord xian = new MKOLSearchRecord();
				// The cast needs "area_code" to arrive as a JSON integer; a string or a value
				// beyond int range throws, and the whole call then returns null.
				xian.cityID = (Integer) jsonArray.getJSONObject(i).get("area_code");
				xian.cityName = (String) jsonArray.getJSONObject(i).get("area_name"); 
				offlineCityList.add(xian);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return offlineCityList;
	}




	/**
	 * Has no try block, so request and parse errors reach the caller. When connected it always
	 * fetches the "bannerlist" array and caches it under "banner_local" plus the type; offline it
	 * returns that cache, or null when none exists.
	 */
	public static List<BannerItem> getBannerList(DemoApplication app, String type) {
		String url = String.format("http://api.example:8080/serc/api/" + "%1$s/%2$s/%3$s",
				"nodes", "ads", type);

		String key = "banner_local" + type;
		List<BannerItem> bannerItems = new ArrayList<BannerItem>();
		if (CommonUtils.isNetworkConnected(app)) {
			if(!isReadDataCache(app,key)){

			}
			JSONObject ejsonOld = (JSONObject) JSON.parse(NetWorkUtil.restDoGet(url));
			bannerItems = JSON.parseArray(ejsonOld.getString("bannerlist"), BannerItem.class);
			saveObject(app, (Serializable) bannerItems, key);
		} else {
			bannerItems = (List<BannerItem>) readObject(app, key);
		}
		return bannerItems;
	}








	/**
	 * 先把图片传到服务器
	 */
	public static String submitComment(DemoApplication app, String url, List<String> files, CommentBean commentBean) {
		// Sends one multipart POST to the given url, with compressed images as parts "file0",
		// "file1" and so on, then each non-null bean field as a text part. Returns the reply text,
		// or null on any failure, which is dropped without logging.
		String res = null;

		HttpClient httpClient=new DefaultHttpClient();
		HttpPost hp=new HttpPost(url);
		//当然了，你需要一些配置也是肯定的
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,HttpVersion.HTTP_1_1);
		httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "utf-8");
		try {
			MultipartEntity entity=new MultipartEntity();
			int count = 0;
			List<String> compressPaths = new ArrayList<String>();
			for (String imgPath : files) {
				// ImageUtils compresses each path, and the compressed copy's path is kept so the
				// copy can be deleted once the reply is read.
				String comPath = ImageUtils.commpressImg(app, imgPath);
				compressPaths.add(comPath);
				entity.addPart("file"+count,new FileBody(new File(comPath)));
				count++;
			}

			Gson gson = new Gson();
			String beanString = new Gson().toJson(commentBean);

			// The Gson round trip turns the bean into a field map. Gson leaves out null fields,
			// and numbers come back as Double, so an int field 3 is sent as "3.0".
			Map<String,Object> map = (Map<String,Object>)gson.fromJson(beanString, new TypeToken<Map<String,Object>>(){}.getType());  
			Set<String> set = map.keySet();

			for(String key :set){

				entity.addPart(key, new StringBody(map.get(key).toString()));

			}

			hp.setEntity(entity);
			HttpResponse httpResponse=null;

			httpResponse=httpClient.execute(hp);

			res = NetWorkUtil.getResponseResult(httpResponse);
			System.out.println("-----------res-----"+res);
			// The compressed copies are removed only after a reply is read; a failure before this
			// point leaves them on disk.
			for (int i = 0; i < compressPaths.size(); i++) {
				File file = new File(compressPaths.get(i));
				if (file.exists()) {
					file.delete();
				}
			}

		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Offline it returns an empty list, and online only database errors are caught, so request and
	 * JSON errors reach the caller. With status "0", each "nodelist" node is matched by id against
	 * the local table. Matches get the server's status and distance, and unmatched ids are
	 * dropped.
	 */
	public static List<OfflineData> getPointList(
			DemoApplication app, String type, int pagenumber, int pagesize, Double lat, Double lng)
	{ 
		List<OfflineData> newDatas = new ArrayList<OfflineData>();
		String url = String.format("http://api.example:8080/serc/api/" + "%1$s/%2$s/%3$s/%4$s/%5$s/%6$s",
				"nodes", type, pagenumber, pagesize, lat, lng);

		String key = "point_local"+type;
		if(CommonUtils.isNetworkConnected(app)) 
		{
			if(!isReadDataCache(app,key)){

			}
			JSONObject json = JSON.parseObject(NetWorkUtil.restDoGet(url));
			if (json != null && json.getString("status").equals("0")) {
				List<OfflineData> httpDatas = JSON.parseArray(json.getString("nodelist"), OfflineData.class);  
				if (httpDatas.size() > 0) {
					try {
						// The database name comes from string resources. The OfflineDataType table
						// is created here, while loadOfflineData fills the OfflineData table
						// before any lookup.
						DbUtils db = DbUtils.create(app, app.getString(R.string.database));
						db.createTableIfNotExist(OfflineDataType.class);
						loadOfflineData(app, db);

						for (int i = 0; i < httpDatas.size(); i++) {
							OfflineData data = httpDatas.get(i);
							OfflineData local = new OfflineData();
							local = db.findById(OfflineData.class, data.getId());
							if (local != null) {
								local.setStatus(data.getStatus()); 
								// The server distance is read as metres and shown in kilometres
								// with two decimals: "1534" gives 1.534, formatted as "1.53km".
								local.setDist(df.format(Double.parseDouble(data.getDist())/1000)+"km");

								// Each match is saved under the same key, so the cache ends up
								// holding only the last matched node.
								saveObject(app, local, key);
								newDatas.add(local);
							}
						}
						db.close();
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return newDatas;
	}

	/**
	 * Fills the node table (OfflineData) from the app's offline node data, R.raw.locations, when it
	 * is empty; the server's node lists only bring status and distance for these ids.
	 */
	public static void loadOfflineData(Context context, DbUtils db) throws DbException {
		if (db.findAll(OfflineData.class).isEmpty()) {
			// The "\\A" delimiter matches only at the start of input, so next() returns the whole
			// resource as one token; an empty resource makes next() throw NoSuchElementException.
			java.util.Scanner in = new java.util.Scanner(context.getResources().openRawResource(R.raw.locations), "UTF-8");
			db.saveOrUpdateAll(JSON.parseArray(in.useDelimiter("\\A").next(), OfflineData.class));
			in.close();
		}
	}


	/**
	 * Uploads one file as part "file" with the logged-in user's id as "userid"; returns the reply
	 * text, or null on failure.
	 */
	public static String uploadImage(DemoApplication app, File file)
	{
		String url = String.format("http://api.example:8080/serc/api/%1$s", "userImg");
		String res = null;
		HttpClient httpClient=new DefaultHttpClient();
		HttpPost hp=new HttpPost(url);
		//当然了，你需要一些配置也是肯定的
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,HttpVersion.HTTP_1_1);
		httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "utf-8");
		try {
			MultipartEntity entity=new MultipartEntity();
			entity.addPart("file",new FileBody(file));
			entity.addPart("userid",new StringBody(app.getLoginUserId()));
			hp.setEntity(entity);
			HttpResponse httpResponse=null;
			httpResponse=httpClient.execute(hp);
			res = NetWorkUtil.getResponseResult(httpResponse);
			System.out.println("-----------res-----"+res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}



	/**
	 * Sends only id and nickname and returns the reply parsed by fastjson, or null when the post
	 * throws or the reply is not a JSON object.
	 */
	public static JSONObject saveUser(Context context, User user)
	{
		String url = "http://api.example:8080/serc/api/"+"modifyUser";
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", user.getId());
		params.put("nickname", user.getNickname());  

		String json = null;
		JSONObject jsonObject = null;
		try
		{
			json = NetWorkUtil.restDoPost(url, params);
			jsonObject = JSON.parseObject(json);
		} catch (JsonSyntaxException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return jsonObject;
	}




	//获取主题
	public static String getTagTopicList(Context context)
	{
		// Returns the raw JSON text of the tags endpoint, leaving parsing to the caller, or null
		// on failure.
		String json = null;
		String url = String.format("http://api.example:8080/serc/api/"+"%1$s", "tags");
		try
		{
			json = NetWorkUtil.restDoGet(url);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;
	}
	//								BBS Interface						//
	public static String getBBSDetails(DemoApplication app, String tid){
		// Has no exception handling, so request errors reach the caller; the reply is returned
		// unparsed.
		String url = String.format("http://api.example:8080/serc/api/" + "%1$s/%2$s", 
				"post", tid);   
		String json = NetWorkUtil.restDoGet(url);
		System.out.println("---------getBBSDetails---------"+json);
		return json;
	} 

	/**
	 * The key includes node, theme type, tag type, page and size. When connected it always
	 * refetches; otherwise it serves the cache with status "-1", or null.
	 */
	public static BBSEntityList getBBSList(DemoApplication app, int pageIndex,
			int pageSize, String nodeid, String themetype, String tagType) {
		BBSEntityList list = new BBSEntityList();
		String key = "bbslist_" + nodeid + "_" + themetype + "_" + tagType + "_" + pageIndex +"_"+ pageSize;
		if(CommonUtils.isNetworkConnected(app))
		{
			if(!isReadDataCache(app,key)){

			}
			try
			{
				String url = String.format("http://api.example:8080/serc/api/" + "%1$s/%2$s/%3$s/%4$s/%5$s/%6$s", 
						"topic", nodeid, themetype, tagType, pageIndex, pageSize);
				String json = NetWorkUtil.restDoGet(url);     
				Gson gson = new Gson();
				list = gson.fromJson(json, BBSEntityList.class);
				if( list != null)
					saveObject(app, list, key);
			}
			catch(Exception e)
			{ 
				list = (BBSEntityList) readObject(app, key);
				if(list == null)
					e.printStackTrace();
			}
		}
		else
		{
			list = (BBSEntityList) readObject(app, key);
			if(list == null)
				list = null;
			else
				list.setStatus("-1");
		}
		return list;
	}


	/**
	 * 发帖子
	 */
	public static String submitComment(DemoApplication app, List<String> files, Map<String, String> params) {
		// Posts to the fixed "post" endpoint with compressed images as "file0", "file1" and so on,
		// plus each map entry as a text part. Null keys are skipped, but a null value throws and
		// the call returns null. Compressed copies are deleted once the reply is read.
		String res = null;
		String url = String.format("http://api.example:8080/serc/api/" + "%1$s", "post");
		HttpClient httpClient=new DefaultHttpClient();
		HttpPost hp=new HttpPost(url);
		//当然了，你需要一些配置也是肯定的
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,HttpVersion.HTTP_1_1);
		httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "utf-8");
		try {
			MultipartEntity entity=new MultipartEntity();
			int count = 0;
			List<String> compressPaths = new ArrayList<String>();
			for (String imgPath : files) {
				String comPath = ImageUtils.commpressImg(app, imgPath);
				compressPaths.add(comPath);
				entity.addPart("file"+count,new FileBody(new File(comPath)));
				count++;
			}

			Set<String> setParams = params.keySet();

			for(String key : setParams){
				if (key != null) {
					entity.addPart(key, new StringBody(params.get(key).toString()));
				}
			}

			hp.setEntity(entity);
			HttpResponse httpResponse=null;
			httpResponse=httpClient.execute(hp);
			res = NetWorkUtil.getResponseResult(httpResponse);
			for (int i = 0; i < compressPaths.size(); i++) {
				File file = new File(compressPaths.get(i));
				if (file.exists()) {
					file.delete();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("-----------res--2---"+res);
		return res;
	}

	//留言
	public static BBSCommentEntityList getBBSDetailsCommentList(DemoApplication app, int pageIndex,
			int pageSize, String tid){
		// Loads reply pages for one thread, keyed by thread id, page and size, refreshing when
		// connected and serving the cache when offline.
		BBSCommentEntityList list = new BBSCommentEntityList();
		String key = "bbsreplylist_" + tid + "_" + pageIndex +"_"+ pageSize;
		if(CommonUtils.isNetworkConnected(app))
		{
			if(!isReadDataCache(app,key)){

			}
			try
			{
				String url = String.format("http://api.example:8080/serc/api/" + "%1$s/%2$s/%3$s/%4$s", 
						"postReply", tid, pageIndex, pageSize);
				String json = NetWorkUtil.restDoGet(url);
				System.out.println("------getBBSDetailsCommentList------------"+json);
				Gson gson = new Gson();
				list = gson.fromJson(json, BBSCommentEntityList.class);
				// If the parse gives null, or a list whose reply list is null, this size call
				// throws and the catch serves the cached page instead.
				System.out.println("------getBBSDetailsCommentList------------"+list.getReplylist().size());
				if( list != null)
					saveObject(app, list, key);
			}
			catch(Exception e)
			{ 
				list = (BBSCommentEntityList) readObject(app, key);
				if(list == null)
					e.printStackTrace();
			}
		}
		else
		{
			list = (BBSCommentEntityList) readObject(app, key);
			if(list == null)
				list = null;
			else
				list.setStatus("-1");
		}
		return list;
	}

	//MY COMMENT
	public static BBSCommentEntityList getBBSMyCommentList(DemoApplication app, int pageIndex,
			int pageSize, String userId){
		// The cache key holds page and size but not userId, so a page cached for one user is what
		// another user gets when offline.
		BBSCommentEntityList list = new BBSCommentEntityList();
		String key = "mybbsCommentlist_" + pageIndex + "_" + pageSize;
		if (CommonUtils.isNetworkConnected(app)) {
			if (!isReadDataCache(app, key)) {

			}
			try {
				String url = String.format("http://api.example:8080/serc/api/" + "%1$s/%2$s/%3$s/%4$s", "myreplay", userId, pageIndex,
						pageSize);
				String json = NetWorkUtil.restDoGet(url);
				Gson gson = new Gson();
				list = gson.fromJson(json, BBSCommentEntityList.class);
				if (list != null)
					saveObject(app, list, key);
			} catch (Exception e) {
				list = (BBSCommentEntityList) readObject(app, key);
				if (list == null)
					e.printStackTrace();
			}
		} else {
			list = (BBSCommentEntityList) readObject(app, key);
			if (list == null)
				list = null;
			else
				list.setStatus("-1");
		}
		return list;
	}

	public static BBSEntityList getBBSMyRepleyList(DemoApplication app, int pageIndex,
			int pageSize, String userId){
		// Parses the user's page into BBSEntityList; its cache key also leaves out userId.
		BBSEntityList list = new BBSEntityList();
		String key = "mybbsReplylist_" + pageIndex+"_"+ pageSize;
		if(CommonUtils.isNetworkConnected(app))
		{
			if(!isReadDataCache(app,key)){

			}
			try
			{
				String url = String.format("http://api.example:8080/serc/api/" + "%1$s/%2$s/%3$s/%4$s", 
						"myreplay", userId, pageIndex, pageSize);
				String json = NetWorkUtil.restDoGet(url);      
				Gson gson = new Gson();
				list = gson.fromJson(json, BBSEntityList.class);
				if( list != null)
					saveObject(app, list, key);
			}
			catch(Exception e)
			{ 
				list = (BBSEntityList) readObject(app, key);
				e.printStackTrace();
			}
		}
		else
		{
			list = (BBSEntityList) readObject(app, key);
			if(list == null)
				list = null;
			else
				list.setStatus("-1");
		}
		return list;
	}


	public static BBSEntityList getBBSMyList(DemoApplication app, int pageIndex,
			int pageSize, String userId){
		// Fetches topics for the user from "mytopic"; the cache key again leaves out userId.
		BBSEntityList list = new BBSEntityList();
		String key = "mybbsTopiclist_" + pageIndex+"_"+ pageSize;
		if(CommonUtils.isNetworkConnected(app))
		{
			if(!isReadDataCache(app,key)){

			}
			try
			{
				String url = String.format("http://api.example:8080/serc/api/" + "%1$s/%2$s/%3$s/%4$s", 
						"mytopic", userId, pageIndex, pageSize);
				String json = NetWorkUtil.restDoGet(url); 
				Gson gson = new Gson(); 
				list = gson.fromJson(json, BBSEntityList.class);
				if( list != null)
					saveObject(app, list, key);
			}
			catch(Exception e)
			{ 
				list = (BBSEntityList) readObject(app, key);
				e.printStackTrace();
			}
		}
		else
		{
			list = (BBSEntityList) readObject(app, key);
			if(list == null)
				list = null;
			else
				list.setStatus("-1");
		}
		return list;
	}


	/**
	 * Returns true only when the reply has status "0" and result "true"; any other reply, a
	 * missing field or a failed request gives false.
	 */
	public static  boolean  isBbsWriteForbidden(DemoApplication  app, String  userId){
		try {
			String url = String.format("http://api.example:8080/serc/api/"+ "%1$s/%2$s",
					"gag",  userId);
			JSONObject jObjs = (JSONObject) JSON.parse(NetWorkUtil.restDoGet(url));
			if (jObjs.getString("status").equals("0")) {
				if (jObjs.getString("result").equals("true")) {

					return  true;
				}else {
					return false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return false;
	}

	/**
	 * 发帖子
	 */
	public static String bbsWritePost(DemoApplication app, String url, List<String> files, BBSWriteBean bbsBean) {
		// Uses the same multipart scheme as the comment upload, with the BBSWriteBean's non-null
		// fields as text parts; failures return null without logging.
		String res = null;

		HttpClient httpClient=new DefaultHttpClient();
		HttpPost hp=new HttpPost(url);
		//当然了，你需要一些配置也是肯定的
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,HttpVersion.HTTP_1_1);
		httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "utf-8");
		try {
			MultipartEntity entity=new MultipartEntity();
			int count = 0;
			System.out.println("--------------------------------"+files);
			List<String> compressPaths = new ArrayList<String>();
			for (String imgPath : files) {
				String comPath = ImageUtils.commpressImg(app, imgPath);
				compressPaths.add(comPath);
				entity.addPart("file"+count,new FileBody(new File(comPath)));
				count++;
			}

			Gson gson = new Gson();
			String beanString = new Gson().toJson(bbsBean);

			Map<String,Object> map = (Map<String,Object>)gson.fromJson(beanString, new TypeToken<Map<String,Object>>(){}.getType());  
			Set<String> set = map.keySet();

			for(String key :set){
				entity.addPart(key, new StringBody(map.get(key).toString()));

			}
			hp.setEntity(entity);
			HttpResponse httpResponse=null;

			httpResponse=httpClient.execute(hp);

			res = NetWorkUtil.getResponseResult(httpResponse);
			for (int i = 0; i < compressPaths.size(); i++) {
				File file = new File(compressPaths.get(i));
				if (file.exists()) {
					file.delete();
				}
			}
			System.out.println("-----------res-----"+res);
		} catch (Exception e) {
		}
		return res;
	}


	/**
	 * Posts the post id, report text and reporter id, and returns the raw reply, or "" if the post
	 * throws.
	 */
	public static String jubaoBBS(Context context, String pid, String reportText, String reportUserId){
		String url = "http://api.example:8080/serc/api/"+"report";
		Map<String, String> params = new HashMap<String, String>();
		params.put("pid", pid);
		params.put("reportText", reportText);
		params.put("reportUserId", reportUserId); 
		String json = "";
		try
		{
			json = NetWorkUtil.restDoPost(url, params);
		} catch (JsonSyntaxException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return json;  
	}

	/**
	 * 带图片发布信息
	 */
	public static String DishWritePost(DemoApplication app, String url, List<String> files, ReleasedNewsBean bbsBean) {
		// Runs the same multipart flow for a ReleasedNewsBean sent to the given url: images go as
		// "file0", "file1" and so on, and compressed copies are deleted after a reply. Any failure
		// returns null.
		String res = null;
		System.out.println("-->请求的url"+url);
		HttpClient httpClient=new DefaultHttpClient();
		HttpPost hp=new HttpPost(url);
		//当然了，你需要一些配置也是肯定的
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,HttpVersion.HTTP_1_1);
		httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "utf-8");
		try {
			MultipartEntity entity=new MultipartEntity();
			int count = 0;
			System.out.println("--------------------------------"+files);
			List<String> compressPaths = new ArrayList<String>();
			for (String imgPath : files) {
				String comPath = ImageUtils.commpressImg(app, imgPath);
				compressPaths.add(comPath);
				entity.addPart("file"+count,new FileBody(new File(comPath)));
				count++;
			}

			Gson gson = new Gson();
			String beanString = new Gson().toJson(bbsBean);

			Map<String,Object> map = (Map<String,Object>)gson.fromJson(beanString, new TypeToken<Map<String,Object>>(){}.getType());  
			Set<String> set = map.keySet();

			for(String key :set){
				entity.addPart(key, new StringBody(map.get(key).toString()));

			}
			hp.setEntity(entity);
			HttpResponse httpResponse=null;

			httpResponse=httpClient.execute(hp);

			res = NetWorkUtil.getResponseResult(httpResponse);
			for (int i = 0; i < compressPaths.size(); i++) {
				File file = new File(compressPaths.get(i));
				if (file.exists()) {
					file.delete();
				}
			}
			System.out.println("-----------res-----"+res);
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Creates the AnnounceBean table when missing so a first call has a table to read, then
	 * returns all stored notices; a DbException leaves the empty list.
	 */
	public static List<AnnounceBean> getLocalNoticeList(DbUtils db) {
		List<AnnounceBean> list = new ArrayList<AnnounceBean>();
		try {
			db.createTableIfNotExist(AnnounceBean.class);
			list = db.findAll(AnnounceBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return list;
	}
}
