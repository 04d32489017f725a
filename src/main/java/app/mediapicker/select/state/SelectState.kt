package app.mediapicker.select.state

/**
 * The selection state that the media picker's view model publishes for the picker and for a
 * searched item (selectState, searchState). Nothing in the app posts one yet, so it carries no
 * data.
 */
sealed class SelectState
