/*
 * Wraps one ShareSDK parameter set and sends it to a chosen social platform. Each constructor
 * fixes the content: a network image URL, an in-memory bitmap, or a webpage with title, text and
 * link plus either a bitmap or an image URL. Each share method looks up its platform by name,
 * attaches the stored listener for the result callbacks and shares the same params. Sharing to QQ
 * or QZone copies url into titleUrl on those shared params, and that change stays for any later
 * share from the same instance.
 */
package com.obrazo.capitalmanagement.utlis;

import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享工具类
 */
public class ShareManger {
	/**
	 * Built once per instance and reused by every share call. The reference is final, but the QQ
	 * and QZone paths change its contents.
	 */
	private final Platform.ShareParams shareParams;
	private PlatformActionListener platformActionListener;

	//分享一张网络图
	public ShareManger(String filePath, PlatformActionListener platformActionListener) {
		this.platformActionListener = platformActionListener;
		shareParams = new Platform.ShareParams();
		// filePath is passed to ShareSDK as an image URL; it is not read as a local file here.
		shareParams.setImageUrl(filePath);
		shareParams.setShareType(Platform.SHARE_IMAGE);
	}

	//只分享一张图
	public ShareManger(Bitmap imageData, PlatformActionListener platformActionListener) {
		this.platformActionListener = platformActionListener;
		shareParams = new Platform.ShareParams();
		shareParams.setImageData(imageData);
		shareParams.setShareType(Platform.SHARE_IMAGE);
	}

	//分享网页
	public ShareManger(String title, String text, String titleUrl, Bitmap imageData, PlatformActionListener platformActionListener) {
		this.platformActionListener = platformActionListener;
		shareParams = new Platform.ShareParams();
		shareParams.setTitle(title);
		shareParams.setText(text);
		// Only url is set here. titleUrl stays unset until share2QQ, share2QZone or share fills it
		// from url.
		shareParams.setUrl(titleUrl);
		shareParams.setImageData(imageData);
		shareParams.setShareType(Platform.SHARE_WEBPAGE);
	}

	public ShareManger(String title, String text, String titleUrl, String imgUrl, PlatformActionListener platformActionListener) {
		this.platformActionListener = platformActionListener;
		shareParams = new Platform.ShareParams();
		shareParams.setText(text);
		shareParams.setTitle(title);
		shareParams.setUrl(titleUrl);
		// Both link fields get the same titleUrl here, so the QQ and QZone copy step leaves the
		// values as they are.
		shareParams.setTitleUrl(titleUrl);
		shareParams.setImageUrl(imgUrl);
		shareParams.setShareType(Platform.SHARE_WEBPAGE);
	}

	public void share2Wechat() {
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		wechat.setPlatformActionListener(platformActionListener);
		wechat.share(shareParams);
	}

	public void share2WechatMoments() {
		Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
		moments.setPlatformActionListener(platformActionListener);
		moments.share(shareParams);
	}

	public void share2QQ() {
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		qq.setPlatformActionListener(platformActionListener);
		// Overwrites titleUrl with the current url before sharing, whichever constructor built the
		// params.
		shareParams.setTitleUrl(shareParams.getUrl());
		qq.share(shareParams);
	}

	public void share2QZone() {
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		qzone.setPlatformActionListener(platformActionListener);
		shareParams.setTitleUrl(shareParams.getUrl());
		qzone.share(shareParams);
	}

	public void share2Weibo() {
		JSONObject object = new JSONObject();
		try {
			object.put("url", shareParams.getImageUrl());
			// The image entry is a JSON object that holds the stored image URL and a fixed 120 by
			// 120 size. A JSONException is printed, and the object keeps whatever was put before
			// it.
			object.put("width", 120);
			object.put("height", 120);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setText(shareParams.getTitle());
		sp.setLcCreateAt(String.valueOf(new Date()));
		sp.setLcDisplayName(shareParams.getTitle());
		sp.setLcImage(object);
		sp.setLcSummary(shareParams.getText());
		sp.setLcUrl(shareParams.getUrl());
		sp.setLcObjectType("webpage");
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.setPlatformActionListener(platformActionListener);
		weibo.share(shareParams);
	}

	/**
	 * 按平台名称分享
	 *
	 * @param platform 平台名称
	 */
	public void share(String platform) {
		Platform p = ShareSDK.getPlatform(platform);
		// If ShareSDK returns no platform for the name, nothing is shared and the listener is
		// never called.
		if (p == null) return;
		p.setPlatformActionListener(platformActionListener);

		// Mirrors share2QQ and share2QZone: only these two names get titleUrl copied from url, and
		// the change stays on the shared params.
		if (QQ.NAME.equals(platform)) {
			shareParams.setTitleUrl(shareParams.getUrl());
		} else if (QZone.NAME.equals(platform)) {
			shareParams.setTitleUrl(shareParams.getUrl());
		}

		p.share(shareParams);
	}


}
