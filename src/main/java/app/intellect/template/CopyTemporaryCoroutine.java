package app.intellect.template;

import com.iqiyi.fry.template.model.IntellectCoverData;
import com.iqiyi.fry.template.model.IntellectSticker;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlinx.coroutines.CoroutineScope;

import app.template.intellect.data.StickerUtils;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Optionally relocates text sticker images out of the temporary directory, then deletes that
 * directory. Both steps run inside invokeSuspend without suspending.
 */
@DebugMetadata(c = "com.iqiyi.fry.template.IntellectTemplatePreviewViewModel$copyAndClearTemporaryInternal$1", f = "IntellectTemplatePreviewViewModel.kt", l = {}, m = "invokeSuspend")
public final class CopyTemporaryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object p$;
  public final boolean clearImages;
  public final TemplatePreviewViewModel2 viewModel;

  public CopyTemporaryCoroutine(boolean clearImages, TemplatePreviewViewModel2 viewModel, Continuation<? super CopyTemporaryCoroutine> continuation) {
	super(2, (Continuation) (continuation));
	this.clearImages = clearImages;
	this.viewModel = viewModel;
  }

  /**
   * Creates a coroutine without starting it.
   *
   * @param value the coroutine scope
   * @param completion the completion continuation to resume with the coroutine result or exception.
   */
  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
	CopyTemporaryCoroutine coroutine = new CopyTemporaryCoroutine(this.clearImages, this.viewModel, (Continuation) (completion));
	// The scope is kept in p$ because invokeSuspend locks on it.
	coroutine.p$ = value;
	return (Continuation<Unit>) (Continuation) coroutine;
  }

  @Override
  public Object invoke(Object o, Object o1) {
	CopyTemporaryCoroutine coroutine = new CopyTemporaryCoroutine(this.clearImages, this.viewModel, (Continuation) (o1));
	coroutine.p$ = (CoroutineScope) o;
	return coroutine.invokeSuspend(Unit.INSTANCE);
  }

  /**
   * Main entry point of the coroutine.
   *
   * @param $result result of a previous suspension point or initial invocation.
   */
  @Override
  public final Object invokeSuspend(Object $result) {
	CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
	ResultKt.throwOnFailure(($result));
	CoroutineScope coroutineScope = (CoroutineScope) this.p$;
	boolean copyFailed = false;
	// When false, only the directory deletion below runs.
	if (this.clearImages) {
	  // move text sticker images out of the temporary directory
	  ArrayList<Pair<String, String>> copyTextStickerImages = new ArrayList<>();

	  // The lock is the scope object itself. It only excludes other code locking that same scope.
	  synchronized (coroutineScope) { // prepare file pairs (from, to)
		Iterator<IntellectCoverData> intellectCoverDataInterator = StickerUtils.backupCoverList.iterator();

		while (intellectCoverDataInterator.hasNext()) {

		  IntellectCoverData coverData = intellectCoverDataInterator.next();
		  IntellectSticker intellectSticker = coverData.intellectSticker;

		  if (intellectSticker != null && intellectSticker.textPath != null) {
			File textFile = new File(intellectSticker.textPath);
			// Stickers whose image file is missing keep their old path and are not queued.
			if (textFile.exists()) {
			  // The path is rewritten before any copy runs; a failed copy restores the old
			  // path below.
			  intellectSticker.textPath = this.viewModel.storageManager.getFileByIdAndName(4, "text_sticker_images").getAbsolutePath() + "/" + textFile.getName();
			  String absolutePath = textFile.getAbsolutePath();
			  String targetPath = intellectSticker.textPath;
			  Intrinsics.checkNotNull(targetPath);
			  copyTextStickerImages.add(new Pair<>(absolutePath, targetPath));
			}
		  }
		}
	  }

	  for (Pair<String, String> copyPair : copyTextStickerImages) { // copy text stickers
		File fromFile = new File((String) copyPair.getFirst());
		// Checked again because the source may disappear between collecting and copying. A sticker
		// already at its target (saved before) has nothing to copy.
		if (fromFile.exists() && !copyPair.getFirst().equals(copyPair.getSecond())) {
		  File newFile = new File((String) copyPair.getSecond());
		  try {
			// A failed copy keeps the sticker on its source file and does not stop the rest.
			kotlin.io.FilesKt.copyTo(fromFile, newFile, false, kotlin.io.ConstantsKt.DEFAULT_BUFFER_SIZE);
		  } catch (Exception ignore) {
			copyFailed = true;
			synchronized (coroutineScope) {
			  Iterator<IntellectCoverData> coverIterator = StickerUtils.backupCoverList.iterator();
			  while (coverIterator.hasNext()) {
				IntellectSticker sticker = coverIterator.next().intellectSticker;
				if (sticker != null && copyPair.getSecond().equals(sticker.textPath)) {
				  sticker.textPath = copyPair.getFirst();
				}
			  }
			}
		  }
		}
	  }
	}

	// clear the temporary directory
	File file = this.viewModel.storageManager.getFileById(7);
	// Runs after the copy loop. If a source sits under this directory, reversing the order would
	// lose it. A null directory is skipped, and the directory is kept when a copy failed.
	if (!copyFailed && file != null && file.exists()) {
	  this.viewModel.deleteRecursively(file);
	}
	return Unit.INSTANCE;
  }
}
