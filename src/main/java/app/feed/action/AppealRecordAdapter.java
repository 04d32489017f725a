/*
 * Shows a list of appeal records in a RecyclerView, using one of two row layouts chosen by each
 * record's user type. When the base adapter reports a change, listUpdater copies its items into
 * appeals, and that copy alone drives the item count, view types, binding and getItem. Records
 * whose user is null or has type 0 use the reviewer layout, and every other type uses the user
 * layout. Each holder finds its views lazily on its first binding() call. The stage value and the
 * last position together decide which footer views are visible.
 */
package app.feed.action;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.jiandan.R;

import java.util.LinkedList;

import app.editor.TimeFormatter;
import app.editor.menu.BaseListAdapter;
import app.editor.menu.ItemViewHolder;
import app.feed.appeal.AppealRecord;
import app.feed.appeal.AppealRecordUser;
import app.ui.binding.CardBinding;
import app.ui.binding.ItemInfoBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import common.view.ViewUtils2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AppealRecordAdapter extends BaseListAdapter {
    /**
     * The default of 4 keeps the user rows' timeText hidden until stage becomes 0 or 3; it is read
     * only while binding, so a change shows only after rows are rebound.
     */
    public int stage = 4;

    /**
     * Local copy of the records that every position argument indexes into, so it must be refreshed
     * through listUpdater before the list is redrawn.
     */
    public final LinkedList<AppealRecord> appeals = new LinkedList();

    /**
     * One CircleCrop instance is shared by every avatar load in both row types.
     */
    public final CircleCrop imageOptions = new CircleCrop();

    public BaseListAdapter.ChangeListener listUpdater = new BaseListAdapter.ChangeListener() {
        @Override
        public void onChanged() {
            // Clearing first makes each change event replace the contents rather than append, so
            // repeated events never duplicate records.
            appeals.clear();
            appeals.addAll(items);
        }
    };

    /**
     * True only for the final position: with 3 records only position 2 matches, and with none the
     * target is -1, which no position equals.
     */
    public final boolean isLastItem(int position) {
        return position == getItemCount() - 1;
    }

    @Override
    public BaseListAdapter.ChangeListener getChangeListener() {
        return listUpdater;
    }

    @Override
    public int getItemCount() {
        return appeals.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null user falls back to type 0, so such a record renders in the reviewer layout.
        AppealRecordUser user = appeals.get(position).user;
        return user == null ? 0 : user.type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on onCreateViewHolder having built the holder for this same view
        // type.
        ItemViewHolder itemHolder = (ItemViewHolder) holder;

        if (getItemViewType(position) == 0) {
            ReviewerViewHolder reviewerHolder = (ReviewerViewHolder) itemHolder;
            AppealRecord appeal = appeals.get(position);
            // Stores the record on the row view under bind_item so it can be read back from the
            // view alone.
            reviewerHolder.itemView.setTag(R.id.bind_item, appeal);

            CardBinding binding = reviewerHolder.binding();
            // A missing user leaves the nickname text null instead of failing.
            binding.subtitleView.setText(appeal.user == null ? null : appeal.user.nickname);
            binding.titleView.setText(appeal.content);

            ImageView imageView = binding.imageView;
            Glide.with(imageView)
                    .load(appeal.user == null ? null : appeal.user.icon)
                    .placeholder(R.drawable.bg_circle_portrait)
                    .transform(imageOptions)
                    .into(imageView);
            binding.infoView.setText(TimeFormatter.formatDateTime(appeal.timestamp));

            // Visibility is set in both branches because a recycled holder keeps whatever an
            // earlier position left; GONE also frees the space on every row but the last.
            View bottomView = reviewerHolder.binding().maskView;
            bottomView.setVisibility(isLastItem(position) ? View.VISIBLE : View.GONE);
        } else {
            UserViewHolder userHolder = (UserViewHolder) itemHolder;
            AppealRecord appeal = appeals.get(position);
            userHolder.itemView.setTag(R.id.bind_item, appeal);

            ItemInfoBinding binding = userHolder.binding();
            // In this layout the record content goes to subtitle and the formatted time to
            // nameText.
            binding.subtitle.setText(appeal.content);

            ImageView imageView = binding.icon;
            Glide.with(imageView)
                    .load(appeal.user == null ? null : appeal.user.icon)
                    .placeholder(R.drawable.bg_circle_portrait)
                    .transform(imageOptions)
                    .into(imageView);
            binding.nameText.setText(TimeFormatter.formatDateTime(appeal.timestamp));

            AppealRecordAdapter adapter = AppealRecordAdapter.this;
            View timeText = binding.timeText;
            // shown only on the last record while the stage is 0 or 3
            timeText.setVisibility((adapter.stage == 0 || adapter.stage == 3) && isLastItem(position) ? View.VISIBLE : View.GONE);

            // As with maskView, both states are set so a recycled row that was once last loses its
            // divider.
            View bottomView = userHolder.binding().divider;
            bottomView.setVisibility(isLastItem(position) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder;
        // Only 0 selects the reviewer layout; any other value inflates the user layout, matching
        // the else branch in onBindViewHolder.
        if (viewType == 0) {
            View view = ViewUtils2.inflate(parent, R.layout.layout_appeal_record_item_reviewer, false);
            holder = new ReviewerViewHolder(view);
        } else {
            View view = ViewUtils2.inflate(parent, R.layout.layout_appeal_record_item_user, false);
            holder = new UserViewHolder(view);
        }

        return holder;
    }

    @Override
    public Object getItem(int position) {
        AppealRecord item = appeals.get(position);
        // Throws with this message if the stored element is null, for example when a null was
        // copied in from items.
        Intrinsics.checkNotNullExpressionValue(item, "appealList[position]");
        return item;
    }

    /**
     * Row holder for type 0. Its views are found by id inside a Function0 passed to
     * LazyKt.lazy rather than in the constructor.
     */
    public final class ReviewerViewHolder extends ItemViewHolder {
        /**
         * Holds the CardBinding once built; the lookup runs at most once per holder, and every
         * later binding() call returns the same object.
         */
        public final Lazy bindingLazy;

        public final CardBinding binding() {
            return (CardBinding) bindingLazy.getValue();
        }

        {
            bindingLazy = LazyKt.lazy(
                    (Function0) (new Function0() {
                        @Override
                        public Object invoke() {
                            View view = itemView;
                            // Views are checked in a fixed order, and the first one missing stops
                            // the search and has its id name reported.
                            View bottomView = view.findViewById(R.id.reviewerBottomView);
                            String missingId;
                            if (bottomView != null) {
                                TextView contentView = view.findViewById(R.id.reviewerContentTv);
                                if (contentView != null) {
                                    ImageView iconView = view.findViewById(R.id.reviewerIconIv);
                                    if (iconView != null) {
                                        TextView nicknameView = view.findViewById(R.id.reviewerNicknameTv);
                                        if (nicknameView != null) {
                                            TextView timestampView = view.findViewById(R.id.reviewerTimestampTv);
                                            if (timestampView != null) {
                                                // The row root must be a ConstraintLayout, or this
                                                // cast throws.
                                                return new CardBinding((ConstraintLayout) view, bottomView, contentView, iconView, nicknameView, timestampView);
                                            }
                                            missingId = "reviewerTimestampTv";
                                        } else {
                                            missingId = "reviewerNicknameTv";
                                        }
                                    } else {
                                        missingId = "reviewerIconIv";
                                    }
                                } else {
                                    missingId = "reviewerContentTv";
                                }
                            } else {
                                missingId = "reviewerBottomView";
                            }

                            // Reached only when a view is missing, so a layout mismatch fails on
                            // the first bind rather than later with a null view.
                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                        }
                    }));
        }

        public ReviewerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Row holder for every non-zero type; it builds an ItemInfoBinding lazily in the same way,
     * from the user row ids including waitingTv.
     */
    public final class UserViewHolder extends ItemViewHolder {
        public final Lazy bindingLazy;

        public final ItemInfoBinding binding() {
            return (ItemInfoBinding) bindingLazy.getValue();
        }

        {
            bindingLazy = LazyKt.lazy(
                    (Function0) (new Function0() {
                        @Override
                        public Object invoke() {
                            View view = itemView;
                            View bottomView = view.findViewById(R.id.userBottomView);
                            String missingId;
                            if (bottomView != null) {
                                TextView contentView = view.findViewById(R.id.userContentTv);
                                if (contentView != null) {
                                    ImageView iconView = view.findViewById(R.id.userIconIv);
                                    if (iconView != null) {
                                        TextView timestampView = view.findViewById(R.id.userTimestampTv);
                                        if (timestampView != null) {
                                            TextView waitingView = view.findViewById(R.id.waitingTv);
                                            if (waitingView != null) {
                                                return new ItemInfoBinding((ConstraintLayout) view, bottomView, contentView, iconView, timestampView, waitingView);
                                            }
                                            missingId = "waitingTv";
                                        } else {
                                            missingId = "userTimestampTv";
                                        }
                                    } else {
                                        missingId = "userIconIv";
                                    }
                                } else {
                                    missingId = "userContentTv";
                                }
                            } else {
                                missingId = "userBottomView";
                            }

                            // Reports the first missing id in check order; for example, waitingTv
                            // is named when it alone is absent.
                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                        }
                    }));
        }

        public UserViewHolder(View itemView) {
            super(itemView);
        }
    }
}
