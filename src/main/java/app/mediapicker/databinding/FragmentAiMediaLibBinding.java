package app.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.quick.widget.ObraVexStateView;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;

/**
 * View binding of fragment_ai_media_lib (the AI media library page of the media picker): the
 * search bar, the star and work rankings with their state views, the subject header and the
 * related clip grid with its empty view.
 */
public final class FragmentAiMediaLibBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final LinearLayout searchBar;

    @NonNull
    public final ImageView mediaLibIconBtn;

    @NonNull
    public final TextView aiTitle;

    @NonNull
    public final LinearLayout recommendStar;

    @NonNull
    public final RecyclerView recommendStarList;

    @NonNull
    public final ObraVexStateView starStateView;

    @NonNull
    public final LinearLayout recommendWork;

    @NonNull
    public final TextView moreWorkTv;

    @NonNull
    public final ImageView aiWorkArrow;

    @NonNull
    public final RecyclerView recommendWorkList;

    @NonNull
    public final ObraVexStateView movieStateView;

    @NonNull
    public final LinearLayout subject;

    @NonNull
    public final TextView subjectName;

    @NonNull
    public final TextView moreTv;

    @NonNull
    public final TextView starsByMovieTip;

    @NonNull
    public final TextView moviesByStarTip;

    @NonNull
    public final LinearLayout relationSlice;

    @NonNull
    public final TextView moreRelationTv;

    @NonNull
    public final ImageView aiRelationArrow;

    @NonNull
    public final RecyclerView statePtrList;

    @NonNull
    public final LinearLayout dataEmpty;

    @NonNull
    public final TextView dataEmptyText;

    @NonNull
    public final JDProgressView jdProgress;

    private FragmentAiMediaLibBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout searchBar, @NonNull ImageView mediaLibIconBtn, @NonNull TextView aiTitle, @NonNull LinearLayout recommendStar, @NonNull RecyclerView recommendStarList, @NonNull ObraVexStateView starStateView, @NonNull LinearLayout recommendWork, @NonNull TextView moreWorkTv, @NonNull ImageView aiWorkArrow, @NonNull RecyclerView recommendWorkList, @NonNull ObraVexStateView movieStateView, @NonNull LinearLayout subject, @NonNull TextView subjectName, @NonNull TextView moreTv, @NonNull TextView starsByMovieTip, @NonNull TextView moviesByStarTip, @NonNull LinearLayout relationSlice, @NonNull TextView moreRelationTv, @NonNull ImageView aiRelationArrow, @NonNull RecyclerView statePtrList, @NonNull LinearLayout dataEmpty, @NonNull TextView dataEmptyText, @NonNull JDProgressView jdProgress) {
        this.rootView = rootView;
        this.searchBar = searchBar;
        this.mediaLibIconBtn = mediaLibIconBtn;
        this.aiTitle = aiTitle;
        this.recommendStar = recommendStar;
        this.recommendStarList = recommendStarList;
        this.starStateView = starStateView;
        this.recommendWork = recommendWork;
        this.moreWorkTv = moreWorkTv;
        this.aiWorkArrow = aiWorkArrow;
        this.recommendWorkList = recommendWorkList;
        this.movieStateView = movieStateView;
        this.subject = subject;
        this.subjectName = subjectName;
        this.moreTv = moreTv;
        this.starsByMovieTip = starsByMovieTip;
        this.moviesByStarTip = moviesByStarTip;
        this.relationSlice = relationSlice;
        this.moreRelationTv = moreRelationTv;
        this.aiRelationArrow = aiRelationArrow;
        this.statePtrList = statePtrList;
        this.dataEmpty = dataEmpty;
        this.dataEmptyText = dataEmptyText;
        this.jdProgress = jdProgress;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAiMediaLibBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ai_media_lib, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAiMediaLibBinding bind(@NonNull View rootView) {
        LinearLayout searchBar = rootView.findViewById(R.id.searchBar);
        ImageView mediaLibIconBtn = rootView.findViewById(R.id.mediaLibIconBtn);
        TextView aiTitle = rootView.findViewById(R.id.aiTitle);
        LinearLayout recommendStar = rootView.findViewById(R.id.recommendStar);
        RecyclerView recommendStarList = rootView.findViewById(R.id.recommendStarList);
        ObraVexStateView starStateView = rootView.findViewById(R.id.starStateView);
        LinearLayout recommendWork = rootView.findViewById(R.id.recommendWork);
        TextView moreWorkTv = rootView.findViewById(R.id.moreWorkTv);
        ImageView aiWorkArrow = rootView.findViewById(R.id.aiWorkArrow);
        RecyclerView recommendWorkList = rootView.findViewById(R.id.recommendWorkList);
        ObraVexStateView movieStateView = rootView.findViewById(R.id.movieStateView);
        LinearLayout subject = rootView.findViewById(R.id.subject);
        TextView subjectName = rootView.findViewById(R.id.subjectName);
        TextView moreTv = rootView.findViewById(R.id.moreTv);
        TextView starsByMovieTip = rootView.findViewById(R.id.starsByMovieTip);
        TextView moviesByStarTip = rootView.findViewById(R.id.moviesByStarTip);
        LinearLayout relationSlice = rootView.findViewById(R.id.relationSlice);
        TextView moreRelationTv = rootView.findViewById(R.id.moreRelationTv);
        ImageView aiRelationArrow = rootView.findViewById(R.id.aiRelationArrow);
        RecyclerView statePtrList = rootView.findViewById(R.id.statePtrList);
        LinearLayout dataEmpty = rootView.findViewById(R.id.dataEmpty);
        TextView dataEmptyText = rootView.findViewById(R.id.dataEmptyText);
        JDProgressView jdProgress = rootView.findViewById(R.id.jdProgress);
        if (searchBar == null || mediaLibIconBtn == null || aiTitle == null || recommendStar == null || recommendStarList == null || starStateView == null || recommendWork == null || moreWorkTv == null || aiWorkArrow == null || recommendWorkList == null || movieStateView == null || subject == null || subjectName == null || moreTv == null || starsByMovieTip == null || moviesByStarTip == null || relationSlice == null || moreRelationTv == null || aiRelationArrow == null || statePtrList == null || dataEmpty == null || dataEmptyText == null || jdProgress == null) {
            throw new NullPointerException("Missing required view in fragment_ai_media_lib");
        }
        return new FragmentAiMediaLibBinding((NestedScrollView) rootView, searchBar, mediaLibIconBtn, aiTitle, recommendStar, recommendStarList, starStateView, recommendWork, moreWorkTv, aiWorkArrow, recommendWorkList, movieStateView, subject, subjectName, moreTv, starsByMovieTip, moviesByStarTip, relationSlice, moreRelationTv, aiRelationArrow, statePtrList, dataEmpty, dataEmptyText, jdProgress);
    }
}
