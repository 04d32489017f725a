/*
 * Sends a block-show pingback for the material block, tagged with the owning fragment's statsTag,
 * whenever a result arrives; neither type nor replaced changes what is sent.
 */
package app.oneclick.edit;

import app.analytics.PingbackReporter;
import app.editor.menu.IntStringCallback;

public final class MaterialReplaceCallback implements IntStringCallback {
	public final SubstituteItemFragment owner;

	@Override
	public void onResult(Integer type, String replaced) {
		PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsreplace", "material", "0", "morematerial",
				null, null, null, this.owner.statsTag, null, null, 880);
	}


	public MaterialReplaceCallback(SubstituteItemFragment owner) {
		this.owner = owner;
	}

}
