/*
 * Base activity that keeps a stack of fragment pages in a PageNavigator created in onCreate and
 * routes back keys, activity results and page switches to it. setupNavigator is an empty hook
 * called right after the navigator is built and its listener is set, so registration done there
 * comes before any restore. At the default getStateMode, recreation only clears the fragment back
 * stack. A subclass returning 2 also saves and rebuilds the page stack and the page id list.
 */
package app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.ui.page.BasePage;
import app.ui.page.PageManager;
import app.ui.page.PageNavigator;
import app.ui.page.UiPage;

public class NavActivity extends AnimatableLifecycleActivity implements PageManager.PageListener {
  /**
   * Null before onCreate and after onDestroy; most methods check it and do nothing when it is
   * null.
   */
  public PageManager navigator = null;
  public Object pendingData = null;

  // Mode 2 saves and restores the page stack across recreation
  public int getStateMode() {
    return 1;
  }

  /**
   * Returns 0 without a navigator and -1 when the page stack is empty; otherwise returns the top
   * page's id.
   */
  public int getCurrentId() {
    if (navigator != null) {
      UiPage current = navigator.pageStack.peek();
      return current != null ? current.pageId : -1;
    } else return 0;
  }

  /**
   * Returns the first stack entry whose id matches the top id, and only if it is a BasePage. An
   * empty stack gives -1, so nothing matches unless some page has id -1.
   */
  public BasePage getCurrentPage() {
    if (navigator != null) {
      int currentId = getCurrentId();
      UiPage found = null;
      for (int i = 0; i < navigator.pageStack.size(); i++) {
        UiPage page = navigator.pageStack.get(i);
        if (page.pageId == currentId) {
          found = page;
          break;
        }
      }
      return found instanceof BasePage ? (BasePage) found : null;
    }
    return null;
  }

  /**
   * Sends a synthetic back key-down to the navigator and finishes the activity if the navigator
   * does not consume it. Without a navigator nothing happens.
   */
  public void handleBack() {
    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    if (navigator != null && !navigator.onKey(KeyEvent.KEYCODE_BACK, keyEvent)) {
      finish();
    }
  }

  public void navigateTo(int pid) {
    if (navigator != null) {
      navigator.navigateTo(pid);
    }
  }

  public void navigateWithData(int pageId, Object obj) {
    if (navigator != null) {
      pendingData = obj;
      navigator.navigateTo(pageId);
    }
  }

  /**
   * If pageId is already on top and added, it is resumed and the listener is not notified. If it
   * is deeper, pages are popped until it surfaces; with stack A, B, C and target B, C is popped
   * and B is resumed. Otherwise every page is popped with z, and a fresh page is created and
   * pushed.
   */
  public void navigateWithDataClearing(int pageId, boolean z, Object obj) {
    if (navigator != null) {
      pendingData = obj;
      PageNavigator pageNavigator = (PageNavigator) navigator;

      // The requested page is already on top: just show it again
      UiPage waitingTop = pageNavigator.pageStack.peek();
      if (waitingTop != null && waitingTop.pageId == pageId) {
        if (waitingTop.isAdded()) {
          pageNavigator.resumeHiddenPage(waitingTop);
          return;
        }
      }

      if (pageNavigator.pageStack.indexOfPageId(pageId) >= 0) {
        UiPage page = null;
        // Pop pages until the requested one is on top
        while ((page = pageNavigator.pageStack.peek()) != null) {
          if (page.pageId == pageId) {
            pageNavigator.resumeHiddenPage(page);
            if (pageNavigator.listener != null) {
              pageNavigator.listener.onPageChanged(pageId);
            }
            return;
          }
          // If a pop yields null the loop stops, and a new page is created and pushed below.
          if (pageNavigator.popPage(true) == null) break;
        }
      } else {
        // The size is captured first because each pop shrinks the stack.
        int limit = pageNavigator.pageStack.size();
        for (int i = 0; i < limit; i++) {
          pageNavigator.popPage(z);
        }
        // When z is true, the stack and the id list are emptied so they start clean before the new
        // page is pushed.
        if (z) {
          pageNavigator.pageStack.clear();
          pageNavigator.pageIds.clear();
        }
      }

      UiPage newPage = pageNavigator.factory.createPage(pageId);
      pageNavigator.pushPage(newPage, false);
      if (pageNavigator.listener != null) {
        pageNavigator.listener.onPageChanged(pageId);
      }
    }
  }

