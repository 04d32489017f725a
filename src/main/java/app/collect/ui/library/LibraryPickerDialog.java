/*
 * Bottom-anchored dialog that lists the user's media libraries for multi-selection and returns the
 * chosen library IDs through confirmCallback. Factory.newInstance stores the callbacks on fields
 * and the title in the arguments. onAttach must inject viewModelFactory before onViewCreated first
 * resolves the activity-scoped view model. That view model loads the list, and newly created
 * libraries are appended to the adapter. The create button opens either a name-only prompt or the
 * full editor, depending on the repository's local mode. The open child is held in currentDialog,
 * which the action classes clear when it closes.
 */
package app.collect.ui.library;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.di.AppComponent2;
import app.editor.menu.BaseListAdapter;
import app.feed.share.SafeDialogFragment;
import app.library.adapter.SelectableLibraryAdapter;
import app.media.model.Selectable;
import app.media.source.SelectableProvider;
import app.medialibrary.viewmodel.MediaLibrariesManagementViewModel;
import app.settings.ViewModelFactory;
import app.ui.binding.MediaImporterPanelBinding;

import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import common.view.ViewUtils2;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class LibraryPickerDialog extends SafeDialogFragment {
    /**
     * Kotlin-style companion holder; callers build instances through it.
     */
    public static final Factory Companion = new Factory(null);
    /**
     * Set in onAttach only when the activity implements SelectableProvider and returns a non-null
     * selectable. Otherwise the first getViewModel call throws.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Assigned in onCreateView and read by every click listener and by LibraryToggleAction.
     */
    public MediaImporterPanelBinding viewBinding;
    /**
     * Receives the IDs of the selected libraries. When null, confirm just dismisses.
     */
    public Function1<? super List<Long>, Unit> confirmCallback;
    /**
     * Run after the dialog has already dismissed itself on cancel.
     */
    public Function0<Unit> cancelCallback;
    /**
     * Run on each create click, before the child dialog is built.
     */
    public Function0<Unit> createCallback;
    /**
     * Forwarded every toggle from the adapter, along with the new checked state.
     */
    public Function2<? super LibraryDescVO, ? super Boolean, Unit> libraryToggledCallback;
    /**
     * The currently shown name prompt or editor, or null when none is open.
     */
    public SafeDialogFragment currentDialog;
    public final Lazy viewModelLazy;
    /**
     * Resolved on first use, so the adapter instance is built once and reused.
     */
    public final Lazy adapterLazy;

    /**
     * Both lazies are only wired up here. Activity and factory lookups run on the first getValue,
     * because requireActivity would throw before attach.
     */
    public LibraryPickerDialog() {
        ActivityProvider activityProvider = new ActivityProvider();
        // Reads the field at resolution time rather than capturing it now, since injection happens
        // later in onAttach.
        final class ViewModelFactoryProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                ViewModelFactory viewModelFactory = LibraryPickerDialog.this.viewModelFactory;
                if (viewModelFactory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                return viewModelFactory;
            }

            public ViewModelFactoryProvider() {
                super(0);
            }
        }
        ViewModelFactoryProvider viewModelFactoryProvider = new ViewModelFactoryProvider();
        // The view model is shared with the hosting activity
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MediaLibrariesManagementViewModel.class), new ViewModelStoreSupplier(activityProvider), viewModelFactoryProvider);

        // Adapter creation is deferred until onViewCreated first asks for it.
        this.adapterLazy = LazyKt.lazy(new AdapterProvider());
    }

    public final SelectableLibraryAdapter getLibraryAdapter() {
        return (SelectableLibraryAdapter)this.adapterLazy.getValue();
    }

    /**
     * The first call resolves the view model from the activity's store using the injected factory,
     * so it must come after onAttach.
     */
    public final MediaLibrariesManagementViewModel getViewModel() {
        return (MediaLibrariesManagementViewModel)this.viewModelLazy.getValue();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        SelectableProvider selectableProvider;
        if ((activity instanceof SelectableProvider)) {
            selectableProvider = (SelectableProvider)activity;
        } else {
            selectableProvider = null;
        }
        if (selectableProvider != null) {
            Selectable selectable = selectableProvider.get();
            if (selectable != null) {
                this.viewModelFactory = ((AppComponent2.SubcomponentImpl)selectable).outer.viewModelFactoryProvider.get();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Title bar removed; the MediaLibraryEditorDialog style supplies the look.
        setStyle(STYLE_NO_TITLE, R.style.MediaLibraryEditorDialog);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        MediaImporterPanelBinding inflate = MediaImporterPanelBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater)");
        this.viewBinding = inflate;
        if (inflate != null) {
            return inflate.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }

    /**
     * The window exists only once the dialog is showing, so sizing happens here. When getDialog or
     * its window is null, the layout is left unchanged.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // MATCH_PARENT width and WRAP_CONTENT height: full screen width, as tall as the
                // content.
                window.setLayout(-1, -2);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, which pins the panel to the
                // bottom edge.
                attributes.gravity = 81;
                window.setAttributes(attributes);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Back presses and outside touches do not close the panel; only the cancel and confirm
        // buttons do.
        setCancelable(false);
        MediaImporterPanelBinding mediaImporterPanelBinding = this.viewBinding;
        if (mediaImporterPanelBinding != null) {
            mediaImporterPanelBinding.libraryList.setAdapter(getLibraryAdapter());
            mediaImporterPanelBinding.libraryList.getContext();
            // Vertical list in normal, non-reversed order.
            mediaImporterPanelBinding.libraryList.setLayoutManager(new LinearLayoutManager(mediaImporterPanelBinding.libraryList.getContext(), 1, false));
            // The title comes from the argument written by Factory.newInstance. If it is missing,
            // the layout's own title text stays.
            Bundle arguments = getArguments();
            if (arguments != null) {
                String string = arguments.getString("panel_title_key");
                if (string != null) {
                    MediaImporterPanelBinding mediaImporterPanelBinding2 = this.viewBinding;
                    if (mediaImporterPanelBinding2 != null) {
                        mediaImporterPanelBinding2.title.setText(string);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                        throw null;
                    }
                }
            }
            MediaImporterPanelBinding mediaImporterPanelBinding3 = this.viewBinding;
            if (mediaImporterPanelBinding3 != null) {
                // Cancel dismisses first, then notifies the caller.
                mediaImporterPanelBinding3.cancel.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View view) {
                        LibraryPickerDialog.this.dismiss();
                        Function0<Unit> function0 = LibraryPickerDialog.this.cancelCallback;
                        if (function0 != null) {
                            function0.invoke();
                        }
                    }
                });
                MediaImporterPanelBinding mediaImporterPanelBinding4 = this.viewBinding;
                if (mediaImporterPanelBinding4 != null) {
                    // With no callback, confirm only dismisses. Otherwise the IDs are collected in
                    // the adapter's selection iteration order, handed over, and the dialog
                    // dismisses afterwards.
                    mediaImporterPanelBinding4.confirm.setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View view) {
                            Function1 function1 = LibraryPickerDialog.this.confirmCallback;
                            if (function1 == null) {
                                LibraryPickerDialog.this.dismiss();
                            } else if (function1 != null) {
                                ArrayList arrayList = new ArrayList();
                                Iterator<LibraryDescVO> it = LibraryPickerDialog.this.getLibraryAdapter().selectedItems.iterator();
                                while (it.hasNext()) {
                                    // For example, selected libraries with IDs 7 and 12 produce
                                    // the list [7, 12] as boxed longs.
                                    arrayList.add(Long.valueOf(it.next().libraryId));
                                }
                                function1.invoke(arrayList);
                                LibraryPickerDialog.this.dismiss();
                            }
                        }
                    });
                    MediaImporterPanelBinding mediaImporterPanelBinding5 = this.viewBinding;
                    if (mediaImporterPanelBinding5 != null) {
                        mediaImporterPanelBinding5.createNewLibraryBtn.setOnClickListener(new View.OnClickListener() {
                            public final void onClick(View view) {
                                // The caller is notified before the child dialog opens, whichever
                                // kind is chosen.
                                Function0<Unit> function0 = LibraryPickerDialog.this.createCallback;
                                if (function0 != null) {
                                    function0.invoke();
                                }
                                // Either a plain name prompt or the full library editor
                                if (LibraryPickerDialog.this.getViewModel().mediaLibraryRepository.localMode) {
                                    EditNameDialog.Factory factory = EditNameDialog.Companion;
                                    CharSequence text = LibraryPickerDialog.this.requireContext().getText(R.string.create_new_material_library_hint);
                                    Intrinsics.checkNotNullExpressionValue(text, "requireContext().getText…ew_material_library_hint)");
                                    // The prompt starts with an empty name and uses the
                                    // create-library hint text.
                                    EditNameDialog editNameDialog = factory.create("", text, null);
                                    editNameDialog.onConfirm = new ConfirmNameAction(LibraryPickerDialog.this);
                                    editNameDialog.onCancel = new ClearDialogAction(LibraryPickerDialog.this);
                                    editNameDialog.onTextChange = EmptyCharSequenceAction.INSTANCE;
                                    LibraryPickerDialog.this.currentDialog = editNameDialog;
                                } else {
                                    // No existing library is passed, so the editor opens in create
                                    // mode.
                                    MediaLibraryEditorDialog mediaLibraryEditorDialog = MediaLibraryEditorDialog.Companion.newInstance(null, null);
                                    mediaLibraryEditorDialog.onConfirm = new LibraryCreateAction(LibraryPickerDialog.this);
                                    mediaLibraryEditorDialog.cancelCallback = new ClearPickerAction(LibraryPickerDialog.this);
                                    LibraryPickerDialog.this.currentDialog = mediaLibraryEditorDialog;
                                }
                                // Shown through the child fragment manager, so the prompt or
                                // editor is nested under this dialog.
                                SafeDialogFragment safeDialogFragment = LibraryPickerDialog.this.currentDialog;
                                if (safeDialogFragment != null) {
                                    FragmentManager childFragmentManager = LibraryPickerDialog.this.getChildFragmentManager();
                                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                                    safeDialogFragment.showSafelyByClassName(childFragmentManager);
                                }
                            }
                        });
                        MediaImporterPanelBinding mediaImporterPanelBinding6 = this.viewBinding;
                        if (mediaImporterPanelBinding6 != null) {
                            // Confirm starts disabled; LibraryToggleAction enables it once the
                            // adapter has a selection.
                            mediaImporterPanelBinding6.confirm.setEnabled(false);
                            // Both observers are bound to the view lifecycle and stop when the
                            // view is destroyed. They are registered before the fetch below.
                            getViewModel().getLibrariesEvent().observe(getViewLifecycleOwner(), libraries -> onLibrariesLoaded(this, libraries));
                            getViewModel().getCreatedLibraryEvent().observe(getViewLifecycleOwner(), library -> onLibraryCreated(this, library));
                            getViewModel().fetchLibraryList();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
        throw null;
    }

    /**
     * Replaces the whole list: the adapter is cleared, then the loaded libraries are added in
     * order.
     */
    public static final void onLibrariesLoaded(LibraryPickerDialog libraryPickerDialog, List list) {
        BaseListAdapter.clearDefault(libraryPickerDialog.getLibraryAdapter(), false, 1, null);
        SelectableLibraryAdapter libraryAdapter = libraryPickerDialog.getLibraryAdapter();
        BaseListAdapter.addAllDefault(libraryAdapter, list, false, 2, null);
    }

    /**
     * Appends the newly created library to the end of the list and shows a fixed success toast.
     * Selection and the confirm button are left unchanged.
     */
    public static final void onLibraryCreated(LibraryPickerDialog libraryPickerDialog, LibraryDescVO libraryDescVO) {
        SelectableLibraryAdapter libraryAdapter = libraryPickerDialog.getLibraryAdapter();
        BaseListAdapter.addDefault(libraryAdapter, libraryDescVO, false, 2, null);
        ViewUtils2.showToast(libraryPickerDialog, "\u65b0\u5efa\u7d20\u6750\u5e93\u6210\u529f", 0, 2);
    }

    public final class AdapterProvider extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            // Each toggle in the adapter goes through LibraryToggleAction, which updates the
            // confirm button and forwards the toggle.
            return new SelectableLibraryAdapter(new LibraryToggleAction(LibraryPickerDialog.this), false, 2);
        }

        public AdapterProvider() {
            super(0);
        }
    }

    /**
     * Supplies the hosting activity as the view model store owner. requireActivity throws if it is
     * called while the dialog is detached.
     */
    public final class ActivityProvider extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            FragmentActivity requireActivity = LibraryPickerDialog.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            return requireActivity;
        }

        public ActivityProvider() {
            super(0);
        }
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Bits 4, 8 and 16 of the mask replace the cancel, create and toggle callbacks with null.
         * For example, a mask of 28 keeps only the title and the confirm callback.
         */
        public static LibraryPickerDialog newInstance$default(Factory factory, String str, Function1 function1, Function0 function0, Function0 function02, Function2 function2, int i) {
            return factory.newInstance(str, function1, (i & 4) != 0 ? null : function0, (i & 8) != 0 ? null : function02, (i & 16) != 0 ? null : function2);
        }

        /**
         * Title and confirm callback must be non-null. The three other callbacks may be null and
         * are stored as given.
         */
        public final LibraryPickerDialog newInstance(String str, Function1<? super List<Long>, Unit> function1, Function0<Unit> function0, Function0<Unit> function02, Function2<? super LibraryDescVO, ? super Boolean, Unit> function2) {
            Intrinsics.checkNotNullParameter(str, "title");
            Intrinsics.checkNotNullParameter(function1, "confirmCallback");
            LibraryPickerDialog libraryPickerDialog = new LibraryPickerDialog();
            libraryPickerDialog.cancelCallback = function0;
            libraryPickerDialog.confirmCallback = function1;
            libraryPickerDialog.createCallback = function02;
            libraryPickerDialog.libraryToggledCallback = function2;
            Bundle bundle = new Bundle();
            bundle.putString("panel_title_key", str);
            libraryPickerDialog.setArguments(bundle);
            return libraryPickerDialog;
        }
    }
}
