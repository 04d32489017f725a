package app.material.library.collect.ui.event

/** The picker's selection-changed event, under the name the material screens subscribe with. */
typealias DataSetChangedEvent = app.search.material.DataChangeEvent
