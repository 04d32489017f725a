/*
 * Adapts a callback-style paged audio search into a coroutine result by resuming the held
 * continuation. A failure callback resumes it with a MusicLoadException carrying the code and
 * message. A success callback converts the page's audio entries into music material items wrapped
 * in a Pageable. A null page resumes with a failure instead.
 */
package app.edit.music;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.muses.resource.audio.entity.MusesAudio;
import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.utils.MusesCallback;

import java.util.ArrayList;

import ui.slider.Pageable;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

public final class MusicSearchCallback implements MusesCallback<MusesResPagedList<MusesAudio>> {
   public final Continuation<Pageable<MusicMaterialVO>> continuation;

   public MusicSearchCallback(Continuation<? super Pageable<MusicMaterialVO>> continuation) {
      // The double cast widens the wildcard type so resumeWith accepts a Pageable; it has no
      // runtime effect.
      this.continuation = (Continuation<Pageable<MusicMaterialVO>>) (Continuation) continuation;
   }

   @Override
   public void onFailure(final String code, final String msg) {
      this.continuation.resumeWith(ResultKt.createFailure(new MusicMaterialViewModel.MusicLoadException(code, msg)));
   }

   @Override
   public void onSuccess(MusesResPagedList<MusesAudio> data) {
      MusesResPagedList pagedList = (MusesResPagedList) data;
      if (pagedList != null) {
         Integer remaining = pagedList.getRemaining();
         Iterable audios = pagedList.getList();
         ArrayList list;
         if (audios == null) {
            list = null;
         } else {
            // The list is sized to the source when the source is a collection, else to 10. A null
            // source list stays null in the Pageable instead of becoming empty.
            list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(audios, 10));
            for (MusesAudio audio : (Iterable<MusesAudio>) audios) {
               list.add(MusicMaterialVO.COMPANION.fromMusesAudio(audio));
            }
         }

         Integer next = pagedList.getNext();
         Integer size = pagedList.getSize();
         // a remaining value of 1 marks that more pages follow
         boolean hasMore = remaining != null && remaining.intValue() == 1;
         // Missing next or size fall back to 0; next=null with size=20 gives nextPage 0 and
         // pageSize 20.
         int nextPage = next == null ? 0 : next.intValue();
         int pageSize = size != null ? size.intValue() : 0;
         Pageable page = new Pageable<>(list, hasMore, nextPage, pageSize);
         this.continuation.resumeWith(page);
      } else {
         this.continuation.resumeWith(ResultKt.createFailure(new MusicMaterialViewModel.MusicLoadException("", "onSuccess data is null")));
      }
   }
}
