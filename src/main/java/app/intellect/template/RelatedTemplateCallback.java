/*
 * Receives the paged result of a related-template lookup and posts one template, or null, into the
 * view model's mutableRelatedTemplate; postValue is used, so the callback may run off the main
 * thread.
 */
package app.intellect.template;

import androidx.lifecycle.MutableLiveData;

import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.template.entity.MusesTemplate;
import com.iqiyi.muses.resource.utils.MusesCallback;

import java.util.List;

public final class RelatedTemplateCallback implements MusesCallback {
    public final TemplatePreviewViewModel2 viewModel;

    /**
     * Any failure clears the related template by posting null; the error code and message are not
     * read.
     */
    public void onFailure(String str, String str2) {
        viewModel.mutableRelatedTemplate.postValue((MusesTemplate) null);
    }

    public void onSuccess(Object obj) {
        MusesResPagedList musesResPagedList = (MusesResPagedList) obj;
        // A null page or null list posts nothing and leaves the previous value in place; an empty
        // list posts null, otherwise only the first entry is kept.
        if (musesResPagedList != null) {
            List list = musesResPagedList.getList();
            if (list != null) {
                TemplatePreviewViewModel2 vm = viewModel;
                if (!list.isEmpty()) {
                    ((MutableLiveData) vm.mutableRelatedTemplate).postValue(list.get(0));
                } else {
                    vm.mutableRelatedTemplate.postValue((MusesTemplate) null);
                }
            }
        }
    }

    public RelatedTemplateCallback(TemplatePreviewViewModel2 templatePreviewViewModel) {
        super();
        viewModel = templatePreviewViewModel;
    }
}
