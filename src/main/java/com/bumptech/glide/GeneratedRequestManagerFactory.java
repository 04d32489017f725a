package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import app.fry.FriedRequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Makes every request manager Glide.with(...) returns a FriedRequestManager, whose builders are
 * FriedRequestBuilders: the app's callers cast them so (see GeneratedAppGlideModuleImpl).
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        return new FriedRequestManager(glide, lifecycle, treeNode, context);
    }
}
