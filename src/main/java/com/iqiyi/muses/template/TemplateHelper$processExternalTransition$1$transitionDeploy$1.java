/*
 * Carries the generic type TransitionDeploy so that Gson can deserialize deploy.json in
 * processExternalTransition.
 */
package com.iqiyi.muses.template;

import com.iqiyi.muses.template.model.TransitionDeploy;

import com.google.gson.reflect.TypeToken;

public final class TemplateHelper$processExternalTransition$1$transitionDeploy$1 extends TypeToken<TransitionDeploy> {
}
