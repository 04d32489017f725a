/*
 * Routes media-library operations either to an on-device store or to a remote source, chosen on
 * each call by localMode. Local branches work on the local data source's in-memory library list
 * and its DAO, persist the list with saveLibraries where they change it, and return a Result
 * directly without suspending. Remote branches pass the continuation through and return whatever
 * the remote call returns. insertLibraryItems and deleteLibrary wrap local exceptions as
 * Result.Error, while renameLibrary and loadLibraries let them propagate.
 */
package mediapicker.select.data;

import android.net.Uri;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import app.settings.Result;
import app.draft.db.LocalMediaLibraryDbItem;
import app.media.library.local.MediaLibraryLocalDataSource;
import api.MediaLibraryRemoteDataSource;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class SelectRepository
{
	public final MediaLibraryLocalDataSource localDataSource;
	public final MediaLibraryRemoteDataSource remoteDataSource;
	/**
	 * Read at the start of every operation, so flipping it redirects the next call without
	 * rebuilding the repository.
	 */
	public boolean localMode;
	/** Off when the screen triggers every fetch itself. */
	public boolean autoRefresh = true;
	public boolean isLocalLibraryUnlocked;
	
	public SelectRepository(final MediaLibraryLocalDataSource localDataSource, final MediaLibraryRemoteDataSource remoteDataSource) {
		Intrinsics.checkNotNullParameter(localDataSource, "localDataSource");
		Intrinsics.checkNotNullParameter(remoteDataSource, "remoteDataSource");
		this.localDataSource = localDataSource;
		this.remoteDataSource = remoteDataSource;
	}
	
	/**
	 * In local mode every entry with the id is renamed in memory and the list is saved even if
	 * none matched, still reporting success. In remote mode an Error is returned without calling
	 * the remote source.
	 */
	public Object renameLibrary(final long libraryId, final String name, final Continuation<? super Result<?>> continuation) {
		if (this.localMode) {
            final MediaLibraryLocalDataSource localDataSource = this.localDataSource;
			final Iterable<? extends LibraryDescVO> libraries = localDataSource.libraries;
			if (libraries != null) {
				for (final LibraryDescVO libraryDescVO : libraries) {
					if (libraryId == libraryDescVO.libraryId) {
						libraryDescVO.setLibraryName(name);
					}
				}
			}
			localDataSource.saveLibraries();
			return new Result.Success(null);
		}
		// renaming is not supported remotely
		return new Result.Error(new Throwable("not implemented"));
	}
	
	/**
	 * Every library id is paired with every item. Example: 2 ids and 3 items give 6
	 * delete-then-insert pairs, each delete targeting the same item id and library id as the
	 * insert that follows.
	 */
	public Object insertLibraryItems(final List<Long> libraryIds, final List<Item> items, final Continuation<? super Result<?>> continuation) {
		if (this.localMode) {
			final MediaLibraryLocalDataSource localDataSource = this.localDataSource;
            try {
                final Iterator<Long> iterator = libraryIds.iterator();
                while (iterator.hasNext()) {
                    final long libraryId = iterator.next().longValue();
                    for (final Item item : items) {
                        localDataSource.localLibraryDao.deleteItemFromLibrary(item.getId(), libraryId);
                        localDataSource.localLibraryDao.insert(LocalMediaLibraryDbItem.fromItem(item, libraryId));
                    }
                }
                return new Result.Success<Object>(null);
            }
            catch (Exception ex) {
                return new Result.Error(ex);
            }
		}
		return this.remoteDataSource.importMediasToLibrary(libraryIds, items, continuation);
	}
	
	public Object deleteLibrary(final long libraryId, final Continuation<? super Result<?>> continuation) {
		if (this.localMode) {
			final MediaLibraryLocalDataSource localDataSource = this.localDataSource;
            try {
                // DAO rows are deleted first. If the id is then absent from the in-memory list,
                // the NoSuchElementException becomes Result.Error after the rows are already gone,
                // and saveLibraries is skipped.
                localDataSource.localLibraryDao.deleteByLibraryId(libraryId);
                final ArrayList<LibraryDescVO> libraries = localDataSource.libraries;
                // A null list skips the lookup entirely and still reports success.
                if (libraries != null) {
                    final Iterator<LibraryDescVO> iterator = libraries.iterator();
                    LibraryDescVO match;
                    while (true) {
                        final boolean hasNext = iterator.hasNext();
                        if (!hasNext) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                        match = iterator.next();
                        if (match.libraryId != libraryId) {
                            continue;
                        }
                        break;
                    }
                    libraries.remove(match);
                }
                localDataSource.saveLibraries();
                return new Result.Success<Object>(null);
            }
            catch (Exception ex) {
                return new Result.Error(ex);
            }
		}
		return this.remoteDataSource.deleteMediaLibrary(libraryId, continuation);
	}
	
	public Object loadLibraries(final Continuation<? super Result<? extends List<LibraryDescVO>>> continuation) {
		if (this.localMode) {
            final MediaLibraryLocalDataSource localDataSource = this.localDataSource;
			localDataSource.loadLibraries();
			final Iterable<? extends LibraryDescVO> libraries = localDataSource.libraries;
			if (libraries != null) {
				for (final LibraryDescVO libraryDescVO : libraries) {
					// Counts are rebuilt for each library from its DAO rows. Example: mime types
					// video, image and null give videoCount 1, imgCount 1 and materialCount 3,
					// since null types are skipped by the counters but still counted by size().
					final List<LocalMediaLibraryDbItem> items = localDataSource.localLibraryDao.queryByLibraryId(libraryDescVO.libraryId);
					final Iterator<LocalMediaLibraryDbItem> iterator = items.iterator();
					int videoCount = 0;
					int imageCount = 0;
					while (iterator.hasNext()) {
						final String mimeType = iterator.next().mimeType;
						if (mimeType == null) {
							continue;
						}
						if (Item.Companion.isVideoMimeType(mimeType)) {
							++videoCount;
						}
						if (Item.Companion.isImageMimeType(mimeType)) {
							++imageCount;
						}
					}
					libraryDescVO.videoCount = videoCount;
					libraryDescVO.imgCount = imageCount;
					libraryDescVO.materialCount = items.size();
					Uri uri = null;
					// The cover comes from the first row only. A null mime type there leaves the
					// cover null even if later rows have one, and a null itemId builds the uri
					// with 0.
					if (!items.isEmpty()) {
						final String firstMimeType = items.get(0).mimeType;
						if (firstMimeType != null) {
							final Long itemId = items.get(0).itemId;
							uri = Item.buildContentUri(firstMimeType, itemId == null ? 0L : itemId.longValue());
						}
					}
					libraryDescVO.libraryCover = uri;
					libraryDescVO.libraryType = 0;
				}
			}
			// An empty list is created when none was loaded, so a local Success never carries
			// null.
			if (localDataSource.libraries == null) {
				localDataSource.libraries = new ArrayList<LibraryDescVO>();
			}
			final ArrayList<LibraryDescVO> allLibraries = localDataSource.libraries;
			Intrinsics.checkNotNull(allLibraries);
			return new Result.Success(allLibraries);
		}
		else {
			return this.remoteDataSource.getMediaLibraryList(continuation);
		}
	}
}
