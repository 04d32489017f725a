/*
 * Builds the ProfileBinding for a UserHeaderView as a zero-argument function. invoke inflates the
 * intro layout into the header view, then looks up each child view by ID in a fixed order. Each
 * lookup is null-checked before the next, so the first absent ID is the one reported. If all are
 * found, they are passed with the header as root into a new ProfileBinding. UserHeaderView wraps
 * an instance in LazyKt.lazy, so invoke runs on the first getBinding call, which the header's
 * constructor makes, and later calls get the cached binding.
 */
package com.iqiyi.fry.main.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.ui.binding.ProfileBinding;

import com.iqiyi.fry.main.UserMedalView;
import com.iqiyi.fry.user.information.widget.BubbleView;
import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Extends Lambda and implements Function0 so it can be handed to LazyKt.lazy; invoke returns the
 * binding typed as Object, and UserHeaderView.getBinding casts it back to ProfileBinding.
 */
public final class BindingInflater extends Lambda implements Function0 {
	/**
	 * The header supplies the Context for the inflater and is also the root the layout is inflated
	 * into; the constructor sets it once.
	 */
	public final UserHeaderView headerView;

	@Override
	public Object invoke() {
		// The inflater is taken from the header's own Context, so the inflated views use the same
		// theme and resources as the header.
		LayoutInflater inflater = LayoutInflater.from(this.headerView.getContext());
		UserHeaderView parent = this.headerView;
		if (parent == null) {
			throw new NullPointerException("parent");
		}
		// Given a non-null root, this inflate call adds the inflated views as children of the
		// header, which is why the lookups below search parent itself. Running invoke a second
		// time would add a second copy of the layout, so it is reached through the lazy holder,
		// which keeps the first result.
		inflater.inflate(R.layout.layout_user_intro, parent);
		// Each lookup sits inside the previous one's null check, so the order of these calls
		// decides which ID is reported. For example, if addProfile is found but ageTv is not, the
		// matching else branch sets id to "ageTv", the message reads "Missing required view with
		// ID: ageTv", and no later ID is looked up.
		TextView addProfile = (TextView)parent.findViewById(R.id.addProfile);
		String id;
		if (addProfile != null) {
			TextView ageTv = (TextView)parent.findViewById(R.id.ageTv);
			if (ageTv != null) {
				TextView applySettle = (TextView)parent.findViewById(R.id.apply_settle);
				if (applySettle != null) {
					// The null tests do not check class: a view that has the expected ID but
					// another type fails at its cast with ClassCastException, not with the
					// missing-view message.
					BubbleView bubbleRejectInfo = (BubbleView)parent.findViewById(R.id.bubbleRejectInfo);
					if (bubbleRejectInfo != null) {
						TextView cityTv = (TextView)parent.findViewById(R.id.cityTv);
						if (cityTv != null) {
							TextView constellationTv = (TextView)parent.findViewById(R.id.constellationTv);
							if (constellationTv != null) {
								// dataCenter is kept as a ConstraintLayout reference because
								// UserHeaderView sets a click handler on this whole block.
								ConstraintLayout dataCenter = (ConstraintLayout)parent.findViewById(R.id.data_center);
								if (dataCenter != null) {
									AppCompatTextView dataCenterCommentTitle = (AppCompatTextView)parent.findViewById(R.id.data_center_comment_title);
									if (dataCenterCommentTitle != null) {
										AppCompatTextView dataCenterCommentTotal = (AppCompatTextView)parent.findViewById(R.id.data_center_comment_total);
										if (dataCenterCommentTotal != null) {
											AppCompatTextView dataCenterDate = (AppCompatTextView)parent.findViewById(R.id.data_center_date);
											if (dataCenterDate != null) {
												AppCompatImageView dataCenterHotListIv = (AppCompatImageView)parent.findViewById(R.id.data_center_hot_list_iv);
												if (dataCenterHotListIv != null) {
													AppCompatTextView dataCenterHotListTitle = (AppCompatTextView)parent.findViewById(R.id.data_center_hot_list_title);
													if (dataCenterHotListTitle != null) {
														AppCompatImageView dataCenterIcon = (AppCompatImageView)parent.findViewById(R.id.data_center_icon);
														if (dataCenterIcon != null) {
															AppCompatTextView dataCenterLikeTitle = (AppCompatTextView)parent.findViewById(R.id.data_center_like_title);
															if (dataCenterLikeTitle != null) {
																AppCompatTextView dataCenterLikeTotal = (AppCompatTextView)parent.findViewById(R.id.data_center_like_total);
																if (dataCenterLikeTotal != null) {
																	AppCompatTextView dataCenterPlayTitle = (AppCompatTextView)parent.findViewById(R.id.data_center_play_title);
																	if (dataCenterPlayTitle != null) {
																		AppCompatTextView dataCenterPlayTotal = (AppCompatTextView)parent.findViewById(R.id.data_center_play_total);
																		if (dataCenterPlayTotal != null) {
																			// The split lines, dataCenterToHotList and
																			// guidelineHeader are read as plain View with no
																			// cast, so any view class under those IDs is
																			// accepted.
																			View dataCenterSplitLine1 = parent.findViewById(R.id.data_center_split_line1);
																			if (dataCenterSplitLine1 != null) {
																				View dataCenterSplitLine2 = parent.findViewById(R.id.data_center_split_line2);
																				if (dataCenterSplitLine2 != null) {
																					AppCompatTextView dataCenterTitle = (AppCompatTextView)parent.findViewById(R.id.data_center_title);
																					if (dataCenterTitle != null) {
																						View dataCenterToHotList = parent.findViewById(R.id.data_center_to_hot_list);
																						if (dataCenterToHotList != null) {
																							TextView editProfile = (TextView)parent.findViewById(R.id.edit_profile);
																							if (editProfile != null) {
																								TextView followBtn = (TextView)parent.findViewById(R.id.follow_btn);
																								if (followBtn != null) {
																									// followerCount, followingCount and thumbUpCount
																									// must be LabelView instances; UserHeaderView gives
																									// each of them its own throttled click handler.
																									LabelView followerCount = (LabelView)parent.findViewById(R.id.followerCount);
																									if (followerCount != null) {
																										LabelView followingCount = (LabelView)parent.findViewById(R.id.followingCount);
																										if (followingCount != null) {
																											ImageView genderIv = (ImageView)parent.findViewById(R.id.genderIv);
																											if (genderIv != null) {
																												View guidelineHeader = parent.findViewById(R.id.guidelineHeader);
																												if (guidelineHeader != null) {
																													ImageView headerBgIv = (ImageView)parent.findViewById(R.id.headerBgIv);
																													if (headerBgIv != null) {
																														// Unlike guidelineHeader, line2 is cast to
																														// Guideline, so this ID must name a Guideline in the
																														// layout.
																														Guideline line2 = (Guideline)parent.findViewById(R.id.line2);
																														if (line2 != null) {
																															TextView privateChat = (TextView)parent.findViewById(R.id.private_chat);
																															if (privateChat != null) {
																																TextView selfIntro = (TextView)parent.findViewById(R.id.self_intro);
																																if (selfIntro != null) {
																																	TextView settleStatus = (TextView)parent.findViewById(R.id.settle_status);
																																	if (settleStatus != null) {
																																		LabelView thumbUpCount = (LabelView)parent.findViewById(R.id.thumbUpCount);
																																		if (thumbUpCount != null) {
																																			TextView userIdTv = (TextView)parent.findViewById(R.id.userIdTv);
																																			if (userIdTv != null) {
																																				TextView userIp = (TextView)parent.findViewById(R.id.userIp);
																																				if (userIp != null) {
																																					ImageView userIv = (ImageView)parent.findViewById(R.id.userIv);
																																					if (userIv != null) {
																																						// The userMedal ID must resolve to a UserMedalView,
																																						// or the cast fails before the null check.
																																						UserMedalView userMedal = (UserMedalView)parent.findViewById(R.id.userMedal);
																																						if (userMedal != null) {
																																							TextView userNickNameTv = (TextView)parent.findViewById(R.id.userNickNameTv);
																																							if (userNickNameTv != null) {
																																								// Arguments go by position: the header first as
																																								// root, then the views in the order they were looked
																																								// up. Many share a type, such as the
																																								// AppCompatTextView ones, so swapping two would
																																								// still compile and bind the wrong views. When
																																								// adding or moving an ID, keep this list in step
																																								// with ProfileBinding's constructor.
																																								ProfileBinding binding = new ProfileBinding(parent, addProfile, ageTv, applySettle, bubbleRejectInfo, cityTv, constellationTv, dataCenter, dataCenterCommentTitle, dataCenterCommentTotal, dataCenterDate, dataCenterHotListIv, dataCenterHotListTitle, dataCenterIcon, dataCenterLikeTitle, dataCenterLikeTotal, dataCenterPlayTitle, dataCenterPlayTotal, dataCenterSplitLine1, dataCenterSplitLine2, dataCenterTitle, dataCenterToHotList, editProfile, followBtn, followerCount, followingCount, genderIv, guidelineHeader, headerBgIv, line2, privateChat, selfIntro, settleStatus, thumbUpCount, userIdTv, userIp, userIv, userMedal, userNickNameTv);
																																								return binding;
																																							} else {
																																								// Each else branch only records the name of the ID
																																								// whose lookup failed. Control then falls out of the
																																								// whole nest to the single throw at the end.
																																								id = "userNickNameTv";
																																							}
																																						} else {
																																							id = "userMedal";
																																						}
																																					} else {
																																						id = "userIv";
																																					}
																																				} else {
																																					id = "userIp";
																																				}
																																			} else {
																																				id = "userIdTv";
																																			}
																																		} else {
																																			id = "thumbUpCount";
																																		}
																																	} else {
																																		id = "settleStatus";
																																	}
																																} else {
																																	id = "selfIntro";
																																}
																															} else {
																																id = "privateChat";
																															}
																														} else {
																															id = "line2";
																														}
																													} else {
																														id = "headerBgIv";
																													}
																												} else {
																													id = "guidelineHeader";
																												}
																											} else {
																												id = "genderIv";
																											}
																										} else {
																											id = "followingCount";
																										}
																									} else {
																										id = "followerCount";
																									}
																								} else {
																									id = "followBtn";
																								}
																							} else {
																								id = "editProfile";
																							}
																						} else {
																							id = "dataCenterToHotList";
																						}
																					} else {
																						id = "dataCenterTitle";
																					}
																				} else {
																					id = "dataCenterSplitLine2";
																				}
																			} else {
																				id = "dataCenterSplitLine1";
																			}
																		} else {
																			id = "dataCenterPlayTotal";
																		}
																	} else {
																		id = "dataCenterPlayTitle";
																	}
																} else {
																	id = "dataCenterLikeTotal";
																}
															} else {
																id = "dataCenterLikeTitle";
															}
														} else {
															id = "dataCenterIcon";
														}
													} else {
														id = "dataCenterHotListTitle";
													}
												} else {
													id = "dataCenterHotListIv";
												}
											} else {
												id = "dataCenterDate";
											}
										} else {
											id = "dataCenterCommentTotal";
										}
									} else {
										id = "dataCenterCommentTitle";
									}
								} else {
									id = "dataCenter";
								}
							} else {
								id = "constellationTv";
							}
						} else {
							id = "cityTv";
						}
					} else {
						id = "bubbleRejectInfo";
					}
				} else {
					id = "applySettle";
				}
			} else {
				id = "ageTv";
			}
		} else {
			// addProfile is the first lookup, so a layout missing every one of these views reports
			// this name.
			id = "addProfile";
		}

		// Reached only after some lookup returned null, so id is always assigned here, and invoke
		// never returns null.
		throw new NullPointerException("Missing required view with ID: " + id);
	}

	/**
	 * super(0) gives the lambda an arity of zero, matching Function0's no-argument invoke.
	 */
	public BindingInflater(UserHeaderView $outer) {
		super(0);
		this.headerView = $outer;
	}
}
