package app.search.material

/**
 * Posted on the EventBus when the media picker's item lists were reloaded, so that each picker
 * tab redraws its grid.
 */
class DataRefreshEvent
