/*
 * Handles the banner list response for a HomeFragment. On status "1" it stores the raw response
 * text through CommonUtil.saveSharePersistent under "banner", then hands the same text to
 * HomeFragment.parseBannersOf; other statuses and failures change nothing beyond the base
 * callback.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.fragment.HomeFragment;
import com.prirora.http.StringCallBack;
import com.prirora.util.CommonUtil;

public class BannerAdCallback extends StringCallBack {

	final HomeFragment fragment;

	String failureTitle = "获取推荐广告位";

	public BannerAdCallback(HomeFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String t) {
		JSONObject bannerDataJson = JSON.parseObject(t);
		String status = bannerDataJson.getString("status");
		if ("1".equals(status)) {
			// Storing happens before parsing, so the copy is already saved even if parseBannersOf
			// throws on this text.
			CommonUtil.saveSharePersistent(fragment.getActivity(), "banner", t);
			
			HomeFragment.parseBannersOf(fragment, t);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
	}

}
