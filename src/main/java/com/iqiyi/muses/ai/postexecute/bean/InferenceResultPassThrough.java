/*
 * Inference result carrying a JSON string, requested by LocalModelPostExecutor for model mask 2.
 */
package com.iqiyi.muses.ai.postexecute.bean;

public final class InferenceResultPassThrough extends BaseInferenceResult {
    public String json;

    public final String getJson() {
        return this.json;
    }

    public final void setJson(String json) {
        this.json = json;
    }
}
