/*
 * A plain data holder for a gray-mode skin setting: the page and tab ids to gray out, a saturation
 * value, a start and end time, and block and cid lists. @Keep tells code shrinkers to retain the
 * class and its members.
 */
package org.velreren.context.grayui;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GrayModeUtil$GraySkinBean {
    public String page; // 需要置灰的页面
    public double saturation; // 饱和度
    public String disable;
    public long startTime; // 开始时间
    public long endTime; // 结束时间
    public List<String> blackList; // 黑名单
    public List<String> cidList;// cid
    public List<String> tab_list; // 需要置灰的TABID
    public int firstPage;
    public int enableDialog;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GraySkinBean{");
        sb.append("page='").append(this.page).append('\'');
        sb.append(", saturation=").append(this.saturation);
        sb.append(", disable='").append(this.disable).append('\'');
        sb.append(", startTime=").append(this.startTime);
        sb.append(", endTime=").append(this.endTime);
        sb.append(", blackList=").append(this.blackList);
        sb.append(", cidList=").append(this.cidList);
        sb.append(", tabidList=").append(this.tab_list);
        sb.append(", onlyFPage=").append(this.firstPage);
        sb.append(", enableDialog=").append(this.enableDialog);
        sb.append('}');
        return sb.toString();
    }
}
