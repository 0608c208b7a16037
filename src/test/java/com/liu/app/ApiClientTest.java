/*
 * Calls ApiClient's jobs group by group against the servers started before each test and checks
 * what comes back. Account tests register a random phone through checkCellPhone and register,
 * store the user as the app does, and then log in, change the password, nickname and avatar. Other
 * tests cover subscriptions, nodes merged with the local database, goods and comments, road
 * reports and notices, forum posts and replies, tip-offs, the cache used offline and cities by
 * province. Several tests post a picture copied from the app's launcher icon.
 */
package com.liu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.liu.AppTestSupport;
import com.liu.JavaBean.AnnounceList;
import com.liu.JavaBean.BBSCommentEntityList;
import com.liu.JavaBean.BBSEntity;
import com.liu.JavaBean.BBSEntityList;
import com.liu.JavaBean.BBSWriteBean;
import com.liu.JavaBean.ChargeStepList;
import com.liu.JavaBean.CommentBean;
import com.liu.JavaBean.CommentList;
import com.liu.JavaBean.Commonity;
import com.liu.JavaBean.OfflineData;
import com.liu.JavaBean.ReleasedNewsBean;
import com.liu.JavaBean.RoadCondtionList;
import com.liu.JavaBean.RssRequestBean;
import com.liu.JavaBean.SubscriptionItem;
import com.liu.JavaBean.User;
import com.liu.utils.NetWorkUtil;
import com.liu.utils.PreferenceHelper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.brilaria.mobile.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each group of ApiClient's jobs against the replacement backend (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	/**
	 * Set anew before every test.
	 */
	private DemoApplication app;
	private String phone;

	@Before
	public void setUp() {
		AppTestSupport.startServers();
		app = (DemoApplication) RuntimeEnvironment.getApplication();
		// nextInt(89999999) adds 0 to 89999998 to 10000000, so the tail is always eight digits and
		// the phone eleven, from 13910000000 to 13999999998.
		phone = "139" + (10000000 + new Random().nextInt(89999999));
	}

	/** A picture on disk, as the photo picker hands it over. */
	private List<String> photo() throws Exception {
		// createTempFile has already made the file, so the copy needs REPLACE_EXISTING to
		// overwrite it.
		File f = File.createTempFile("photo", ".png");
		Files.copy(Paths.get("src/main/res/drawable/ic_launcher.png"), f.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		return new ArrayList<String>(Arrays.asList(f.getPath()));
	}

	private User register() {
		// Here checkCellPhone's return value is used as the code, without reading it from the SMS.
		String code = ApiClient.checkCellPhone(app, phone);
		User user = ApiClient.register(app, phone, "secret", code);
		assertEquals("0", user.getStatus());
		// Stored as the logged-in user, as the login screen does, so later calls such as
		// getLoginUserId find it.
		PreferenceHelper.saveObj("user", app, user);
		return user;
	}

	@Test
	public void registerWithTheCheckedCodeThenLogInAndEditTheAccount() throws Exception {
		// A wrong code gets "-3" before any account exists for the phone.
		assertEquals("-3", ApiClient.register(app, phone, "secret", "x").getStatus());
		User user = register();
		// Registering the same phone again, even with a fresh code, gets "-2".
		assertEquals("-2", ApiClient.register(app, phone, "other", ApiClient.checkCellPhone(app, phone)).getStatus());
		assertEquals("-3", ApiClient.login(app, phone, "wrong").getStatus());
		User in = ApiClient.login(app, phone, "secret");
		assertEquals("0", in.getStatus());
		assertEquals(user.getId(), in.getId());

		assertEquals("0", ApiClient.findPwd(app, phone, "newpass", ApiClient.checkCellPhone(app, phone)).getStatus());
		assertEquals("0", ApiClient.login(app, phone, "newpass").getStatus());

		in.setNickname("老司机");
		assertEquals("0", ApiClient.saveUser(app, in).getString("status"));
		assertEquals("老司机", ApiClient.login(app, phone, "newpass").getNickname());
		// complain returns the raw reply, so this checks only that it contains the quoted "0".
		assertTrue(ApiClient.complain(app, user.getId(), "device", "服务区很干净").contains("\"0\""));

		// the avatar goes to userImg (ApiClient:767) and becomes the user's picture
		assertEquals("0", JSON.parseObject(ApiClient.uploadImage(app, new File(photo().get(0)))).getString("status"));
		String imgurl = ApiClient.login(app, phone, "newpass").getImgurl();
		assertTrue(imgurl, NetWorkUtil.restDoGet(imgurl) != null);
	}

	@Test
	public void passwordsGoOnlyOverHttps() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phonenumber", "13800000001");
		params.put("password", "123456");
		// A login posted straight to the http address gets no answer, while ApiClient's login of
		// the same account succeeds.
		assertEquals(null, NetWorkUtil.restDoPost("http://api.example:8080/serc/api/login", params));
		assertEquals("0", ApiClient.login(app, "13800000001", "123456").getStatus());
	}

	@Test
	public void subscriptionsChosenAreReadBack() {
		register();
		List<SubscriptionItem> items = ApiClient.dingyueGet(app);
		// Topic 1 starts unchosen for a new user; it is set to 1, posted, then read back from a
		// new get.
		assertEquals(0, items.get(1).getChoosestate());
		items.get(1).setChoosestate(1);
		RssRequestBean bean = new RssRequestBean();
		bean.setClientid("device");
		bean.setUserid(app.getLoginUserId());
		bean.setResult(items);
		ApiClient.dingyuePost(app, bean);
		assertEquals(1, ApiClient.dingyueGet(app).get(1).getChoosestate());
	}

	@Test
	public void nodesNearTheLocationMergeWithTheLocalNodeTable() throws Exception {
		// Only nodes 101 and 102 are put in the local node table.
		DbUtils db = DbUtils.create(app, app.getString(R.string.database));
		for (String id : new String[] { "101", "102" }) {
			OfflineData node = new OfflineData();
			node.setId(id);
			db.saveOrUpdate(node);
		}
		db.close();
		// 30.5512,114.5530 is node 101; 102 lies about 30 km away; 103 is not in the local table
		List<OfflineData> nodes = ApiClient.getPointList(app, "1", 1, 3, 30.5512, 114.5530);
		// Node 103 is not in the local table, so only two nodes come back, with 101 first at
		// "0.00km" because the query point is its own position.
		assertEquals(2, nodes.size());
		assertEquals("101", nodes.get(0).getId());
		assertEquals("0.00km", nodes.get(0).getDist());
		assertEquals("1", nodes.get(0).getStatus());
		assertTrue(nodes.get(1).getDist().endsWith("km"));
		assertFalse(ApiClient.getBannerList(app, "1").isEmpty());
	}

	@Test
	public void goodsNearbySearchDetailsAndComments() throws Exception {
		// Asked for page 1 with two items near this point, the first item comes from "孝感服务区".
		Commonity near = ApiClient.getcommonityList(app, 1, 2, "30.93", "113.92", true, null, null);
		assertEquals("孝感服务区", near.getCommoditylist().get(0).getServiceareaname());
		assertEquals(2, near.getCommoditylist().size());
		Commonity hot = ApiClient.getcommonityList(app, 1, 8, "0", "0", true, "102", "0");
		assertEquals(2, hot.getCommoditylist().size());
		Commonity found = ApiClient.getSearchcommonityList(app, "武昌鱼", 1, 10);
		assertEquals("0", found.getStatus());
		String id = found.getCommoditylist().get(0).getId();
		assertEquals("0", ApiClient.getcommonityDetails(app, id).getStatus());

		User user = register();
		CommentBean comment = new CommentBean();
		comment.setUserid(user.getId());
		comment.setObjectid(id);
		comment.setObjecttype("3");
		comment.setContent("鱼很新鲜");
		// The comment is posted with one photo, so the comment read back must carry exactly one
		// picture URL.
		String reply = ApiClient.submitComment(app, "http://www.service-area.example:8080/serc/api/comment", photo(), comment);
		assertEquals("0", JSON.parseObject(reply).getString("status"));
		CommentList comments = ApiClient.getmoreCommentList(app, id, "3", 1, 1, true);
		assertEquals("鱼很新鲜", comments.getAppraisallist().get(0).getContent());
		assertEquals(user.getNickname(), comments.getAppraisallist().get(0).getUsername());
		assertEquals(1, comments.getAppraisallist().get(0).getUrlimglist().size());
	}

	@Test
	public void stationsRoadReportsAndNotices() {
		// The first road is G4, and its station names include "武汉北收费站".
		List<ChargeStepList> roads = ApiClient.getAllStation(app, true);
		assertEquals("G4", roads.get(0).getRoadno());
		assertTrue(roads.get(0).getNames().contains("武汉北收费站"));
		RoadCondtionList near = ApiClient.getroadCondition(app, "30.45", "114.70", 1, 2);
		assertEquals("0", near.getStatus());
		assertEquals("武汉东至鄂州", near.getResults().get(0).getPileRegion());
		assertEquals(2, near.getResults().size());
		AnnounceList first = ApiClient.getAnnounceList(app, 1, 5);
		assertEquals(5, first.getNoticelist().size());
		// With five notices per page, page 1 holds 5, page 2 holds 2 and page 3 is empty, so there
		// are seven in all.
		assertEquals(2, ApiClient.getAnnounceList(app, 2, 5).getNoticelist().size());
		assertEquals(0, ApiClient.getAnnounceList(app, 3, 5).getNoticelist().size());
	}

	@Test
	public void forumPostThenListDetailsReplyAndReport() throws Exception {
		User user = register();
		assertEquals("0", JSON.parseObject(ApiClient.getTagTopicList(app)).getString("status"));
		assertFalse(ApiClient.isBbsWriteForbidden(app, user.getId()));
		// The new user may write, while user "2" is refused.
		assertTrue(ApiClient.isBbsWriteForbidden(app, "2"));

		BBSWriteBean bean = new BBSWriteBean();
		bean.setPid("");
		bean.setNodeid("105");
		bean.setPosterid(user.getId());
		bean.setPoster(user.getNickname());
		bean.setTitle("汉川服务区停车");
		bean.setMessage("车位充足");
		bean.setTagids("1");
		String reply = ApiClient.bbsWritePost(app, "http://api.forum.example:8080/serc/api/post", photo(), bean);
		assertEquals(0, Integer.parseInt(JSON.parseObject(reply).getString("status")));
		BBSEntity topic = ApiClient.getBBSList(app, 1, 10, "105", "1", "1").getResult().get(0);
		assertEquals("汉川服务区停车", topic.getTitle());
		assertEquals(1, topic.getImglist().size());
		JSONObject details = JSON.parseObject(ApiClient.getBBSDetails(app, topic.getTid()));
		// Fetching the details once makes the topic's view count "1".
		assertEquals("1", details.getJSONObject("result").getString("views"));

		Map<String, String> params = new HashMap<String, String>();
		params.put("pid", topic.getPid());
		params.put("posterid", user.getId());
		params.put("poster", user.getNickname());
		params.put("message", "谢谢");
		params.put("nodeid", topic.getNid());
		// The reply has no pictures and is sent as a map of fields, which the other submitComment
		// overload takes.
		assertEquals(0, JSON.parseObject(ApiClient.submitComment(app, new ArrayList<String>(), params)).getIntValue("status"));
		BBSCommentEntityList replies = ApiClient.getBBSDetailsCommentList(app, 1, 8, topic.getTid());
		assertEquals("谢谢", replies.getReplylist().get(0).getContent());
		// After one reply the topic's reply count in the list reads "1".
		assertEquals("1", ApiClient.getBBSList(app, 1, 10, "105", "3", "0").getResult().get(0).getReplies());

		BBSEntityList mine = ApiClient.getBBSMyList(app, 1, 8, user.getId());
		assertEquals(topic.getTid(), mine.getResult().get(0).getTid());
		assertEquals("谢谢", ApiClient.getBBSMyCommentList(app, 1, 8, user.getId()).getReplylist().get(0).getContent());
		assertEquals(topic.getTid(), ApiClient.getBBSMyRepleyList(app, 1, 8, user.getId()).getResult().get(0).getTid());

		String report = ApiClient.jubaoBBS(app, replies.getReplylist().get(0).getPid(), "广告", user.getId());
		assertEquals(0, JSON.parseObject(report).getIntValue("status"));
		// Reporting a pid that does not exist gets status -1.
		assertEquals(-1, JSON.parseObject(ApiClient.jubaoBBS(app, "none", "广告", "1")).getIntValue("status"));
	}

	@Test
	public void tipOffPostedThenInMyList() throws Exception {
		User user = register();
		ReleasedNewsBean bean = new ReleasedNewsBean();
		bean.setPosterid(user.getId());
		bean.setPoster(user.getNickname());
		bean.setTitle("标题");
		bean.setMessage("前方施工");
		bean.setLat("39.9");
		bean.setLng("116.4");
		bean.setLocationName("北京");
		bean.setDicId("3");
		String reply = ApiClient.DishWritePost(app, "http://www.carnews.example:8080/serc/api/saveExpose", photo(), bean);
		assertEquals(0, Integer.parseInt(JSON.parseObject(reply).getString("status")));
		JSONObject mine = JSON.parseObject(NetWorkUtil.restDoGet(
				"http://api.roadinfo.example:8080/serc/api/myexpose/" + user.getId() + "/39.9/116.4/1/10/0"));
		assertEquals("前方施工", mine.getJSONArray("result").getJSONObject(0).getString("content"));
		assertEquals(0.0, mine.getJSONArray("result").getJSONObject(0).getDoubleValue("dist"), 0.001);
		JSONObject past = JSON.parseObject(NetWorkUtil.restDoGet(
				"http://api.roadinfo.example:8080/serc/api/myexpose/" + user.getId() + "/39.9/116.4/2/10/0"));
		// Page 2 of a list holding a single tip-off gets "-2".
		assertEquals("-2", past.getString("status"));
	}

	@Test
	public void itemsOfAnotherNodeAreFetchedNotTakenFromTheCache() {
		// Loads node 102's items first, so a copy of them is held when node 101's are asked for.
		ApiClient.getcommonityList(app, 1, 8, "0", "0", true, "102", "0");
		Commonity at101 = ApiClient.getcommonityList(app, 1, 8, "0", "0", false, "101", "0");
		// Node 101's own items must come back, not the copy kept for 102.
		assertEquals("武汉东服务区", at101.getCommoditylist().get(0).getServiceareaname());
	}

	@Test
	public void commentsCachedBesideItemsOfTheSamePageAreReadOffline() {
		CommentList online = ApiClient.getmoreCommentList(app, "101", "1", 1, 4, true);
		assertEquals("0", online.getStatus());
		ApiClient.getcommonityList(app, 1, 4, "0", "0", true, "101", "0");
		// With no active network the next call can only answer from what was stored by the two
		// calls above.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		CommentList offline = ApiClient.getmoreCommentList(app, "101", "1", 1, 4, false);
		// An offline answer reports status "-1" but carries the same comments as the online one.
		assertEquals("-1", offline.getStatus());
		assertEquals(online.getAppraisallist().get(0).getContent(), offline.getAppraisallist().get(0).getContent());
	}

	@Test
	public void citiesOfASecondProvinceAreItsOwn() {
		assertEquals("武汉市", ApiClient.getCityMapListBySheng(app, "15").get(0).cityName);
		// Province "15" has its own cities, while "16" gets an empty list rather than the cities
		// of "15".
		assertTrue(ApiClient.getCityMapListBySheng(app, "16").isEmpty());
	}
}
