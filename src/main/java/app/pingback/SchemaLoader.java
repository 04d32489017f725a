/*
 * In debug mode, loads a pingback schema once per pending update: first from a cached file, then
 * from a plain JSON asset, then from a gzipped asset, and parses it into the SchemaManager. It
 * then requests the event list from a remote endpoint for the p1, bundle version and current
 * schema version. The response goes to a SchemaCallback, which is told whether the local copy came
 * from assets.
 */
package app.pingback;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.pingback.exception.PingbackException;
import app.pingback.log.Logger2;
import app.schema.Schema;
import app.schema.SchemaCallback;
import app.schema.SchemaManager;
import fingerprint.core.FingerPrintUtils;
import multilink.request.Request;

public class SchemaLoader implements Runnable {

    public final SchemaManager schemaManager;

    /**
     * The manager argument is not kept; only the schema manager is used.
     */
    public SchemaLoader(PingbackManagerImpl manager, SchemaManager schemaManager) {
        this.schemaManager = schemaManager;
    }

    @Override
    public void run() {
        SchemaManager manager = schemaManager;
        // A run while pendingUpdate is already true does nothing; this method sets it and never
        // clears it.
        if (SchemaManager.debugMode && !manager.pendingUpdate) {
            manager.pendingUpdate = true;
            final Context context = manager.config.getContext();
            final String bvName = schemaManager.config.v();
            final String p1 = schemaManager.config.p1();
            final File schemaFile = SchemaManager.getSchemaFile(context, p1);

            // With no schema file location nothing loads and no request is made.
            if (schemaFile == null) return;

            String schema = null;
            Schema cached = null;
            boolean isAssets = false;

            if (schemaFile.exists()) {
                Logger2.info("SchemaManager", "Loading cache from file...");
                schema = FingerPrintUtils.readFileToString(schemaFile);
            }
            if (!TextUtils.isEmpty(schema)) {
                cached = SchemaManager.parseSchema(schema);
                // A cached schema for another bundle version or environment is discarded
                if (cached == null
                        || (!TextUtils.isEmpty(cached.bundleVersion) && !cached.bundleVersion.equals(bvName))
                        || !"2".equals(cached.schemaVersion) || cached.isTest != SchemaManager.testMode) {
                    schema = null;
                    cached = null;
                    isAssets = true;
                }
            }

            // Reached when the cache was missing, empty or rejected; isAssets is set even if
            // neither asset exists.
            if (TextUtils.isEmpty(schema)) {
                Logger2.info("SchemaManager", "Loading cache from assets...");
                String jsonStr = null;
                InputStream is = null;
                try {
                    is = context.getAssets().open("pb_schema.json");
                    jsonStr = FingerPrintUtils.readStreamToString(is);
                } catch (FileNotFoundException ignore) {

                } catch (IOException ex) {
                    Logger2.warn("FileUtils", ex);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignore) {
                        }
                    }
                }
                // The gzipped asset is tried only when the JSON asset is missing or empty.
                if (!TextUtils.isEmpty(jsonStr)) {
                    Logger2.info("SchemaManager", "JSON file located!");
                    schema = jsonStr;
                } else {
                    String gzipStr = null;
                    try {
                        is = context.getAssets().open("pb_schema");
                        gzipStr = FingerPrintUtils.gunzipToString(is);
                    } catch (FileNotFoundException ignore) {

                    } catch (IOException ex) {
                        Logger2.warn("FileUtils", ex);
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException ignore) {
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(gzipStr)) {
                        Logger2.info("SchemaManager", "GZIP file located!");
                        schema = gzipStr;
                    }
                }
                isAssets = true;
            }

            if (!TextUtils.isEmpty(schema)) {
                Logger2.info("SchemaManager", "Building local cache");
                // A parsed cache is reused; otherwise the asset text is parsed. If nothing was
                // found, any earlier manager.schema stays.
                manager.schema = cached != null ? cached : SchemaManager.parseSchema(schema);
            }

            Schema s = manager.schema;
            // The current schema version, or empty when none is loaded, decides whether pv is
            // sent.
            String pv = s == null || s.version == null ? "" : s.version;
            if (SchemaManager.debugMode) {
                // A missing p1 is reported as an exception and no request is made, though the
                // local schema is already in place.
                if (TextUtils.isEmpty(p1)) {
                    FingerPrintUtils.reportException("SchemaManager", new PingbackException("Missing p1 parameter!"));
                } else {
                    String url;
                    if (SchemaManager.testMode) {
                        url = "http://pingback-schema.example/test/openapi/v2/frontend/listEvent";
                    } else {
                        url = "http://pingback-schema.example/openapi/v2/frontend/listEvent";
                    }
                    // Example: p1 "a", bv "b" and version "3" give ...listEvent?p1=a&bv=b&pv=3.
                    StringBuilder stringBuilder = new StringBuilder(url);
                    stringBuilder.append("?p1=").append(p1);
                    stringBuilder.append("&bv=").append(bvName);
                    if (!TextUtils.isEmpty(pv)) {
                        stringBuilder.append("&pv=").append(pv);
                    }

                    Request.RequestBuilder<String> requestBuilder = new Request.RequestBuilder<>();
                    requestBuilder.url = stringBuilder.toString();
                    requestBuilder.method = Request.HttpMethod.GET;
                    requestBuilder.shouldCache = false;
                    requestBuilder.responseClass = String.class;
                    // The response goes through the callback with caching off and main-thread
                    // dispatch requested.
                    requestBuilder.dispatchOnMain = true;
                    requestBuilder.build().enqueue(new SchemaCallback(
                            schemaManager, context, p1, bvName, isAssets));
                }
            }
        }
    }
}