  public void registerPage(int id, Class<? extends UiPage> cls) {
    if (navigator != null) {
      navigator.factory.pageClasses.put(id, cls);
    }
  }

  @Override
  public boolean onKeyDown(int i, KeyEvent keyEvent) {
    // The navigator gets the key first, and the activity's default handling runs only if the
    // navigator returns false.
    return navigator != null
        ? navigator.onKey(i, keyEvent) || super.onKeyDown(i, keyEvent)
        : super.onKeyDown(i, keyEvent);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
    return super.onKeyUp(keyCode, keyEvent);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Fragment topFragment = navigator.pageStack.peek();
    if (topFragment != null) {
      topFragment.onActivityResult(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void setupNavigator() {}

  @Override
  public void onPageChanged(int i) {}

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    navigator = new PageNavigator(this);
    navigator.listener = this;
    setupNavigator();

    if (bundle != null) {
      int mode = getStateMode();
      // Rebuilds the stack in saved order. It reuses a fragment with the same pageId when the
      // fragment manager still holds one, with the last match winning, and creates a page
      // otherwise.
      if (mode == 2) {
        if (navigator != null) {
          PageNavigator pageNavigator = (PageNavigator) navigator;
          int[] ids = bundle.getIntArray("STATE_TAG");
          int[] addKeys = bundle.getIntArray("ADD_KEYS_TAG");
          if (ids != null && ids.length != 0) {
            pageNavigator.pageStack.clear();
            for (int id : ids) {
              UiPage page = null;
              List<Fragment> fragments = pageNavigator.fragmentManager.getFragments();
              if (fragments != null && fragments.size() > 0) {
                for (Fragment f : fragments) {
                  if (f instanceof UiPage) {
                    UiPage uiPage = (UiPage) f;
                    if (uiPage.pageId == id) {
                      page = uiPage;
                    }
                  }
                }
              }
              if (page == null) {
                page = pageNavigator.factory.createPage(id);
              }
              page.pageId = id;
              pageNavigator.pageStack.push(page);
            }

            // fragmentManager transaction cleanup
            int backStackCount = pageNavigator.fragmentManager.getBackStackEntryCount();
            for (int i = 0; i < backStackCount; i++) {
              pageNavigator.fragmentManager.popBackStackImmediate();
            }

            if (addKeys != null && addKeys.length != 0) {
              pageNavigator.pageIds.clear();
              for (int pageId : addKeys) {
                pageNavigator.pageIds.add(pageId);
              }
            }
          }
        }
      } else {
        if (navigator != null) {
          PageNavigator pageNavigator = (PageNavigator) navigator;
          // Outside mode 2 the recreated activity only clears the back stack and leaves the page
          // stack as PageNavigator built it.
          int backStackCount = pageNavigator.fragmentManager.getBackStackEntryCount();
          for (int i = 0; i < backStackCount; i++) {
            pageNavigator.fragmentManager.popBackStackImmediate();
          }
        }
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    int mode = getStateMode();
    if (mode == 2) {
      if (navigator != null) {
        PageNavigator pageNavigator = (PageNavigator) navigator;
        // Stack ids are stored in index order and pageIds in its iteration order, which is the
        // order onCreate reads them back.
        int[] stateIds = new int[pageNavigator.pageStack.size()];
        for (int i = 0; i < pageNavigator.pageStack.size(); i++) {
          stateIds[i] = pageNavigator.pageStack.get(i).pageId;
        }
        outState.putIntArray("STATE_TAG", stateIds);
        int[] ids = new int[pageNavigator.pageIds.size()];
        int idx = 0;
        for (int id : pageNavigator.pageIds) {
          ids[idx++] = id;
        }
        outState.putIntArray("ADD_KEYS_TAG", ids);
      }
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onDestroy() {
    // Registered page classes are cleared before the navigator is dropped.
    navigator.factory.pageClasses.clear();
    super.onDestroy();
    navigator = null;
  }
}
