package org.velreren.video.module.api.qynavigation;

/** The navigation module ("navigation") of the module manager; the app calls none of its members. */
public interface INavigationApi {
}
