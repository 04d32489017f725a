/*
 * Carries one gray-skin configuration entry (page, saturation, a disable value, a start and end
 * time, and a black list) with a toString for logging. The SerializedName annotations bind the
 * snake_case JSON keys start_time, end_time and black_list to these camel-case fields for Gson.
 */
package org.velreren.video.qyskin.utils;

import androidx.annotation.Keep;

import java.util.List;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

@Keep
public class GraySkinUtils$GraySkinBean {

	public String page;
	public double saturation;
	public String disable;
	@SerializedName("start_time")
	public long startTime;
	@SerializedName("end_time")
	public long endTime;
	@SerializedName("black_list")
	public List<String> blackList;

	@Override
	public String toString() {
		StringBuilder builder = Helpers.newBuilderOf("GraySkinBean{page=\'");
		Helpers.appendStringCharString(builder, page, '\'', ", saturation=");
		builder.append(saturation);
		builder.append(", disable=\'");
		Helpers.appendStringCharString(builder, disable, '\'', ", startTime=");
		return Helpers.appendListChar(builder
				.append(startTime).append(", endTime=")
				.append(endTime).append(", blackList="), blackList, '}');
	}
}
