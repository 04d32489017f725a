/*
 * Builds a fixed list of Android application package names once, when the class is first loaded,
 * and exposes it as a public static list for other code to read. The list is filled by a run of
 * helper calls, each passing the list and four names to Helpers.addFourToList, and the calls run
 * in the order they appear in the source.
 */
package fingerprint.server;

import java.util.List;

import app.helpers.Helpers;
import device.fingerprint.core.collect.server.FingerprintData;

public class KnownAppPackages {
    /**
     * Double-brace initialization: an anonymous subclass of FingerprintData.FingerprintList whose
     * instance initializer makes the calls below on the new object, so the field is assigned only
     * after every call has finished. The field is not final, so other code can reassign it or
     * change its contents after class loading.
     */
    public static List<String> packages = new FingerprintData.FingerprintList() {
        {
            // Each call names this same list as the target, followed by four package names.
            // Fifty-three calls pass two hundred twelve names in all, and nothing in this block
            // checks for repeats, so whether a repeated name is kept is up to the helper and the
            // list type.
            Helpers.addFourToList(this, "com.ss.android.ugc.aweme.lite", "com.tencent.mm", "com.taobao.litetao", "com.taobao.taobao");
            Helpers.addFourToList(this, "com.tencent.qqlive", "com.ss.android.ugc.aweme", "com.tencent.mobileqq", "com.jingdong.app.mall");
            Helpers.addFourToList(this, "com.kuaishou.nebula", "com.dragon.read", "com.shizhuang.duapp", "com.taobao.idlefish");
            // Base packages and their lite variants are separate strings, such as
            // com.velreren.video here and com.velreren.video.lite further down, because Android
            // treats each package name as its own identifier.
            Helpers.addFourToList(this, "com.kugou.android", "com.xingin.xhs", "com.velreren.video", "com.immomo.momo");
            Helpers.addFourToList(this, "com.sankuai.meituan", "com.youku.phone", "com.smile.gifmaker", "me.ele");
            Helpers.addFourToList(this, "com.xunmeng.pinduoduo", "com.ss.android.article.video", "tv.danmaku.bili", "com.tencent.qqmusic");
            Helpers.addFourToList(this, "com.baidu.homework", "com.UCMobile", "com.wuba", "com.ss.android.article.lite");
            Helpers.addFourToList(this, "com.sankuai.meituan.takeoutnew", "com.sina.weibo", "com.baidu.searchbox", "com.lemon.lv");
            Helpers.addFourToList(this, "com.kmxs.reader", "com.tmri.app.main", "com.snda.wifilocating", "com.quark.browser");
            Helpers.addFourToList(this, "com.p1.mobile.putong", "cn.soulapp.android", "com.tencent.karaoke", "com.hicorenational.antifraud");
            Helpers.addFourToList(this, "com.duowan.kiwi", "com.ximalaya.ting.android", "com.xunlei.downloadprovider", "com.baidu.netdisk");
            Helpers.addFourToList(this, "com.baidu.searchbox.lite", "com.tencent.mtt", "com.android.bankabc", "com.velreren.video.lite");
            Helpers.addFourToList(this, "com.kuaiduizuoye.scan", "com.autonavi.minimap", "com.le123.ysdq", "com.greenpoint.android.mc10086.activity");
            Helpers.addFourToList(this, "com.eg.android.AlipayGphone", "com.alibaba.android.rimet", "com.netease.cloudmusic", "com.kwai.m2u");
            Helpers.addFourToList(this, "com.yiyou.ga", "air.tv.douyu.android", "com.xs.fm", "com.tmall.wireless");
            Helpers.addFourToList(this, "com.taobao.live", "com.ss.android.article.news", "com.mt.mtxx.mtxx", "com.sinovatech.unicom.ui");
            Helpers.addFourToList(this, "com.ss.android.ugc.live", "com.chinamworld.main", "com.icbc", "com.ss.android.auto");
            Helpers.addFourToList(this, "com.fenbi.android.solar", "com.wuba.zhuanzhuan", "com.xt.retouch", "com.tencent.map");
            Helpers.addFourToList(this, "com.jd.jdlite", "com.cubic.autohome", "com.unionpay", "com.tencent.wemeet.app");
            Helpers.addFourToList(this, "com.achievo.vipshop", "com.kwai.videoeditor", "com.hpbr.bosszhipin", "com.baidu.BaiduMap");
            Helpers.addFourToList(this, "com.duowan.mobile", "com.ccb.longjiLife", "com.sina.news", "com.anjuke.android.app");
            Helpers.addFourToList(this, "com.ganji.android.haoche_c", "com.tianyancha.skyeye", "com.tencent.qqpimsecure", "com.tencent.tmgp.pubgmhd");
            Helpers.addFourToList(this, "com.baidu.haokan", "com.zhihu.android", "com.tencent.tmgp.sgame", "com.tencent.gallerymanager");
            Helpers.addFourToList(this, "com.tencent.androidqqmail", "com.tencent.tmgp.cf", "com.tencent.qqpim", "com.tencent.tmgp.supercell.clashofclans");
            Helpers.addFourToList(this, "cn.gov.tax.its", "com.f100.android", "com.zuoyebang.knowledge", "com.chinamworld.bocmbci");
            Helpers.addFourToList(this, "ctrip.android.view", "com.yitong.mbank.psbc", "com.MobileTicket", "com.tencent.tmgp.minitech.miniworld");
            // Besides store-installed apps, the list includes platform packages such as
            // com.android.chrome here and com.android.settings in the last group, so it is not
            // limited to third-party apps.
            Helpers.addFourToList(this, "com.tencent.news", "com.Qunar", "com.android.chrome", "com.yiche.autoeasy");
            Helpers.addFourToList(this, "com.jd.jrapp", "com.tencent.tmgp.wdsj666", "com.tencent.lolm", "com.zenmen.palmchat");
            Helpers.addFourToList(this, "com.didapinche.booking", "com.kuaikan.comic", "com.ifeng.news2", "com.eastmoney.android.berlin");
            Helpers.addFourToList(this, "com.sankuai.youxuan", "com.alibaba.wireless", "com.shoujiduoduo.ringtone", "com.qq.reader");
            Helpers.addFourToList(this, "com.jingyao.easybike", "com.lechuan.mdwz", "com.hunantv.imgo.activity", "com.qqgame.hlddz");
            Helpers.addFourToList(this, "com.qidian.QDReader", "com.ganji.android", "com.mampod.ergedd", "com.baidu.searchbox.tomas");
            Helpers.addFourToList(this, "com.jzzs.ParentsHelper", "com.cmcc.cmvideo", "com.intsig.camscanner", "cn.TuHu.android");
            Helpers.addFourToList(this, "tv.hanju.lite", "com.ximalaya.ting.lite", "com.zhaopin.social", "com.alicloud.databox");
            Helpers.addFourToList(this, "com.lalamove.huolala.client", "cn.com.sina.finance", "com.xuexiaoyi.xxy", "com.tencent.tmgp.bairimeng.dmmdzz");
            Helpers.addFourToList(this, "com.qihoo.loan", "com.tencent.gamehelper.smoba", "com.ct.client", "com.qq.ac.android");
            Helpers.addFourToList(this, "com.tencent.gamematrix.tmgp.sgame", "com.sohu.newsclient", "com.sohu.sohuvideo", "com.pupumall.customer");
            Helpers.addFourToList(this, "com.mosheng", "com.tencent.jkchess", "cn.wps.moffice_eng", "com.iflytek.inputmethod");
            Helpers.addFourToList(this, "com.tencent.tmgp.pvz2hdtxyyb", "com.cmbchina.ccd.pluto.cmbActivity", "com.netease.newsreader.activity", "com.happyelements.AndroidAnimal.qq");
            Helpers.addFourToList(this, "com.babytree.apps.pregnancy", "com.huodao.hdphone", "com.njh.biubiu", "cmccwm.mobilemusic");
            Helpers.addFourToList(this, "com.cctv.yangshipin.app.androidp", "com.ss.android.jumanji", "com.pingan.lifeinsurance", "com.gorgeous.lite");
            Helpers.addFourToList(this, "com.tal.tiku", "com.cainiao.wireless", "com.tencent.tmgp.speedmobile", "com.videogo");
            Helpers.addFourToList(this, "com.yiche.price", "com.dianping.v1", "com.handsgo.jiakao.android", "com.chaoxing.mobile");
            Helpers.addFourToList(this, "com.tencent.tmgp.yqqskp", "com.netease.gl", "com.kuaiyin.player", "com.tencent.gamematrix.pubgmhd");
            Helpers.addFourToList(this, "com.gotokeep.keep", "com.miHoYo.Yuanshen", "com.baidu.tieba", "com.sinogram.ljjz");
            Helpers.addFourToList(this, "com.wifi.key", "com.tencent.tmgp.yongyong.mrzh", "cn.xuexi.android", "com.wepie.weplay");
            Helpers.addFourToList(this, "me.yidui", "com.sohu.inputmethod.sogou", "com.tencent.KiHan", "com.shuhekeji");
            Helpers.addFourToList(this, "com.xiaomi.hm.health", "com.tencent.wework", "com.xunmeng.merchant", "com.cs_credit_bank");
            Helpers.addFourToList(this, "com.kugou.android.ringtone", "com.zhs.mwl.ak", "com.sankuai.meituan.dispatch.crowdsource", "cn.hsa.app");
            Helpers.addFourToList(this, "com.tencent.transfer", "com.qingqi.dianbo", "com.chaozh.iReader.dj", "com.wepie.snake.tencent");
            Helpers.addFourToList(this, "cn.xiaochuankeji.zuiyouLite", "com.mmbox.xbrowser.pro", "com.meitu.meiyancamera", "com.bankcomm.maidanba");
            Helpers.addFourToList(this, "bf.sgs.hdexp", "cn.xiaochuankeji.tieba", "com.martian.ttbook", "com.fenqile.fenqile");
            // Adding or removing a name means editing one of these groups of four; a group with
            // fewer names would need a different helper call, because every call here passes
            // exactly four.
            Helpers.addFourToList(this, "com.qsmy.walkmonkey", "com.soft.blued", "com.android.icredit", "com.android.settings");
        }
    };
}
