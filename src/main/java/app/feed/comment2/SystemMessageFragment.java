/*
 * Shows a paged list of system messages of one type, with a toolbar title taken from the
 * arguments. onAttach injects dependencies, onCreate reads the type and title, onCreateView builds
 * the binding, and onViewCreated wires the list, the observers and the first load. Pages from the
 * view model's messages LiveData are appended to the adapter, and the selected LiveData sets the
 * adapter's apply field. Taps on message links come back through onResubmit, which routes by the
 * link's last path segment to activities or router paths. Each state switch shows one of the
 * progress, error, empty and list views and hides the other three.
 */
package app.feed.comment2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.flutter.JDFlutterActivity;
import com.iqiyi.fry.main.AppealRecordActivity;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.WebActivity;
import com.iqiyi.fry.quick.ObraVexActivity;
import com.iqiyi.fry.solicit.SolicitActivity;
import com.iqiyi.fry.ui.JDPageEmptyLayout;
import com.iqiyi.fry.ui.JDPageErrorLayout;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.fry.user.UserActivity;
import com.iqiyi.jiandan.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import app.fry.AppInjector;
import app.android.AndroidUtilsKt;
import app.helper.AppHelperKt;
import media.picker.data.MediaPickerReqData;
import app.message.model.MessageDataInfo;
import app.passport.bridge.PassportManager;
import app.settings.ViewModelFactory;
import app.ui.binding.PageStateBinding;
import app.repository.user.UserSession;
import app.user.model.UserInfo2;
import app.user.model.UserInfoVO;
import common.view.ViewUtils2;
import com.alibaba.android.arouter.launcher.ARouter;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SystemMessageFragment extends Fragment implements MessageViewHolder.ResubmitListener {
    /**
     * Default used when the fragment has no arguments; with arguments but no "type" key, onCreate
     * sets it to 0 instead, because getInt falls back to 0.
     */
    public int messageType = 4;
    public String title = "";
    /**
     * Scoped to this fragment's own ViewModelStore through FragmentSupplier and
     * ViewModelStoreSupplier, so the view model outlives view recreation. The factory lambda
     * throws if viewModelFactory is still unset, so the first getViewModel call must come after
     * onAttach.
     */
    public final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MessageViewModel2.class), new ViewModelStoreSupplier(new FragmentSupplier(this)), new Function0<ViewModelFactory>() {
        public final ViewModelFactory invoke() {
            ViewModelFactory viewModelFactory = SystemMessageFragment.this.viewModelFactory;
            if (viewModelFactory != null) {
                return viewModelFactory;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
    });
    /**
     * Built once in the first onViewCreated and kept when the view is recreated; null before that,
     * which is why the observer callbacks check it.
     */
    public SystemMessageAdapter adapter;
    /**
     * Assigned in onCreateView; the state methods and observer callbacks dereference it, so they
     * must not run before the view exists.
     */
    public PageStateBinding binding;
    /**
     * Set when the Flutter apply page is opened, then consumed once by onResume to refetch user
     * info on return.
     */
    public boolean pendingReload;
    public ViewModelFactory viewModelFactory;

    /**
     * Static forwarder that takes the fragment as a parameter and runs showErrorState on it.
     */
    public static final void access$showErrorState(SystemMessageFragment fragment) {
        fragment.showErrorState();
    }

    public static final void access$showLoadingState(SystemMessageFragment fragment) {
        fragment.showLoadingState();
    }

    /**
     * The first call creates the view model through the lazy and so needs viewModelFactory; later
     * calls return the same instance.
     */
    public final MessageViewModel2 getViewModel() {
        return (MessageViewModel2) this.viewModel.getValue();
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Runs the component's injection on this fragment; this class has no other assignment of
        // viewModelFactory, which the view-model lazy needs.
        AppInjector.Companion.from(context).component().inject(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Without arguments the type stays 4; with arguments but no "type" entry it becomes 0.
        this.messageType = bundle == null ? 4 : bundle.getInt("type");
        // The title stays empty when there are no arguments or no "title" string in them.
        String title = "";
        Bundle arguments2 = this.getArguments();
        if (arguments2 != null) {
            String argTitle = arguments2.getString("title");
            if (argTitle != null) title = argTitle;
        }
        this.title = title;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        View view = layoutInflater.inflate(R.layout.activity_system_message, viewGroup, false);
        String missingId;
        // The lookups run in a fixed order (empty, error, jd_progress, line, list_message,
        // toolbar_detail, txt_title), and the first null one decides missingId. For example, if
        // only R.id.error is absent, the exception message ends with "error".
        JDPageEmptyLayout jDPageEmptyLayout = (JDPageEmptyLayout) view.findViewById(R.id.empty);
        if (jDPageEmptyLayout != null) {
            JDPageErrorLayout jDPageErrorLayout = (JDPageErrorLayout) view.findViewById(R.id.error);
            if (jDPageErrorLayout != null) {
                JDProgressView jDProgressView = (JDProgressView) view.findViewById(R.id.jd_progress);
                if (jDProgressView != null) {
                    View findViewById = view.findViewById(R.id.line);
                    if (findViewById != null) {
                        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list_message);
                        if (recyclerView != null) {
                            Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_detail);
                            if (toolbar != null) {
                                TextView textView = (TextView) view.findViewById(R.id.txt_title);
                                if (textView != null) {
                                    // The layout root is cast to ConstraintLayout, so the layout
                                    // must have one as its root.
                                    PageStateBinding pageStateBinding = new PageStateBinding((ConstraintLayout) view, jDPageEmptyLayout, jDPageErrorLayout, jDProgressView, findViewById, recyclerView, toolbar, textView);
                                    Intrinsics.checkNotNullExpressionValue(pageStateBinding, "inflate(inflater, container, false)");
                                    this.binding = pageStateBinding;
                                    ConstraintLayout root = pageStateBinding.root;
                                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                    return root;
                                }
                                missingId = "txtTitle";
                            } else {
                                missingId = "toolbarDetail";
                            }
                        } else {
                            missingId = "listMessage";
                        }
                    } else {
                        missingId = "line";
                    }
                } else {
                    missingId = "jdProgress";
                }
            } else {
                missingId = "error";
            }
        } else {
            missingId = "empty";
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        binding.title.setText(this.title);
        ((Toolbar) view.findViewById(R.id.toolbar_detail)).setNavigationOnClickListener(v -> onBackClicked(this, v));
        binding.errorView.setRetryCallback(new RefreshMessageAction(this));
        // Vertical orientation (1), not reversed, so the newest page appends at the bottom.
        Object object = new LinearLayoutManager(this.getActivity(), 1, false);
        binding.list.setLayoutManager((RecyclerView.LayoutManager
                ) object);
        // The decoration and the scroll listener are added to the freshly inflated RecyclerView
        // each time the view is created, so they do not pile up across recreations.
        object = new TopSpaceItemDecoration();
        binding.list.addItemDecoration((RecyclerView.ItemDecoration
                ) object);
        // The adapter outlives the view, so a recreated view reuses it, emptied of the items it
        // held, and the pages load again from the first.
        if (this.adapter == null) {
            this.adapter = new SystemMessageAdapter(this);
        } else {
            this.adapter.messageItems.clear();
            this.getViewModel().lastMessageId = -1;
        }
        binding.list.setAdapter((RecyclerView.Adapter
                ) this.adapter);
        // Attached to the list's scroll events; it receives this fragment.
        object = new LoadMoreMessageListener(this);
        binding.list.addOnScrollListener((RecyclerView.OnScrollListener
                ) object);
        // Progress stays visible until onMessagesLoaded or showErrorState replaces it.
        this.showLoadingState();
        // Observers are bound to the view lifecycle, so they stop with the view, and a recreated
        // view registers fresh ones instead of stacking duplicates.
        this.getViewModel().selected.observe(this.getViewLifecycleOwner(), info -> onFeedUpdated(this, info));
        // A page already held before this view existed is redelivered on observe; it is skipped
        // because the load below fills the list again.
        Object stalePage = this.getViewModel().messages.getValue();
        this.getViewModel().messages.observe(this.getViewLifecycleOwner(), list -> {
            // Compared by identity, so any later page object passes even if its contents equal
            // stalePage; when stalePage is null, every delivery passes.
            if (stalePage == null || list != stalePage) {
                onMessagesLoaded(this, list);
            }
        });
        // Offline, nothing is requested and the error view stays up until its retry callback runs.
        if (!AppHelperKt.isNetworkConnected()) {
            this.showErrorState();
        } else {
            // Requests the first page for messageType; the result reaches onMessagesLoaded through
            // the messages observer.
            MessageViewModel2.loadMessages(this.getViewModel(), this.messageType, false, 2);
            MessageViewModel2 messageViewModel = this.getViewModel();
            int type = this.messageType;
            // Runs GetUserInfoCoroutine in the view model's scope, so it is tied to the view
            // model's lifetime rather than this view's.
            BuildersKt.launch(ViewModelKt.getViewModelScope(messageViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new GetUserInfoCoroutine(messageViewModel, false, type).invoke(continuation));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // True only after the apply page was opened from onResubmit, so ordinary resumes do not
        // refetch.
        if (this.pendingReload) {
            MessageViewModel2 messageViewModel = this.getViewModel();
            int type = this.messageType;
            BuildersKt.launch(ViewModelKt.getViewModelScope(messageViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new GetUserInfoCoroutine(messageViewModel, false, type).invoke(continuation));
            // Cleared right after launching, so later resumes do not repeat the fetch.
            this.pendingReload = false;
        }
    }

    @Override
    public final void onResubmit(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        if (isZenvaroPage(url, "onekeyStar")) {
            // getContext is null once the fragment is detached, and then no activity is started.
            Context context = this.getContext();
            if (context != null) {
                Object object = new Intent(context, ObraVexActivity.class);
                ((Intent
                ) object).putExtra("source_from", "source_from_message_center");
                this.startActivity((Intent
                ) object);
            }
        } else if (isZenvaroPage(url, "usercenter")) {
            // Falls back to 0 when the uid parameter is missing or not a number; for example,
            // "uid=abc" opens the user page with uid 0.
            long uid = 0L;
            String uidString = AppHelperKt.getQueryParameter(url, "uid");
            if (uidString != null) {
                Long parsedUid = StringsKt.toLongOrNull(uidString);
                if (parsedUid != null) {
                    uid = parsedUid;
                }
            }
            Context context = this.getContext();
            if (context != null) {
                Object object = new Intent(context, UserActivity.class);
                ((Intent
                ) object).putExtra("uid", uid);
                this.startActivity((Intent
                ) object);
            }
        } else if (AppHelperKt.isZenvaRoUserApplyUrl(url)) {
            // Without login, the apply flow is replaced by loginIfNeeded with a null callback.
            if (PassportManager.INSTANCE.isInitialized()) {
                UserInfoVO userInfoVO = (UserInfoVO
                ) UserSession.feedInfoLiveData.getValue();
                // Only applyVerifyState 1 opens the apply page; a null user info or any other
                // state falls through to the toast.
                if (userInfoVO != null && userInfoVO.applyVerifyState == 1) {
                    // Official accounts get apply_type=1 and all others get apply_type=2 in the
                    // Flutter route.
                    String string = userInfoVO.iqiyiOfficialAccount ? "/apply?apply_type=1" : "/apply?apply_type=2";
                    String backgroundMode = FlutterActivityLaunchConfigs.DEFAULT_BACKGROUND_MODE;
                    Context context = this.requireContext();
                    // A new Flutter engine is started for this route and destroyed together with
                    // the activity.
                    Intent intent = new Intent(context, JDFlutterActivity.class).putExtra("route", string).putExtra("background_mode", backgroundMode).putExtra("destroy_engine_with_activity", true);
                    Intrinsics.checkNotNullExpressionValue(intent, "NewEngineIntentBuilder(J…).build(requireContext())");
                    this.startActivity(intent);
                    // Called after startActivity so that the slide-in transition applies to the
                    // activity just launched.
                    this.requireActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.anim_hold);
                    // The early return skips the toast below.
                    this.pendingReload = true;
                    return;
                }
                // Reached when user info is null or its applyVerifyState is not 1.
                ViewUtils2.showToast$default(this, "当前不支持示例机构号进行申请认证，请更换账号后再进行申请。", 0, 2);
            } else {
                PassportManager passportManager = PassportManager.INSTANCE;
                Context context = this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                passportManager.loginIfNeeded(context, null);
            }
        } else if (isZenvaroPage(url, "solicit")) {
            String queryParameter = AppHelperKt.getQueryParameter(url, "solicitId");
            long id2 = 0;
            Long longOrNull2;
            // A missing or non-numeric solicitId becomes 0. For example, "solicitId=-5" parses to
            // -5, fails the > 0 test, and goes to the main screen instead.
            long solicitId = (queryParameter == null || (longOrNull2 = StringsKt.toLongOrNull(queryParameter)) == null) ? 0 : longOrNull2.longValue();
            if (solicitId > id2) {
                Context context = this.getContext();
                if (context != null) {
                    Object object2 = new Intent(context, SolicitActivity.class);
                    ((Intent
                    ) object2).putExtra("key_activity_id", solicitId);
                    this.startActivity((Intent
                    ) object2);
                }
            } else {
                Context context = this.getContext();
                if (context != null) {
                    // Checked before MainActivity is started; if it was not already running, the
                    // host activity is finished afterward, and if it was, the host stays.
                    boolean it = AndroidUtilsKt.isActivityRunning(context, MainActivity.class);
                    // Opens the main screen at tab index 0.
                    MainActivity.Companion.startWithTabIndex$default(MainActivity.Companion, context, 0, 0, 4);
                    if (!it) {
                        Activity activity = this.getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
            }
        } else if (isZenvaroPage(url, "h5")) {
            String queryParameter2 = AppHelperKt.getQueryParameter(url, "urlString");
            String url2;
            try {
                // A null parameter stays null; URLDecoder turns "%2F" into "/" and "+" into a
                // space. UTF-8 is always supported, and rethrow passes the checked exception on
                // unchecked.
                url2 = queryParameter2 == null ? null : URLDecoder.decode(queryParameter2, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw rethrow(e);
            }
            // navTitle may be absent, in which case a null webTitle extra is sent.
            String title2 = AppHelperKt.getQueryParameter(url, "navTitle");
            Context context = this.getContext();
            if (context != null) {
                Object object3 = new Intent(context, WebActivity.class);
                ((Intent
                ) object3).putExtra("webTitle", (String
                ) title2);
                ((Intent
                ) object3).putExtra("url", (String
                ) url2);
                ((Intent
                ) object3).putExtra("dynamicTitle", true);
                this.startActivity((Intent
                ) object3);
            }
        } else if (isZenvaroPage(url, "create")) {
            Context context = this.getContext();
            if (context != null) {
                // Same main-screen fallback as the solicit branch when solicitId is not positive.
                boolean it2 = AndroidUtilsKt.isActivityRunning(context, MainActivity.class);
                MainActivity.Companion.startWithTabIndex$default(MainActivity.Companion, context, 0, 0, 4);
                if (!it2) {
                    Activity activity = this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        } else if (isZenvaroPage(url, "appeal")) {
            String queryParameter3 = AppHelperKt.getQueryParameter(url, "feedid");
            long feedId = 0;
            if (queryParameter3 != null) {
                // A missing or non-numeric feedid falls back to 0.
                Long parsedFeedId = StringsKt.toLongOrNull(queryParameter3);
                if (parsedFeedId != null) {
                    feedId = parsedFeedId;
                }
            }
            Context context = this.getContext();
            if (context != null) {
                // feedId is 0 when the parameter was missing or not a number.
                Object object4 = new Intent(context, AppealRecordActivity.class);
                ((Intent
                ) object4).putExtra("com.iqiyi.fry.main.AppealRecordActivity.FEED", feedId);
                this.startActivity((Intent
                ) object4);
            }
        } else if (isZenvaroPage(url, "create_video")) {
            // Opens the create_video route with a MediaPickerReqData and the enter-from-right
            // transition.
            ARouter.getInstance().build("/page/create_video").withSerializable("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", new MediaPickerReqData(8, true, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131068)).withTransition(R.anim.enter_from_right, R.anim.anim_hold).navigation();
        } else if (isZenvaroPage(url, "video_label")) {
            // Opens the main page with TAG_INDEX 2 and EXTRA 0.
            ARouter.getInstance().build("/page/main").withInt("com.iqiyi.fry.main.MainActivity.TAG_INDEX", 2).withInt("com.iqiyi.fry.main.MainActivity.EXTRA", 0).navigation();
        } else if (isZenvaroPage(url, "ai_lib")) {
            // Same route as create_video, but with Integer 2 as the third argument, a different
            // final flag value, and no transition.
            ARouter.getInstance().build("/page/create_video").withSerializable("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", new MediaPickerReqData(8, true, Integer.valueOf(2), false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131064)).navigation();
        } else if (isZenvaroPage(url, "ai_mixcut_select")) {
            // No ACTION extra here, unlike the three branches below, which pass 0, 1 and 2.
            ARouter.getInstance().build("/page/ai_mixcut_select").navigation();
        } else if (isZenvaroPage(url, "ai_mixcut_star")) {
            ARouter.getInstance().build("/page/ai_mixcut_select").withInt("com.iqiyi.fry.quick.ObraVexModeSelectFragment.ACTION", 0).navigation();
        } else if (isZenvaroPage(url, "ai_mixcut_cartoon")) {
            ARouter.getInstance().build("/page/ai_mixcut_select").withInt("com.iqiyi.fry.quick.ObraVexModeSelectFragment.ACTION", 1).navigation();
        } else if (isZenvaroPage(url, "ai_mixcut_plot")) {
            ARouter.getInstance().build("/page/ai_mixcut_select").withInt("com.iqiyi.fry.quick.ObraVexModeSelectFragment.ACTION", 2).navigation();
        }
    }

    // True when the url has an "iqiyi-zenvaro" scheme, a "page" host and the given last path segment.
    private static boolean isZenvaroPage(String url, String page) {
        // The scheme and host use case-sensitive substring tests, while the last segment must
        // match exactly. A url whose host contains "page" and whose path ends in /h5?urlString=x
        // has the last segment "h5". A parse failure yields false.
        try {
            Uri uri = Uri.parse(url);
            Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String lastPathSegment = uri.getLastPathSegment();
            return scheme != null && StringsKt.contains(scheme, "iqiyi-zenvaro", false)
                    && host != null && StringsKt.contains(host, "page", false)
                    && lastPathSegment != null && lastPathSegment.equals(page);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Used at view creation; hides the list even if it already holds items.
     */
    public final void showLoadingState() {
        binding.progressView.setVisibility(View.VISIBLE);
        binding.errorView.setVisibility(View.GONE);
        binding.list.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
    }

    /**
     * Shows the error view; from there, its retry callback runs RefreshMessageAction.
     */
    public final void showErrorState() {
        binding.errorView.setVisibility(View.VISIBLE);
        binding.list.setVisibility(View.GONE);
        binding.progressView.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
    }

    /**
     * The view argument is unused; the host activity is finished if one is attached.
     */
    public static final void onBackClicked(SystemMessageFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Stores the observed user info on the adapter as apply and redraws every row.
     */
    public static final void onFeedUpdated(SystemMessageFragment fragment, UserInfo2 userInfo) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        SystemMessageAdapter systemMessageAdapter = fragment.adapter;
        if (systemMessageAdapter != null) {
            systemMessageAdapter.apply = userInfo;
        }
        RecyclerView.Adapter listAdapter = fragment.adapter;
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    public static final void onMessagesLoaded(SystemMessageFragment fragment, ArrayList list) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (fragment.adapter != null) {
            // Every page overwrites apply with the view model's selectedMessage, replacing what
            // onFeedUpdated last set.
            fragment.adapter.apply = fragment.getViewModel().selectedMessage;
        }
        if (list != null && !list.isEmpty()) {
            fragment.binding.list.setVisibility(View.VISIBLE);
            fragment.binding.emptyView.setVisibility(View.GONE);
            fragment.binding.progressView.setVisibility(View.GONE);
            fragment.binding.errorView.setVisibility(View.GONE);
            // When no more pages remain, one blank MessageDataInfo is appended to the received
            // list as an extra final row.
            if (!fragment.getViewModel().hasMore) {
                list.add(new MessageDataInfo());
            }
            if (fragment.adapter != null) {
                SystemMessageAdapter systemMessageAdapter = fragment.adapter;
                Intrinsics.checkNotNullParameter(list, "dataList");
                // Items are appended, not replaced, so the adapter accumulates all pages until
                // onViewCreated clears it.
                systemMessageAdapter.messageItems.addAll(list);
                systemMessageAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty page shows the empty view only while the list is hidden; for example, an
            // empty third page after two full ones changes nothing.
            if (fragment.binding.list.getVisibility() != View.VISIBLE) {
                fragment.binding.emptyView.setVisibility(View.VISIBLE);
                fragment.binding.progressView.setVisibility(View.GONE);
                fragment.binding.errorView.setVisibility(View.GONE);
                fragment.binding.list.setVisibility(View.GONE);
            }
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as is; the RuntimeException return
        // type lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }
}
