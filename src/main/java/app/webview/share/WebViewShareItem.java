/*
 * A mutable holder for one web page share: text, image and link fields, the preferred platforms, a
 * result listener and extra bundles, all public and set directly by callers. Only shareType (1)
 * and content (an empty string) start with values other than null or false.
 */
package app.webview.share;

import android.os.Bundle;

import java.util.ArrayList;

import app.helpers.Helpers;
import org.velreren.android.corejar.deliver.share.ShareBean;

public class WebViewShareItem {
	public String platform;
	public String title;
	public String desc;
	public String imgUrl;
	public String gifImgUrl;
	public String shareUrl;
	public String link;
	public int shareType = 1;
	public ArrayList<String> lastSharePlatformList;
	public ShareBean.OnShareResultListener ionShareResultListener;
	public Bundle extras;
	public String content = "";
	public String iconUrl;
	public String shareTitle;
	public String videoUrl;
	public byte[] thumbnail;
	public Bundle mMPBundle;
	public boolean isSilent;
	public boolean isPlatformShare;
	/** Where the share was started from, the link shared as the page's own, and a share with no panel. */
	public String source;
	public boolean linkShare;
	public boolean shareDirectly;

	public WebViewShareItem() {
	}

	/** A page shared as it is: its title, a line of description (the host) and its link. */
	public WebViewShareItem(String title, String desc, String link) {
		this.title = title;
		this.desc = desc;
		this.link = link;
	}

	/**
	 * Returns null when no platform list was set, otherwise a new array of the list's entries in
	 * order, so callers can tell an unset list from an empty one (length 0).
	 */
	public String[] getLastSharePlatformArray() {
		String[] array = null;
		if (this.lastSharePlatformList != null) {
			array = new String[lastSharePlatformList.size()];
			lastSharePlatformList.toArray(array);
		}
		return array;
	}

	@Override
	public String toString() {
		// Lists only some of the fields; shareUrl, extras and content, for example, are left out.
		return Helpers.newBuilderOf("WebViewShareItem = platform:")
				.append(platform)
				.append(";title:")
				.append(title)
				.append(";desc:")
				.append(desc)
				.append(";imgUrl:")
				.append(imgUrl)
				.append(";link:")
				.append(link)
				.append(";shareType:")
				.append(shareType)
				.append(";lastSharePlatformList:")
				.append(lastSharePlatformList)
				.append(";ionShareResultListener")
				.append(ionShareResultListener)
				.append(";mMPBundle:")
				.append(mMPBundle)
				.append(";gifImgUrl:")
				.append(gifImgUrl).toString();
	}
}
