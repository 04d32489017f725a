/*
 * A view model that only keeps a comment repository and a config API; both constructor arguments
 * are checked for null and stored in final fields, and it has no other behavior.
 */
package app.feed.action;

import androidx.lifecycle.ViewModel;

import app.feed.comment.CommentRepository;

import kotlin.jvm.internal.Intrinsics;

public final class CommentViewModel
  extends ViewModel
{
  public final CommentRepository repo;
  public final ConfigApi controlApi;
  
  public CommentViewModel(CommentRepository paramCommentRepository, ConfigApi paramConfigApi)
  {
    Intrinsics.checkNotNullParameter(paramCommentRepository, "repo");
    Intrinsics.checkNotNullParameter(paramConfigApi, "controlApi");
    repo = paramCommentRepository;
    controlApi = paramConfigApi;
  }
}
