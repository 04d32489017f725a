/*
 * Sets up the passport module lazily: init stores a new PassportInit as PassportSdk.sharedCallback
 * and then calls PassportModule.loadPassportInit. realInit later builds LoginParams from fresh
 * region, customer-service and session helpers and passes them, with the stored context and
 * process name, to PassportModule.init. initDB is a separate entry point that only builds the user
 * database mapper.
 */
package com.iqiyi.passportsdk;

import android.content.Context;

import androidx.annotation.Keep;

import org.velreren.context.QyContext;

import app.passport.bridge.LazyInitializer;
import app.passport.bridge.PassportModule;
import app.passport.bridge.login.LoginParams;
import passport.session.CustomerServiceHandler;
import passport.session.LoginCallbackLogger;
import passport.session.RegionProvider;
import passport.session.SessionStub;
import app.passport.host.init.PassportSdk;
import app.userstore.UserInfoMapper;

@Keep
public class PassportInit extends LazyInitializer {
    public PassportInit(Context context, String processName) {
        this.context = context;
        this.processName = processName;
    }

    public PassportInit() {
        // processName is not assigned by this constructor; only the context is taken from
        // QyContext's application context.
        context = QyContext.getAppContext();
    }

    public static void init(Context context) {
        // Delegates with a null process name.
        init(context,null);
    }

    /**
     * Each call replaces PassportSdk.sharedCallback with a new instance.
     */
    public static void init(Context context, String processName){
        // The callback is assigned before loadPassportInit runs, so that call already sees this
        // instance.
        PassportSdk.sharedCallback = new PassportInit(context, processName);
        PassportModule.loadPassportInit();
    }

    /**
     * 数据库需要独立提供初始化方法
     */
    public static void initDB(Context context) {
        // Constructing the mapper is the whole initialization; the instance itself is not kept.
        new UserInfoMapper(context);
    }

    @Override
    public void realInit() {
        // The builder is filled field by field and then handed to the LoginParams constructor,
        // which takes the built values.
        LoginParams.Builder builder = new LoginParams.Builder();
        builder.regionProvider = new RegionProvider();
        builder.customerServiceHandler = new CustomerServiceHandler();
        builder.sessionStub = new SessionStub();
        LoginParams loginParams = new LoginParams(builder);
        // Uses the context and processName set by whichever constructor made this instance.
        PassportModule.init(context,loginParams, new LoginCallbackLogger(), processName );
    }
}
