/*
 * Parses a JSON object's "result" array into a list of LeadBean entries, each holding five string
 * fields. A missing array gives an empty list. Elements that are not JSON objects are skipped, so
 * the list can be shorter than the array.
 */
package com.ixrevel.quanmy.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeadListBean {

	/**
	 * Initialized at declaration, so getResult never returns null, even when the array is absent.
	 */
	private List<LeadBean> result = new ArrayList<LeadBean>();
	public LeadListBean(JSONObject json){
		JSONArray array = json.optJSONArray("result");
		if(array!=null){
			for(int i=0;i<array.length();i++){
				JSONObject result = array.optJSONObject(i);
				if(result==null)continue;
				 this.result.add(new LeadBean(result));
			}
		}
	}
	/**
	 * Returns the live list rather than a copy, so a caller's changes show in this bean.
	 */
	public List<LeadBean> getResult() {
		return result;
	}
	/**
	 * A non-static inner class, so each instance holds a reference to its enclosing LeadListBean.
	 */
	public class LeadBean {
		private String title;
		private String info_type;
		private String url;
		private String image;
		private String target;
		
		public LeadBean(JSONObject json){
			this.title = json.optString("title");
			this.info_type = json.optString("info_type");
			this.url = json.optString("url");
			this.image = json.optString("image");
			this.target = json.optString("target");
		}

		public String getTitle() {
			return title;
		}

		public String getInfo_type() {
			return info_type;
		}

		public String getUrl() {
			return url;
		}

		public String getImage() {
			return image;
		}

		public String getTarget() {
			return target;
		}
	}
}
