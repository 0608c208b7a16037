/*
 * Fetches camera resource data from the server through a Client. Each public method builds a
 * request with a command code, sends it, blocks for the reply, and returns a Result whose code is
 * the server's ret, or -1 on timeout. getCamResList turns the JSON reply into a CameraResNode
 * tree: parserCenter recurses through centre nodes and parserVideo fills camera leaves.
 */
package com.fenrinor.pvssdk;

import android.util.Log;

import com.fenrinor.client.exception.RequestTimeOutException;
import com.fenrinor.client.protocol.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 摄像资源
 ***/
public class CameraResource {

	private Client mClient;

	public CameraResource(Client client) {
		mClient = client;

	}

	/**
	 * 
	 * @return
	 *         code：服务端返回码；-1-通讯错误
	 *         returnData：{"abstract":资源摘要字符串}
	 */
	public Result getCamResAbstract() {
		Result result = new Result();
		Message msg = new Message();
		msg.setCmd(ServerCommand.GET_RES_ABSTRACT_SERVER_COMMAND);
		msg.setRet(0);
		msg.setMsg(null);
		Message rsp = null;
		try {
			// Blocks for up to the client's request timeout for the write and again for the reply.
			// Other failures, such as a non-JSON reply, are only printed and leave the code
			// already set.
			rsp = mClient.send(msg);
			result.setReturnCode(rsp.getRet());
			if (rsp.getRet() == 0) {
				result.getReturnData().put("abstract", new JSONObject(rsp.getMsg()).optString("abstract"));
			}
		} catch (RequestTimeOutException e) {
			result.setReturnCode(-1);
			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 
	 * @return
	 *         code：服务端返回码；-1-通讯错误
	 *         returnData：{"res_tree":资源树的根节点CameraResNode}
	 */
	public Result getCamResList() {
		Result result = new Result();
		Message msg = new Message();
		msg.setCmd(ServerCommand.GET_RES_LIST_SERVER_COMMAND);
		msg.setRet(0);
		msg.setMsg(null);
		Message rsp = null;
		try {
			rsp = mClient.send(msg);
			result.setReturnCode(rsp.getRet());
			if (rsp.getRet() == 0) {
				try {
					// The reply is a JSON array of top-level nodes, which are hung under a
					// synthetic root labelled root and placed into array slots by index.
					JSONArray jsonChild = new JSONArray(rsp.getMsg());

					CameraResNode rootNode = new CameraResNode();
					rootNode.setLabel("root");
					CameraResNode[] childs = new CameraResNode[jsonChild.length()];
					rootNode.setChilds(childs);

					for (int i = 0; i < jsonChild.length(); i++) {
						JSONObject jsonChildObject = jsonChild.getJSONObject(i);
						// Every element must have a child array, camera leaves included. A missing
						// array throws JSONException, which abandons the whole tree while the
						// return code stays the server's.
						jsonChildObject.getJSONArray("child");
						if (jsonChildObject.has("res")) {
							// 说明是视频节点
							parserVideo(jsonChildObject, childs, i);
						} else {
							parserCenter(jsonChildObject, childs, i);
						}
					}
					result.getReturnData().put("res_tree", rootNode);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (RequestTimeOutException e) {
			result.setReturnCode(-1);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	// 解析为中心节点
	private void parserCenter(JSONObject jObject, CameraResNode[] parent, int position) {
		String label = jObject.optString("label");
		Log.e("wtoe label center: ", label);
		try {
			CameraResNode node = new CameraResNode();
			node.setLabel(jObject.getString("label"));
			JSONArray jsonChild = jObject.getJSONArray("child");
			CameraResNode[] childs = new CameraResNode[jsonChild.length()];
			node.setChilds(childs);
			// The node is attached before its children are parsed, so a JSON error partway through
			// leaves it in place with the remaining child slots null.
			parent[position] = node;
			for (int i = 0; i < jsonChild.length(); i++) {
				JSONObject jsonChildObject = jsonChild.getJSONObject(i);
				jsonChildObject.getJSONArray("child");
				if (jsonChildObject.has("res")) {
					// 说明是视频节点
					parserVideo(jsonChildObject, childs, i);
				} else {
					parserCenter(jsonChildObject, childs, i);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	// 解析为视频节点
	private void parserVideo(JSONObject jObject, CameraResNode[] parent, int position) {
		String label = jObject.optString("label");
		Log.e("wtoe label video: ", label);
		try {
			CameraResNode node = new CameraResNode();
			node.setLabel(label);
			JSONObject jObjectRes = jObject.getJSONObject("res");
			String id = jObjectRes.optString("rsid");
			// A missing hasPtz reads as 0 and a missing rsid as an empty string. Leaves get no
			// child array.
			int ptz = jObjectRes.optInt("hasPtz");
			node.setResid(id);
			node.setHasPtz(ptz);
			parent[position] = node;

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
}
