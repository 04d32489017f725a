/*
 * Validates an unpacked model directory against its config.json manifest: each listed file must
 * exist and match its recorded MD5, otherwise an IllegalStateException describes the first problem
 * found. A normal return means the directory passed.
 */
package com.iqiyi.muses.corefile.utils;

import com.google.gson.Gson;
import com.iqiyi.muses.corefile.data.entity.FileConfig;
import com.iqiyi.muses.corefile.data.entity.ModelConfig;
import com.iqiyi.muses.utils.DigestAlgorithmKt;

import java.io.File;

import com.google.gson.reflect.TypeToken;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class FileExtensionsKt {

    // 检测config.json是否是合法的
    public static final void checkModelConfig(File $this$checkModelConfig) {
        Intrinsics.checkNotNullParameter($this$checkModelConfig, "$this$checkModelConfig");
        // Anything that is not a directory, including a missing path, fails with the "is not a
        // directory" error at the end.
        if ($this$checkModelConfig.isDirectory()) {
            File configFile = com.iqiyi.muses.utils.ext.FileExtensionsKt.child($this$checkModelConfig, "config.json");
            if (!configFile.exists()) {
                throw new IllegalStateException("config.json does not exist".toString());
            }
            // Read and Gson parse errors are not caught and reach the caller as they are.
            ModelConfig modelConfig = (ModelConfig) new Gson().fromJson(FilesKt.readText(configFile, kotlin.text.Charsets.UTF_8), new TypeToken<ModelConfig>() {
            }.getType());
            // Entries are checked in manifest order and the first failure stops the check; an
            // empty list passes, and files not in the manifest are ignored.
            for (FileConfig fileConfig : modelConfig.getFileConfigs()) {
                File configFileItem = com.iqiyi.muses.utils.ext.FileExtensionsKt.child($this$checkModelConfig, fileConfig.getName());
                if (!configFileItem.exists()) {
                    throw new IllegalStateException((configFileItem + " does not exist").toString());
                }
                String md5 = DigestAlgorithmKt.md5(configFileItem);
                // Exact string comparison, so the manifest's letter case must match the output of
                // DigestAlgorithmKt.md5.
                if (!Intrinsics.areEqual(md5, fileConfig.getMd5())) {
                    throw new IllegalStateException(("invalid file: " + fileConfig.getName() + ", wrong md5: " + md5).toString());
                }
            }
            return;
        }
        throw new IllegalStateException(($this$checkModelConfig.getName() + " is not a directory").toString());
    }
}
