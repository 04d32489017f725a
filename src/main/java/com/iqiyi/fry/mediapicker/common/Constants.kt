/*
 * Holds a runtime-retained annotation for marking media picker tab type values.
 */
package com.iqiyi.fry.mediapicker.common

class Constants {

	@Retention(AnnotationRetention.RUNTIME)
	annotation class MediaPickerTabType
}
