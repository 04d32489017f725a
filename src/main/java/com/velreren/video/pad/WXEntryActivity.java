package com.velreren.video.pad;

public class WXEntryActivity extends core.sns.wechat.entry.WXEntryActivity {
}
