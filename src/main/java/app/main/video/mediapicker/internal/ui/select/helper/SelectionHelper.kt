package app.main.video.mediapicker.internal.ui.select.helper

/** Selection helper the media picker screen holds; the screen calls none of its members. */
class SelectionHelper
