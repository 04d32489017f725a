package app.location.dialog.wheel

/** One row of a wheel picker: the text it shows ("2001年") and the value it stands for (2001). */
data class PickerItem<T>(val text: String, val info: T) {
    override fun toString() = text
}
