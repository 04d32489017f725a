/*
 * ViewModel with no state or behaviour of its own.
 */
package app.localmusic.history;

import androidx.lifecycle.ViewModel;

public final class LocalMusicViewModel extends ViewModel {
}
