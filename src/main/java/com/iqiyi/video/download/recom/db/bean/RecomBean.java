/*
 * Holds one recommended item's record: an integer id, a name, a click count and a last-click time
 * as a long. The values are exposed both as public fields and through plain getters and setters,
 * and toString prints all four for logging.
 */
package com.iqiyi.video.download.recom.db.bean;

public class RecomBean {
	// 推荐内容ID
	public int bizId;
	// 推荐内容名称
	public String bizName;
	// 推荐内容的点击次数
	public int bizClick;
	// 最后点击时间
	public long bizTime;
	public int getBizClick() {
		return bizClick;
	}
	public int getBizId() {
		return bizId;
	}
	public String getBizName() {
		return bizName;
	}
	public long getBizTime() {
		return bizTime;
	}
	public void setBizClick(int bizClick) {
		this.bizClick = bizClick;
	}
	public void setBizId(int bizId) {
		this.bizId = bizId;
	}
	public void setBizName(String bizName) {
		this.bizName = bizName;
	}
	public void setBizTime(long bizTime) {
		this.bizTime = bizTime;
	}
	@Override
	public String toString() {
		return "RecomBean [bizId=" + bizId + ", bizName=" + bizName
				+ ", bizClick=" + bizClick + ", bizTime=" + bizTime + "]";
	}
}
