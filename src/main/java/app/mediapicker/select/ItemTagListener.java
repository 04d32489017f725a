/*
 * Tag-select listener bound to one tag row position. It stores the chosen index under that
 * position in the view model's tagSelections, resets the view model, starts a tag search and then
 * updates the tag label from the view model's selected-tag text.
 */
package app.mediapicker.select;

import kotlin.jvm.internal.Intrinsics;

public final class ItemTagListener implements SearchTagAdapter.TagSelectListener {
    public final int position;
    public final SelectCloudFragment owner;

    public ItemTagListener(SelectCloudFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onTagSelected(int index, String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        MediaPickerSelectCloudViewModel mediaPickerSelectCloudViewModel = this.owner.getViewModel();
        int position = this.position;
        mediaPickerSelectCloudViewModel.tagSelections.put(position, index);
        mediaPickerSelectCloudViewModel.reset();

        this.owner.getViewModel().searchMaterialByTag();
        this.owner.getCloudBinding().tagLabel.setText(this.owner.getViewModel().getSelectedTagText());
    }
}
