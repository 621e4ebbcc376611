/*
 * Click handler for one home banner: when the banner's JSON has a non-empty "url", it opens
 * BannerActivity with that url and the banner's "name" as title, and a banner without a url
 * ignores the click.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.BannerActivity;
import com.prirora.fragment.HomeFragment;

import org.kymjs.aframe.utils.StringUtils;

public class BannerClickListener implements View.OnClickListener {

	final HomeFragment fragment;
	
	/**
	 * JSON for the one banner this listener was made for; it is read at click time, not copied at
	 * construction.
	 */
	private final JSONObject bannerData;
	
	public BannerClickListener(HomeFragment fragment, JSONObject bannerData) {
		this.fragment = fragment;
		this.bannerData = bannerData;
	}
	
	@Override
	public void onClick(View v) {
		if(!StringUtils.isEmpty(bannerData.getString("url"))){
			Intent intent = new Intent(fragment.getActivity(), BannerActivity.class);
			intent.putExtra("title", bannerData.getString("name"));
			intent.putExtra("url", bannerData.getString("url"));
			fragment.startActivity(intent);
		}

	}

}
