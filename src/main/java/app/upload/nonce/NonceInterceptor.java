/*
 * Adds two headers to each request. r_id is generated fresh per request, while de is computed once
 * per process and then reused. de signs the platform, the last update time and one random long,
 * and is held in a static lazy so every instance shares it. r_id joins a time-based 64-bit number
 * and a non-zero random number as decimal text.
 */
package app.upload.nonce;

import qyuploader.config.EnvironmentInfo;
import app.logging2.Codec;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;
import java.util.Random;

/**
 * Adds a request id header ("r_id") and a device seed header ("de") to every request.
 */
public final class NonceInterceptor implements Interceptor {
    /**
     * SeedProvider uses this for its single random long; generateRId makes its own Random instead.
     */
    public static final Random random = new Random();

    /**
     * Static and lazy, so the seed is computed at most once per process, however many interceptors
     * exist.
     */
    public static final Lazy<String> seedProvider = LazyKt.lazy(SeedProvider.INSTANCE);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        RealInterceptorChain realInterceptorChain = (RealInterceptorChain) chain;
        Request rawRequest = realInterceptorChain.request();
        Request.Builder requestBuilder = rawRequest.newBuilder();
        // The method and body are copied so that only the headers change.
        requestBuilder.method(rawRequest.method(), rawRequest.body());
        requestBuilder.addHeader("r_id", generateRId());
        String randomSeed = seedProvider.getValue();
        requestBuilder.addHeader("de", randomSeed);
        return realInterceptorChain.proceed(requestBuilder.build());
    }

    /**
     * Seed computed once per process from the environment info and a random number, then hashed.
     */
    public static final class SeedProvider extends Lambda implements Function0 {
        public static final SeedProvider INSTANCE = new SeedProvider();

        @Override
        public Object invoke() {
            StringBuilder data = new StringBuilder().append(EnvironmentInfo.platform);
            return Codec.sign(data.append(EnvironmentInfo.lastUpdateTime).append(random.nextLong()).toString());
        }

        public SeedProvider() {
            super(0);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public static final Companion Companion = new Companion(null);


    /**
     * Upper 32 bits: current time in seconds, lower 32 bits: random; followed by a non-zero random number.
     */
    private final String generateRId() {
        Random requestRandom = new Random();
        long currentTimeInSec = System.currentTimeMillis() / 1000;
        // For a time of t seconds, the number is t * 2^32 plus an unsigned 32-bit random value;
        // while t stays below 2^31 the result is positive.
        long timeStamp = currentTimeInSec & 0xFFFFFFFFL;
        long randomPrefixTimestamp = timeStamp << 32;
        long randomSuffix = requestRandom.nextInt() & 0xFFFFFFFFL;
        long traceIdNum = randomPrefixTimestamp | randomSuffix;
        // The span starts as a signed int, so it can be negative; a zero is redrawn as a full long
        // until it is non-zero.
        long spanIdNum = requestRandom.nextInt();
        while (spanIdNum == 0L) {
            spanIdNum = requestRandom.nextLong();
        }
        // The two numbers are joined with no separator, and a negative span keeps its minus sign;
        // for example, 123 and -45 give "123-45".
        return "" + traceIdNum + spanIdNum;
    }

}
